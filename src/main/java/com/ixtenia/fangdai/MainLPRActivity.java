/*
 * Runs the LPR mortgage input form. onCreate installs a custom title bar and then calls four setup
 * steps in order. loadPreferences reads the basis point settings and the default rate input choice
 * and passes the point values to LoanRateTable.initLprRateTables. initViews finds the views and
 * fills the spinners, bindListeners attaches the watchers and picker listeners, and setDefaults
 * fills in the loan periods, the rate input choice and a first repayment date one month ahead. The
 * period and date fields take no keyboard input; their wheel dialogs are seeded from
 * loanYears/loanMonths, housingFundYearsCount/housingFundMonths and pickYear/pickMonth/pickDay.
 * Banner and interstitial ads are loaded last.
 */
package com.ixtenia.fangdai;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mobads.InterstitialAd;
import com.ixtenia.fangdai.adapter.SpinnerHelper;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.widget.wheelview.DatePickerBuilder;
import com.ixtenia.fangdai.widget.wheelview.DatePickerDialog;
import com.ixtenia.fangdai.widget.wheelview.PeriodPickerBuilder;
import com.ixtenia.fangdai.widget.wheelview.PeriodPickerDialog;
import com.ixtenia.lixijs.R;

import java.util.Calendar;

public class MainLPRActivity extends BaseActivity {

	TableRow loanYearsRow, housingFundYearsRow;
	EditText loanYearsEdit, housingFundYearsEdit, firstRepaymentEdit;
	Spinner loanRateSpinner, housingFundRateSpinner, rateInputSpinner;
	private Button calculateButton;
	private Button resetButton;
	private TextView titleView;
	private TextView headerRightView;
	Calendar calendar;
	/**
	 * This is the chosen first repayment date. pickMonth is 1-based (January is 1), unlike
	 * Calendar.MONTH, so every exchange with a Calendar adds or subtracts one.
	 */
	int pickYear, pickMonth, pickDay;
	DatePickerDialog datePickerDialog;
	PeriodPickerDialog periodPickerDialog;
	InterstitialAd interstitialAd;
	RelativeLayout totalLayout;

	TableRow priceRow, areaRow, loanPercentRow, totalRow;
	TableRow loanTotalRow, housingFundLoanTotalRow;
	TableRow calculateMethodRow, loanRateRow, housingFundRateRow;
	TableRow pointRow, discountHousingFundRow, inputRateRow, inputHousingFundRateRow;
	EditText priceEdit, areaEdit, totalEdit, loanTotalEdit, housingFundLoanTotalEdit;
	EditText pointEdit, discountHousingFundEdit, inputRateEdit, inputHousingFundRateEdit;

	Spinner repaymentMethodSpinner, loanCateSpinner, totalSpinner, calculateMethodSpinner;

	int calculateCount = 1;
	/**
	 * setDefaults derives loanTotalMonths as loanYears * 12 + loanMonths, which is 240 for the
	 * default 20 years and 0 months; loanYears and loanMonths also seed the loan period dialog.
	 */
	int loanYears = 20, loanMonths = 0, loanTotalMonths = 0;
	/**
	 * These are the housing fund counterparts. housingFundYearsCount and housingFundMonths seed
	 * the housing fund period dialog, while setDefaults copies the commercial loan total into
	 * housingFundTotalMonths.
	 */
	int housingFundYearsCount = 20, housingFundMonths = 0, housingFundTotalMonths = 0;
	/**
	 * Used only as the day field of the Calendar handed to the period dialogs.
	 */
	private int defaultDay = 1;

	//参数设置
	int pointCount=15;//基点数默认15个
	private int startPoint=50;	//起始基点，默认50
    private int pointStep=5;//基点步长：默认5
    private int defaultRateIndex=0;//默认利率输入方式

	ArrayAdapter loanRateAdapter, housingFundRateAdapter, rateInputAdapter, periodAdapter;

	/**
	 * onStart, onStop and onDestroy only delegate to the superclass.
	 */
	protected void onStart() {
		super.onStart();
	}

