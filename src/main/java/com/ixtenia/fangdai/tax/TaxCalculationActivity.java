/*
 * Hosts the tax input form. onCreate sets the layout under a custom title bar. initViews then
 * looks up the rows, fields and radio groups, wires the header and three cross-field listeners,
 * and resets the form. After that, bindButtons attaches the reset and calculate handlers, and
 * AdManager adds a banner and loads an interstitial. The package-private fields are read and
 * changed directly by listener classes in this package, so making them private or renaming them
 * breaks those listeners. calculationCount lives as long as the activity and sets the ad pacing in
 * the calculate handler.
 */
package com.ixtenia.fangdai.tax;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mobads.InterstitialAd;
import com.ixtenia.fangdai.BaseActivity;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.CustomRadioGroup;
import com.ixtenia.lixijs.R;

public class TaxCalculationActivity extends BaseActivity {

    private TextView titleTextView;
    private TextView backTextView;
    private ImageView iconImageView;
    private TableRow houseCityRow;
    private TableRow houseTypeRow;
    private TableRow houseAreaRow;
    private TableRow purchaseYearsRow;
    private TableRow individualMethodRow;
    /**
     * Package-private because SellerOriginalVisibilityListener toggles it; resetForm also hides
     * it.
     */
    TableRow sellerOriginalRow;
    private TableRow onlyHouseRow;
    private TableRow buyerTotalRow;
    private TableRow firstHouseRow;
    private TableRow needLoanRow;
    /**
     * Shown or hidden by BuyerLoanVisibilityListener to follow the needLoanGroup choice.
     */
    TableRow buyerLoanTotalRow;

    /**
     * These four inputs go to TaxResultBuilder on each calculation and are emptied by resetForm.
     */
    EditText houseAreaEditText;
    EditText sellerOriginalEditText;
    EditText buyerTotalEditText;
    EditText buyerLoanTotalEditText;

    /**
     * All seven groups go to TaxResultBuilder. HouseTypeCheckListener also enables, disables and
     * forces purchaseYearsGroup.
     */
    CustomRadioGroup houseCityGroup;
    CustomRadioGroup houseTypeGroup;
    CustomRadioGroup purchaseYearsGroup;
    CustomRadioGroup individualMethodGroup;
    CustomRadioGroup onlyHouseGroup;
    CustomRadioGroup firstHouseGroup;
    CustomRadioGroup needLoanGroup;

    private Button calculateButton;
    private Button resetButton;
    
    /**
     * Loaded once in onCreate and shown by CalculateClickListener on even-numbered calculations.
     */
    InterstitialAd interstitialAd;
    /**
     * Starts at 1 so the first calculation shows no interstitial. CalculateClickListener
     * increments it only after the intent is built.
     */
    int calculationCount = 1;

    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(getString(R.string.taxes));
        backTextView = (TextView) findViewById(R.id.tv_header_right);
        backTextView.setText(R.string.back);
        backTextView.setOnClickListener(new FinishClickListener(this));
        iconImageView = (ImageView) findViewById(R.id.iv_header_icon);
        iconImageView.setOnClickListener(new HomeClickListener(this));

        houseCityRow = (TableRow) findViewById(R.id.houseCityTableRow);
        houseTypeRow = (TableRow) findViewById(R.id.houseTypeTableRow);
        houseAreaRow = (TableRow) findViewById(R.id.houseAreaTableRow);
        purchaseYearsRow = (TableRow) findViewById(R.id.purchaseYearsTableRow);
        individualMethodRow = (TableRow) findViewById(R.id.individualMethodTableRow);
        sellerOriginalRow = (TableRow) findViewById(R.id.sellerOriginalTableRow);
        onlyHouseRow = (TableRow) findViewById(R.id.onlyHouseTableRow);
        buyerTotalRow = (TableRow) findViewById(R.id.buyerTotalTableRow);
        firstHouseRow = (TableRow) findViewById(R.id.firstHouseTableRow);
        buyerLoanTotalRow = (TableRow) findViewById(R.id.buyerLoanTotalTableRow);
        needLoanRow = (TableRow) findViewById(R.id.needLoanTableRow);

        houseAreaEditText = (EditText) findViewById(R.id.houseAreaEditText);
        sellerOriginalEditText = (EditText) findViewById(R.id.sellerOriginalEditText);
        buyerTotalEditText = (EditText) findViewById(R.id.buyerTotalEditText);
        buyerLoanTotalEditText = (EditText) findViewById(R.id.buyerLoanTotalEditText);

        houseCityGroup = (CustomRadioGroup) findViewById(R.id.houseCityRadioGroup);
        houseTypeGroup = (CustomRadioGroup) findViewById(R.id.houseTypeRadioGroup);
        purchaseYearsGroup = (CustomRadioGroup) findViewById(R.id.purchaseYearsRadioGroup);
        individualMethodGroup = (CustomRadioGroup) findViewById(R.id.individualMethodRadioGroup);
        onlyHouseGroup = (CustomRadioGroup) findViewById(R.id.onlyHouseRadioGroup);
        firstHouseGroup = (CustomRadioGroup) findViewById(R.id.firstHouseRadioGroup);
        needLoanGroup = (CustomRadioGroup) findViewById(R.id.needLoanRadioGroup);
        // Listeners are attached before resetForm runs, so the default checks there can drive row
        // visibility and the purchase-years state through them.
        individualMethodGroup.setOnCheckedChangeListener(new SellerOriginalVisibilityListener(this));
        needLoanGroup.setOnCheckedChangeListener(new BuyerLoanVisibilityListener(this));
        houseTypeGroup.setOnCheckedChangeListener(new HouseTypeCheckListener(this));
        calculateButton = (Button) findViewById(R.id.calculateButton);
        resetButton = (Button) findViewById(R.id.resetButton);

        // resetForm uses every group, field and row looked up above, so it must stay after them.
        resetForm();
    }

    final void resetForm() {
        // The house type is checked before purchase years, so HouseTypeCheckListener can re-enable
        // buttons left disabled by a jjsyf choice before mwRadioButton is applied.
        houseTypeGroup.check(R.id.ptzzRadioButton);
        purchaseYearsGroup.check(R.id.mwRadioButton);
        individualMethodGroup.check(R.id.zjRadioButton);
        onlyHouseGroup.check(R.id.wyRadioButton);
        firstHouseGroup.check(R.id.scRadioButton);
        // Through BuyerLoanVisibilityListener, the xy default can make the buyer-loan total row
        // visible.
        needLoanGroup.check(R.id.xyRadioButton);

        houseAreaEditText.setText("");
        sellerOriginalEditText.setText("");
        buyerTotalEditText.setText("");
        buyerLoanTotalEditText.setText("");

        // The row is hidden directly, so it ends up hidden whether or not the zjRadioButton check
        // above reaches SellerOriginalVisibilityListener.
        sellerOriginalRow.setVisibility(View.GONE);
    }

    /**
     * Must run after initViews, which assigns both buttons.
     */
    private void bindButtons() {
        resetButton.setOnClickListener(new ResetClickListener(this));
        calculateButton.setOnClickListener(new CalculateClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        // requestWindowFeature has to be called before setContentView; the custom title layout is
        // applied only after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.tax_calculation);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
         
        initViews();
        bindButtons();

        AdManager.addBannerAd(this, (LinearLayout) findViewById(R.id.tax1Layout));
        // Keeps the loaded ad in a field for CalculateClickListener to show later.
        interstitialAd = AdManager.loadInterstitial(this);
    }
}
