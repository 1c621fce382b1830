/*
 * Shows the tax breakdown sent by the calculation screen. onCreate sets a custom title. initViews
 * then reads the launch extras and adds a header row to the list. After that, bindListeners wires
 * scrolling and the buttons, and setupList builds an animated SimpleAdapter from the "arrayList"
 * extra. extras and suspendLayout are package-private for ResultScrollListener and the reload path
 * through setupList.
 */
package com.ixtenia.fangdai.tax;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtenia.fangdai.BaseActivity;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;

public class TaxResultActivity extends BaseActivity {

    /**
     * Read once from the launch intent in initViews; setupList reads the result list from it on
     * every call.
     */
    Bundle extras;
    /**
     * Floating copy of the list header, toggled by ResultScrollListener.
     */
    LinearLayout suspendLayout;
    
    private TextView titleTextView;
    private TextView backTextView;
    private TextView resultTitleView;
    private ImageView iconImageView;
    private ListView taxListView;
    private Button calculateButton;
    private Button resetButton;
    
    /**
     * List of maps keyed by the six column names in setupList, one map per tax row.
     */
    private ArrayList resultList;
    private SimpleAdapter listAdapter;

    private void initViews() {
        extras = getIntent().getExtras(); 
        suspendLayout = (LinearLayout) findViewById(R.id.taxResultSuspend);
        resultTitleView = (TextView) findViewById(R.id.resultTitle);
        taxListView = (ListView) findViewById(R.id.taxListView);
        // Added before a real adapter is set, so list position 0 is this header and the data rows
        // start at 1.
        View listHeader = View.inflate(TaxResultActivity.this, R.layout.tax_result_suspend, null);
        taxListView.addHeaderView(listHeader);
        taxListView.setAdapter(null);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(getString(R.string.taxes));
        backTextView = (TextView) findViewById(R.id.tv_header_right);
        backTextView.setText(R.string.back);
        backTextView.setOnClickListener(new ResultBackClickListener(this));
        iconImageView = (ImageView) findViewById(R.id.iv_header_icon);
        iconImageView.setOnClickListener(new ResultHomeClickListener(this));
        calculateButton = (Button) findViewById(R.id.calculateButton);
        resetButton = (Button) findViewById(R.id.resetButton);
    }

    private void bindListeners() {
        taxListView.setOnScrollListener(new ResultScrollListener(this));
        resetButton.setOnClickListener(new ResultReloadClickListener(this));
        calculateButton.setOnClickListener(new ResultCloseClickListener(this));
    }

    void setupList() {
        // Each row fades in over 50 ms while sliding in over 200 ms.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
        // The Y offset runs from -1 to 0 relative to the view, so each row starts one of its own
        // heights above its slot.
        TranslateAnimation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideAnimation.setDuration(200);
        set.addAnimation(slideAnimation);
        // The 0.25 delay is a fraction of the 200 ms set length, so each row starts about 50 ms
        // after the one before.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);
        taxListView.setLayoutAnimation(controller);
        // The maps in this list must use the keys in cols; each key's value is shown in the view
        // id at the same index.
        resultList = (ArrayList) extras.get("arrayList");
        // cols and the id array are paired by index, so "payee" fills payeeTextView; reordering
        // one without the other puts values under the wrong labels.
        String[] cols = new String[] { "taxName", "seller", "buyer", "total", "payee", "tip" };
        listAdapter = new SimpleAdapter(this, resultList, R.layout.tax_item, cols, 
            new int[] { R.id.taxNameTextView, R.id.sellerTextView, R.id.buyerTextView, 
            R.id.totalTextView, R.id.payeeTextView, R.id.tipTextView });
        // On reload a new adapter replaces the old one, so rows are rebuilt rather than appended.
        taxListView.setAdapter(listAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.tax_result);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);

        initViews();
        bindListeners();
        // setupList must follow initViews, which reads extras and finds taxListView.
        setupList();

        AdManager.addBannerAd(this, (LinearLayout) findViewById(R.id.taxA2Layout));
    }
}
