/*
 * Quick loan calculation screen based on LPR basis points. It uses the same rapid_calculation
 * layout as RapidCalculationActivity, with the multiplier rows hidden. The activity holds the
 * views, basisPoints and gjjDiscountRate for its package-level listeners. LprLoanCategoryListener
 * swaps the point rows and the provident-fund rows. The radio groups, result list and buttons are
 * handed to BasisPointListener, GjjRateListener, ResultVisibilityListener, LprResetClickListener
 * and LprCalculateClickListener. showResult lists the returned rows with an animation. onCreate
 * sets the title and content view before initViews, and initViews runs before bindListeners.
 */
package com.ixtenia.fangdai.rapid;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mobads.InterstitialAd;
import com.ixtenia.fangdai.BaseActivity;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.CustomRadioGroup;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RapidLPRCalculationActivity extends BaseActivity {
	private SimpleAdapter adapter;
	 // 录插屏广告的实例对象
    private InterstitialAd adInterstitial;

	private TextView tvTitle;
	private TextView tvHeaderBack;
	private ImageView ivHeaderIcon;
	/**
	 * Basis-point offset for commercial loans; starts at 0 and is read or written by the listeners
	 * given this activity.
	 */
	double basisPoints;
	/**
	 * Provident-fund multiplier; starts at 1.
	 */
	double gjjDiscountRate;
	
	/**
	 * Package-private so the listener classes in this package can reach these views directly.
	 */
	CustomRadioGroup loanCategoryGroup;
	CustomRadioGroup pointGroup;
	CustomRadioGroup gjjDiscountGroup;
	TableRow loanPointRow;
	LinearLayout loanPointLine;
	TableRow gjjDiscountRow;
	LinearLayout gjjDiscountLine;
	TableRow inputPointRow;

	String pendingText;
	EditText inputPointEdit;
	TableRow totalRow;
	EditText totalEdit;
	private TextView resultTitle;
	LinearLayout suspendLayout;
	ListView resultList;
	private Button calculateButton;
	private Button resetButton;
	/**
	 * Starts at 1 and rises with each result shown; its parity decides when an interstitial
	 * appears.
	 */
	private int refreshCount = 1;

	/**
	 * Starting values before onCreate; initViews then checks button60BP and gjjbutton100 through
	 * their listeners.
	 */
	public RapidLPRCalculationActivity(){
		pendingText = "";
		basisPoints = 0;
		gjjDiscountRate = 1;
	}
    
    /**
     * Trace: the first call sees 1, shows no ad and moves to 2. The second call sees 2 and shows
     * an ad, or, without network, clears the list and returns without incrementing. The count then
     * stays at 2, so the next call repeats that branch.
     */
    void showResult(ArrayList<HashMap<String, String>> result) {
		/* Every second result shows an interstitial ad; without network the result is cleared instead. */
		if(refreshCount >= 2 && (refreshCount % 2) == 0 ){
	        if(AppUtils.isNetworkAllowed(RapidLPRCalculationActivity.this))
	            AdManager.showInterstitial(RapidLPRCalculationActivity.this, adInterstitial);
	        else{
	        	resultList.setAdapter(null);
	        	return;
	        }
		}
		refreshCount++;
		
		// Rows fade in over 50 ms while sliding down over 200 ms from one own height above their
		// place; true makes both share one interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
		    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
		    0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
		    Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);

		// Each row starts a quarter of an animation's duration after the previous one.
		LayoutAnimationController controller = new LayoutAnimationController(
			set, 0.25f);
		resultList.setLayoutAnimation(controller);

		// Paired by index: the map value under key i fills view i of each report_listview row,
		// e.g. "repaymentByMonth" into interestByMonthTextView.
		final String[] keys = { "month", "repaymentByMonth", "totalinterest_MatchingService", "fristMonthRepayment", "totalinterest_MatchingPrincipal" };
		final int[] resource_id = { R.id.monthTextView, R.id.interestByMonthTextView, R.id.principalByMonthTextView, R.id.remainingPrincipalTextView, R.id.repaymentByMonthTextView };

		// A new adapter each call, so the previous rows are replaced, not appended.
		adapter = new SimpleAdapter(RapidLPRCalculationActivity.this, result, R.layout.report_listview, keys, resource_id);

		resultList.setAdapter(adapter);
    }
    
	/**
	 * Listeners are attached before each check call, so every check runs its listener and sets the
	 * starting rows and values.
	 */
	private void initViews () {
		
		suspendLayout = (LinearLayout)findViewById(R.id.suspend);
		resultTitle = (TextView)findViewById(R.id.resultTitle);
		resultList = (ListView)findViewById(R.id.rapidListView);
		// The LPR header layout is used here in place of rapid_calculation_header.
		View header = View.inflate(RapidLPRCalculationActivity.this, R.layout.rapid_calculation_header_lpr, null);
		// Added before any adapter is set, as older platform versions require; the null adapter
		// leaves only this header.
		resultList.addHeaderView(header);
		resultList.setAdapter(null);
		
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.rapid));
        
        tvHeaderBack = (TextView) findViewById(R.id.tv_header_right);
        tvHeaderBack.setText(R.string.back);
        tvHeaderBack.setOnClickListener(new LprCloseClickListener(RapidLPRCalculationActivity.this));
        
        ivHeaderIcon = (ImageView) findViewById(R.id.iv_header_icon);
        ivHeaderIcon.setOnClickListener(new LprHomeClickListener(RapidLPRCalculationActivity.this));
        
        loanPointRow = (TableRow) findViewById(R.id.loanPointTableRow);
        loanPointLine = (LinearLayout) findViewById(R.id.loanPointSeparateLine);
        gjjDiscountRow = (TableRow) findViewById(R.id.gjjDiscountTableRow);
        gjjDiscountLine = (LinearLayout) findViewById(R.id.gjjLoanDiscountSeparateLine);
        // The layout is shared with the other quick screen: its multiplier rows stay hidden here.
        findViewById(R.id.discountRows).setVisibility(View.GONE);
        
        inputPointRow = (TableRow) findViewById(R.id.inputPointTableRow);
        totalRow = (TableRow) findViewById(R.id.totalTableRow);
        totalEdit = (EditText) findViewById(R.id.totalEditText); 
        inputPointEdit = (EditText) findViewById(R.id.inputPointEditText);
        
        loanCategoryGroup = (CustomRadioGroup)this.findViewById(R.id.loanCategoryRadioGroup);
        loanCategoryGroup.setOnCheckedChangeListener(new LprLoanCategoryListener(RapidLPRCalculationActivity.this));
        loanCategoryGroup.check(R.id.loanRadioButton);

        pointGroup = (CustomRadioGroup)this.findViewById(R.id.pointRadioGroup);
        pointGroup.setOnCheckedChangeListener(new BasisPointListener(RapidLPRCalculationActivity.this));
        // button60BP is the starting point choice; its effect goes through BasisPointListener.
        pointGroup.check(R.id.button60BP);
        
        gjjDiscountGroup = (CustomRadioGroup)this.findViewById(R.id.gjjdiscountRadioGroup);
        gjjDiscountGroup.setOnCheckedChangeListener(new GjjRateListener(RapidLPRCalculationActivity.this));
        gjjDiscountGroup.check(R.id.gjjbutton100);

		calculateButton = (Button) this.findViewById(R.id.calculateButton);
		resetButton = (Button) this.findViewById(R.id.resetButton);
	}	
	
	/**
	 * Needs initViews first, since it uses resultList and both buttons.
	 */
	private void bindListeners () {
		// ResultScrollListener takes only RapidCalculationActivity, so this screen uses its own
		// scroll listener.
		resultList.setOnScrollListener(new ResultVisibilityListener(RapidLPRCalculationActivity.this));
        resetButton.setOnClickListener(new LprResetClickListener(RapidLPRCalculationActivity.this));
		calculateButton.setOnClickListener(new LprCalculateClickListener(RapidLPRCalculationActivity.this));
	}
	
    private void setupExtras() {
    }	
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must precede setContentView; setFeatureInt after it installs header_btn as the custom
        // title.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rapid_calculation);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
		
		this.initViews();
		this.bindListeners();
        this.setupExtras();
		LinearLayout bannerAdLayout = (LinearLayout)findViewById(R.id.rapidADLayout);	
        AdManager.addBannerAd(this, bannerAdLayout);
        // The interstitial loaded here is the one showResult shows.
        adInterstitial = AdManager.loadInterstitial(this);
	} 
}