	protected void onStop(){
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	//首次还款日期选择弹框
	private void showFirstRepaymentPicker(final EditText firstDatePickDateTxt) {
		Calendar date = Calendar.getInstance();
		// Calendar months are 0-based, so a pickMonth of 3 (March) is passed as 2 here.
		date.set(this.pickYear, this.pickMonth - 1, this.pickDay);
		this.datePickerDialog = new DatePickerBuilder(MainLPRActivity.this, date)
                .setPositiveButton(getString(R.string.ok), new LprDateConfirmListener(MainLPRActivity.this, firstDatePickDateTxt))
                .setTitle(getString(R.string.chooseFirst))
                .setNegativeButton(getString(R.string.cancel), null).create();
		this.datePickerDialog.show();
	}

	/**
	 * A static package-level entry point to the private picker, so other classes in this package
	 * can open it given the activity. showPeriodPicker and showSecondPeriodPicker follow the same
	 * pattern.
	 */
	static void showDatePicker(MainLPRActivity activity, EditText text) {
		activity.showFirstRepaymentPicker(text);
	}

	// 读取基点参数与默认利率输入方式
	private void loadPreferences() {
		// Reads the default shared-preferences file, named "<package>_preferences", in private
		// mode. Every value is stored as a string and parsed here, so a non-numeric stored value
		// makes Integer.valueOf throw.
		SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// The fallback strings equal the field initialisers (15, 50, 5), so with no stored keys
		// the values do not change. A stored value that is not an integer makes Integer.valueOf
		// throw.
		this.pointCount = Integer.valueOf(preferences.getString("countPoint", "15"));
		this.startPoint = Integer.valueOf(preferences.getString("startPoint", "50"));
		this.pointStep = Integer.valueOf(preferences.getString("stepPoint", "5"));
		// The stored setting is 1-based and becomes a 0-based index into the rate input spinner:
		// "1" gives 0, the first of the three entries set up in initViews.
		this.defaultRateIndex = Integer.valueOf(preferences.getString("loanRateInputSetting", "1")).intValue() - 1;
		// onCreate runs this before initViews, which builds spinner adapters from LoanRateTable's
		// label arrays.
		LoanRateTable.initLprRateTables(this.pointCount, this.startPoint, this.pointStep);
	}

	//贷款期限选择弹框
	private void showLoanYearsPicker(final EditText loanYearsEditText) {
		Calendar date = Calendar.getInstance();
		// The period is packed into Calendar fields, with years in YEAR and months in MONTH. For
		// example, 20 years and 0 months becomes year 20, month 0, day defaultDay.
		date.set(this.loanYears, this.loanMonths, this.defaultDay);
		this.periodPickerDialog = new PeriodPickerBuilder(MainLPRActivity.this, date)
				.setPositiveButton(getString(R.string.ok), new LprPeriodConfirmListener(MainLPRActivity.this, loanYearsEditText))
				.setTitle(getString(R.string.choosePeriods))
				.setNegativeButton(getString(R.string.cancel), null).create();
		this.periodPickerDialog.show();
	}

	static void showPeriodPicker(MainLPRActivity activity, EditText text) {
		activity.showLoanYearsPicker(text);
	}

	private void initViews()
	{
		this.titleView = ((TextView)findViewById(R.id.tv_title));
		this.titleView.setText(getString(R.string.app_name));
		this.headerRightView =  ((TextView)findViewById(R.id.tv_header_right));
	    this.headerRightView.setText(R.string.back);
		this.headerRightView.setOnClickListener(new LprFinishClickListener(this));
		Resources resources = getResources();
        this.calculateMethodRow= ((TableRow)findViewById(R.id.calculateMothedTableRow));
		this.priceRow =((TableRow)findViewById(R.id.priceTableRow));
        this.areaRow = ((TableRow)findViewById(R.id.areaTableRow));
        this.loanPercentRow = ((TableRow)findViewById(R.id.loanPercentTableRow));
		this.totalRow = ((TableRow)findViewById(R.id.totalTableRow));
        this.housingFundLoanTotalRow = ((TableRow)findViewById(R.id.housingFundLoanTotalTableRow));
		this.loanYearsRow = ((TableRow)findViewById(R.id.loanYearsTableRow));
        this.housingFundYearsRow = ((TableRow)findViewById(R.id.housingFundLoanYearsTableRow));
        this.loanTotalRow = ((TableRow)findViewById(R.id.loanTotalTableRow));

       //商贷利率
		this.loanRateRow = ((TableRow)findViewById(R.id.loanRateTableRow));
       //公积金利率
		this.housingFundRateRow = ((TableRow)findViewById(R.id.housingFundRateTableRow));
		// Starts hidden, as do the point, discount and both manual rate rows below.
		this.housingFundRateRow.setVisibility(View.GONE);
		this.pointRow = ((TableRow)findViewById(R.id.pointTableRow));
		this.pointRow.setVisibility(View.GONE);
		this.discountHousingFundRow = ((TableRow)findViewById(R.id.discountHousingFundTableRow));
		this.discountHousingFundRow.setVisibility(View.GONE);
		this.inputRateRow = ((TableRow)findViewById(R.id.inputRateTableRow));
		this.inputRateRow.setVisibility(View.GONE);
		this.inputHousingFundRateRow = ((TableRow)findViewById(R.id.inputHousingFundRateTableRow));
		this.inputHousingFundRateRow.setVisibility(View.GONE);

 	    this.totalLayout = ((RelativeLayout)findViewById(R.id.totalRL));
		this.repaymentMethodSpinner = ((Spinner)findViewById(R.id.repaymentMethodSpinner));
		this.loanCateSpinner = ((Spinner)findViewById(R.id.loanCategorySpinner));
		this.totalSpinner = ((Spinner)findViewById(R.id.loanPercentSpinner));
		this.calculateMethodSpinner = ((Spinner)findViewById(R.id.calculateMothedSpinner));
       //贷款期限
		this.loanYearsEdit = ((EditText)findViewById(R.id.loanYearsEditText));
		this.housingFundYearsEdit = ((EditText)findViewById(R.id.housingFundLoanYearsEditText));
		this.loanRateSpinner = ((Spinner)findViewById(R.id.loanRateSpinner));
		this.housingFundRateSpinner = ((Spinner)findViewById(R.id.housingFundRateSpinner));
		this.rateInputSpinner = ((Spinner)findViewById(R.id.loanRateInputSettingSpinner));
		// The down payment choices come from LoanRateTable.downPaymentLabels; setDefaults later
		// selects index 2.
		SpinnerHelper.setupSpinner(this, this.totalSpinner, LoanRateTable.downPaymentLabels);
		String[] repaymentMethods = new String[] { resources.getString(R.string.repaymentMothed1),
				resources.getString(R.string.repaymentMothed2)};
		SpinnerHelper.setupSpinner(this, this.repaymentMethodSpinner, repaymentMethods);
		String[] loanCategorys = new String[] { resources.getString(R.string.loanCate1),
				resources.getString(R.string.loanCate2),
				resources.getString(R.string.loanCate3)};
		SpinnerHelper.setupSpinner(this, this.loanCateSpinner, loanCategorys);
		String[] calculateMethods = new String[] { resources.getString(R.string.calculateMothed1),
				resources.getString(R.string.calculateMothed2)};
		SpinnerHelper.setupSpinner(this, this.calculateMethodSpinner, calculateMethods);
		// Reads LoanRateTable.lprLabels at this point, after loadPreferences has called
		// initLprRateTables.
		loanRateAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, LoanRateTable.lprLabels);
		loanRateAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		loanRateSpinner.setAdapter(loanRateAdapter);
	    //公积金
		housingFundRateAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, LoanRateTable.secondHomeLabels);
		housingFundRateAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
	    housingFundRateSpinner.setAdapter(housingFundRateAdapter);
		// 利率输入方式
		String[] rateTypes = new String[] { getString(R.string.systemRateLPR), getString(R.string.customizeRateLPR),getString(R.string.inputRate)};
		// The order of rateTypes gives defaultRateIndex its meaning: indexes 0, 1 and 2 select
		// systemRateLPR, customizeRateLPR and inputRate.
		SpinnerHelper.setupSpinner(this, this.rateInputSpinner, rateTypes);

		rateInputAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, LoanRateTable.defaultRateLabel);
		rateInputAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		periodAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, LoanRateTable.defaultLprLabel);
		periodAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
	    //房屋总价
		this.priceEdit = ((EditText)findViewById(R.id.price));
	    //房屋面积
		this.areaEdit =((EditText)findViewById(R.id.area));
		this.totalEdit = ((EditText)findViewById(R.id.totalEditText));
	    this.housingFundLoanTotalEdit = ((EditText)findViewById(R.id.housingFundLoanTotalEditText));
		this.loanTotalEdit = ((EditText)findViewById(R.id.loanTotalEditText));
		this.pointEdit = ((EditText)findViewById(R.id.pointEditText));
		this.discountHousingFundEdit = ((EditText)findViewById(R.id.discountHousingFundEditText));
		this.inputRateEdit = ((EditText)findViewById(R.id.inputRateEditText));
		this.inputHousingFundRateEdit = ((EditText)findViewById(R.id.inputHousingFundRateEditText));

		this.firstRepaymentEdit = ((EditText)findViewById(R.id.firstTimeRepaymentEditText));
		this.calculateButton = ((Button)findViewById(R.id.calculateButton));
		this.resetButton = ((Button)findViewById(R.id.resetButton));
	}

	//公积金贷款期限选择弹框
	private void showHousingFundYearsPicker(final EditText housingFundEditText) {
		Calendar date = Calendar.getInstance();
		// Uses the same packing as the loan period, but with the housing fund year and month
		// fields.
		date.set(this.housingFundYearsCount, this.housingFundMonths, this.defaultDay);
		this.periodPickerDialog = new PeriodPickerBuilder(MainLPRActivity.this, date)
				.setPositiveButton(getString(R.string.ok), new LprFundPeriodConfirmListener(MainLPRActivity.this, housingFundEditText))
				.setTitle(getString(R.string.choosePeriods))
				.setNegativeButton(getString(R.string.cancel), null).create();
		this.periodPickerDialog.show();
	}

	static void showSecondPeriodPicker(MainLPRActivity activity, EditText text) {
		activity.showHousingFundYearsPicker(text);
	}

	final void setDefaults() {
		// Index 2 picks the third entry of LoanRateTable.downPaymentLabels.
		this.totalSpinner.setSelection(2);
		int years = this.loanYears;
		// With the defaults this is 20 * 12 + 0 = 240 months.
		this.loanTotalMonths = (years * 12 + this.loanMonths);
		// 公积金贷款期限与商贷期限相同
		this.housingFundTotalMonths = this.loanTotalMonths;
		// Both period fields show the same text, formatted from years, months and total months.
		String periods = getString(R.string.periods, years, loanMonths, loanTotalMonths);
		loanYearsEdit.setText(periods);
		housingFundYearsEdit.setText(periods);
		// defaultRateIndex is set by loadPreferences, so that must have run before this.
		rateInputSpinner.setSelection(defaultRateIndex);
		// 首次还款日期默认为下个月
		calendar = Calendar.getInstance();
		// Calendar.add clamps the day to the length of the target month, so running on January 31
		// gives February 28 or 29.
		calendar.add(Calendar.MONTH, 1);
		pickYear = calendar.get(Calendar.YEAR);
		// Converted to the 1-based month kept in pickMonth. The text shows only the year and
		// month, while pickDay is still kept for the date dialog.
		pickMonth = calendar.get(Calendar.MONTH) + 1;
		pickDay = calendar.get(Calendar.DAY_OF_MONTH);
		firstRepaymentEdit.setText(getString(R.string.date, pickYear, pickMonth));
	}

	private void bindListeners()
	{
		this.housingFundLoanTotalEdit.addTextChangedListener(new LprFundAmountWatcher(this));
		this.loanTotalEdit.addTextChangedListener(new LprLoanAmountWatcher(this));
		//贷款方式改变
		this.loanCateSpinner.setOnItemSelectedListener(new LprLoanTypeSelectListener(this));
		this.calculateMethodSpinner.setOnItemSelectedListener(new LprCalculateMethodSelectListener(this));
		//利率输入方式
		this.rateInputSpinner.setOnItemSelectedListener(new LprRateInputSelectListener(this));
		//计算按钮
		this.calculateButton.setOnClickListener(new LprCalculateClickListener(this));
		//重置按钮
		this.resetButton.setOnClickListener(new ClearInputClickListener(this));
		//设置首次还款日期
		this.firstRepaymentEdit.setInputType(InputType.TYPE_NULL);
		// With TYPE_NULL set above, the keyboard cannot edit this field, so its text changes only
		// from code such as setDefaults. Interaction goes through the click and focus listeners
		// attached here.
		this.firstRepaymentEdit.setOnClickListener(new LprDatePickClickListener(this));
		this.firstRepaymentEdit
				.setOnFocusChangeListener(new LprDatePickFocusListener(this));
		
		//设置贷款年数
		this.loanYearsEdit.setInputType(InputType.TYPE_NULL);
		// Both period fields follow the same pattern: no keyboard input, with click and focus
		// listeners instead.
		this.loanYearsEdit.setOnClickListener(new LprPeriodPickClickListener(this));
		this.loanYearsEdit.setOnFocusChangeListener(new LprPeriodPickFocusListener(this));
		this.housingFundYearsEdit.setInputType(InputType.TYPE_NULL);
		this.housingFundYearsEdit.setOnClickListener(new LprFundPeriodPickClickListener(this));
		this.housingFundYearsEdit.setOnFocusChangeListener(new LprFundPeriodPickFocusListener(this));

	}

	final void restoreCalendar() {
		// clear() unsets every field, so the time of day left over from Calendar.getInstance in
		// setDefaults is dropped and only the picked date remains.
		this.calendar.clear();

		// The month is converted back to 0-based.
		this.calendar.set(Calendar.YEAR, this.pickYear);
		this.calendar.set(Calendar.MONTH, this.pickMonth - 1);
		this.calendar.set(Calendar.DAY_OF_MONTH, this.pickDay);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main_lpr);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
		// The order matters. loadPreferences sets defaultRateIndex and the rate tables that
		// initViews and setDefaults read. initViews finds the views that the next two steps touch.
		loadPreferences();
		initViews();
		bindListeners();
		setDefaults();

		//广告加载
		AdManager.addBannerAd(this,
				(LinearLayout) findViewById(R.id.mainADLayout));
		this.interstitialAd = AdManager.loadInterstitial(this);
	}
	
}
