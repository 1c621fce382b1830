/*
 * Builds the combined-loan input form: onCreate installs a custom title bar and the state layout,
 * then runs initViews, bindListeners and initDefaults in that order, since the last two
 * dereference fields that only initViews assigns. Each loan term is held as whole years, extra
 * months and a derived month total, once for the commercial loan (period fields) and once for the
 * housing fund (fund fields). The first repayment date lives in year, a 1-based month, and day.
 * The picker methods seed their dialogs from these fields and hand this activity and the target
 * EditText to the State-prefixed confirm listeners.
 */
package com.ixtenia.fangdai.state;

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
import com.ixtenia.fangdai.BaseActivity;
import com.ixtenia.fangdai.LoanRateTable;
import com.ixtenia.fangdai.adapter.SpinnerHelper;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.widget.wheelview.DatePickerBuilder;
import com.ixtenia.fangdai.widget.wheelview.DatePickerDialog;
import com.ixtenia.fangdai.widget.wheelview.PeriodPickerBuilder;
import com.ixtenia.fangdai.widget.wheelview.PeriodPickerDialog;
import com.ixtenia.lixijs.R;

import java.util.Calendar;

public class StateActivity extends BaseActivity {

	// Variables That Allow Us To Reference Certain Views
	Spinner loanCategorySpinner;
	Spinner loanPercentSpinner;
	Spinner calculateMethodSpinner;
	TableRow loanYearsTableRow;
	EditText loanYearsEditText;
	TableRow housingFundLoanYearsTableRow;
	EditText housingFundLoanYearsEditText;
	EditText firstTimeRepaymentEditText;
	private Button calculateButton;
	private Button resetButton;
	private ArrayAdapter adapter;

	RelativeLayout totalRelativeLayout;

	Calendar calendar;
	/**
	 * First repayment date with a 1-based month (1–12); every exchange with Calendar converts it,
	 * adding 1 when reading MONTH and subtracting 1 when writing it.
	 */
	int year, month, day;

	/**
	 * Each show call builds a fresh dialog and overwrites its field; periodDialog is shared by
	 * both term pickers, so it holds whichever one opened last.
	 */
	DatePickerDialog dateDialog;
	PeriodPickerDialog periodDialog;

	private TextView titleView;

	InterstitialAd adView;
	private TextView headerRightView;
	TableRow calculateMethodTableRow;
	TableRow priceTableRow;
	EditText priceEditText;
	TableRow areaTableRow;
	EditText areaEditText;
	TableRow loanPercentTableRow;
	TableRow totalTableRow;
	EditText totalEditText;
	TableRow loanTotalTableRow;
	EditText loanTotalEditText;
	TableRow housingFundLoanTotalTableRow;
	EditText housingFundLoanTotalEditText;
	private TableRow loanRateTableRow;
	TableRow discountTableRow;
	EditText discountEditText;
	TableRow discountHousingFundTableRow;
	EditText discountHousingFundEditText;
	private TableRow inputRateTableRow;
	private EditText inputRateEditText;
	private TableRow inputHousingFundRateTableRow;
	private EditText inputHousingFundRateEditText;
	TableRow rateChangeTableRow;
	Spinner rateChangeSpinner;
	Spinner repaymentMethodSpinner;
	/**
	 * Counts report runs; ReportClickListener shows an ad on every second one.
	 */
	int reportCount = 1;
	/**
	 * Commercial-loan term in whole years; with periodExtraMonths at 0, initDefaults derives
	 * periodMonths = 20 * 12 + 0 = 240.
	 */
	int periodYears = 20;

	/**
	 * Months beyond the whole years; showPeriodPicker passes it as the month argument of
	 * Calendar.set, where 0 is the first month.
	 */
	int periodExtraMonths = 0;
	/**
	 * Total term in months; stays 0 until initDefaults computes it.
	 */
	int periodMonths = 0;
	/**
	 * Year value for the housing-fund picker; 20 years is the same default term as periodYears.
	 */
	int fundYears = 20;

	int fundExtraMonths = 0;
	/**
	 * Housing-fund total months; initDefaults copies periodMonths into it, so both terms start at
	 * 240, matching fundYears 20 and fundExtraMonths 0.
	 */
	int fundMonths = 0;
	/**
	 * Fixed day argument for the term pickers' Calendar.set; nothing in this class changes it.
	 */
	private int startDay = 1;

	/**
	 * Seeds a Calendar from year/month/day, turning the 1-based month back into Calendar's 0-based
	 * form (stored month 3 becomes 2). OK hands this activity and the given field to
	 * StateDateConfirmListener; Cancel gets no listener.
	 */
	void showDatePicker(final EditText editText) {
		Calendar date = Calendar.getInstance();
		date.set(year, month-1, day);
		dateDialog = new DatePickerBuilder(this, date)
				.setPositiveButton(getString(R.string.ok), new StateDateConfirmListener(this, editText))
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.chooseFirst))
				.setNegativeButton(getString(R.string.cancel), null).create();
		dateDialog.show();
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout and finds
	 * nothing before it. Besides the lookups, it fills the five spinners from label arrays and
	 * hides four rows.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.state));
		headerRightView = (TextView) findViewById(R.id.tv_header_right);
        headerRightView.setText(R.string.back);
		headerRightView.setOnClickListener(new StateCloseClickListener(this));

		Resources resources = getResources();
		calculateMethodTableRow = (TableRow) findViewById(R.id.calculateMothedTableRow);
		priceTableRow = (TableRow) findViewById(R.id.priceTableRow);
		areaTableRow = (TableRow) findViewById(R.id.areaTableRow);
		loanPercentTableRow = (TableRow) findViewById(R.id.loanPercentTableRow);
		totalTableRow = (TableRow) findViewById(R.id.totalTableRow);
		loanYearsTableRow = (TableRow) findViewById(R.id.loanYearsTableRow);
		housingFundLoanTotalTableRow = (TableRow) findViewById(R.id.housingFundLoanTotalTableRow);
		housingFundLoanYearsTableRow = (TableRow) findViewById(R.id.housingFundLoanYearsTableRow);
		loanTotalTableRow = (TableRow) findViewById(R.id.loanTotalTableRow);
		loanRateTableRow = (TableRow) findViewById(R.id.loanRateTableRow);
		discountTableRow = (TableRow) findViewById(R.id.discountTableRow);
		// The discount and manual-rate rows start GONE; nothing in this class shows them again.
		discountTableRow.setVisibility(View.GONE);
		discountHousingFundTableRow = (TableRow) findViewById(R.id.discountHousingFundTableRow);
		discountHousingFundTableRow.setVisibility(View.GONE);
		inputRateTableRow = (TableRow) findViewById(R.id.inputRateTableRow);
		inputRateTableRow.setVisibility(View.GONE);
		inputHousingFundRateTableRow = (TableRow) findViewById(R.id.inputHousingFundRateTableRow);
		inputHousingFundRateTableRow.setVisibility(View.GONE);
		rateChangeTableRow = (TableRow) findViewById(R.id.rateChangeTableRow);
		totalRelativeLayout = (RelativeLayout) findViewById(R.id.totalRL);

		repaymentMethodSpinner = (Spinner) findViewById(R.id.repaymentMethodSpinner);
		loanCategorySpinner = (Spinner) findViewById(R.id.loanCategorySpinner);
		loanPercentSpinner = (Spinner) findViewById(R.id.loanPercentSpinner);
		calculateMethodSpinner = (Spinner) findViewById(R.id.calculateMothedSpinner);
		rateChangeSpinner = (Spinner) findViewById(R.id.rateChangeSpinner);
		loanYearsEditText = (EditText) findViewById(R.id.loanYearsEditText);
		housingFundLoanYearsEditText = (EditText) findViewById(R.id.housingFundLoanYearsEditText);

		// 首付比例
		SpinnerHelper.setupSpinner(this, loanPercentSpinner, LoanRateTable.downPaymentLabels);

		String[] repaymentMethodLabels = {
				resources.getString(R.string.repaymentMothed1),
				resources.getString(R.string.repaymentMothed2) };
		// 还款方式
		SpinnerHelper.setupSpinner(this, repaymentMethodSpinner, repaymentMethodLabels);

		String[] loanCategoryLabels = { resources.getString(R.string.loanCate1),
				resources.getString(R.string.loanCate2), resources.getString(R.string.loanCate3) };
		// 贷款类别
		SpinnerHelper.setupSpinner(this, loanCategorySpinner, loanCategoryLabels);

		String[] calculateMethodLabels = { resources.getString(R.string.calculateMothed1),
				resources.getString(R.string.calculateMothed2) };
		SpinnerHelper.setupSpinner(this, calculateMethodSpinner, calculateMethodLabels);

		String[] rateChangeLabels = new String[] { resources.getString(R.string.rateChange1),
				resources.getString(R.string.rateChange2) };
		SpinnerHelper.setupSpinner(this, rateChangeSpinner, rateChangeLabels);

		// 设置默认选择利率
		adapter = new ArrayAdapter(this, R.layout.simple_spinner_item, LoanRateTable.defaultRateLabel);

		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		priceEditText = (EditText)findViewById(R.id.price);
		areaEditText = (EditText)findViewById(R.id.area);
		totalEditText = (EditText)findViewById(R.id.totalEditText);
		housingFundLoanTotalEditText = (EditText)findViewById(R.id.housingFundLoanTotalEditText);
		loanTotalEditText = (EditText)findViewById(R.id.loanTotalEditText);
		discountEditText = (EditText)findViewById(R.id.discountEditText);
		discountHousingFundEditText = (EditText)findViewById(R.id.discountHousingFundEditText);
		inputRateEditText = (EditText)findViewById(R.id.inputRateEditText);
		inputHousingFundRateEditText = (EditText)findViewById(R.id.inputHousingFundRateEditText);
		firstTimeRepaymentEditText = (EditText)findViewById(R.id.firstTimeRepaymentEditText);
		calculateButton = (Button) findViewById(R.id.calculateButton);
		resetButton = (Button) findViewById(R.id.resetButton);
	}

	/**
	 * Packs the commercial term into a Calendar as year = periodYears, 0-based month =
	 * periodExtraMonths and day = startDay, so 20 years and 0 months becomes year 20, month 0, day
	 * 1. OK passes this activity and the target field to StatePeriodConfirmListener.
	 */
	void showPeriodPicker(EditText editText) {
        Calendar date = Calendar.getInstance();
		date.set(periodYears, periodExtraMonths, startDay);

		periodDialog =  new PeriodPickerBuilder(this, date)
				.setPositiveButton(getString(R.string.ok),
						new StatePeriodConfirmListener(this, editText))
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.choosePeriods))
				.setNegativeButton(getString(R.string.cancel), null).create();

		periodDialog.show();
	}

	/**
	 * Must run after initViews, since it writes into spinner and text fields found there. Selects
	 * the third down-payment entry (index 2), derives both month totals, writes one term label
	 * into both term fields, and seeds the first repayment date.
	 */
	final void initDefaults() {
		loanPercentSpinner.setSelection(2);
		// With the defaults: 20 * 12 + 0 = 240 months.
		periodMonths = periodYears * 12 + periodExtraMonths;
		fundMonths = periodMonths;
		// The periods resource takes years, extra months and total months in that order, here (20,
		// 0, 240); both term fields get the same text.
		String years = getString(R.string.periods, periodYears, periodExtraMonths, periodMonths);
		loanYearsEditText.setText(years);
		housingFundLoanYearsEditText.setText(years);
		//获取当前时间
		calendar = Calendar.getInstance();
		// The default first repayment is two years back: with current year Y and Calendar month 2,
		// this gives year Y - 2 and month 3 after the 1-based shift.
		this.year = calendar.get(Calendar.YEAR) - 2;
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		// The label shows only year and month; day is kept for showDatePicker.
		firstTimeRepaymentEditText.setText(getString(R.string.date, year, month));
	}

	/**
	 * Opens the housing-fund term picker, seeded from fundYears and fundExtraMonths in
	 * place of the commercial-loan defaults.
	 */
	void showHousingFundPeriodPicker(EditText editText) {
        // Same packing as showPeriodPicker, but from fundYears and fundExtraMonths; OK goes to
        // StateHousingFundPeriodConfirmListener with the target field.
        Calendar date = Calendar.getInstance();
		date.set(fundYears,fundExtraMonths, startDay);

		periodDialog =  new PeriodPickerBuilder(this, date)
				.setPositiveButton(getString(R.string.ok), new StateHousingFundPeriodConfirmListener(this, editText))
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.choosePeriods))
				.setNegativeButton(getString(R.string.cancel), null).create();

		periodDialog.show();
	}

	// 为贷款、类型功能添加事件监听器
	private void bindListeners() {
		// This wiring needs the fields that initViews assigned. Each loan-amount field gets its
		// own SumTextWatcher instance.
		housingFundLoanTotalEditText.addTextChangedListener(new SumTextWatcher(this));
		loanTotalEditText.addTextChangedListener(new SumTextWatcher(this));
		loanCategorySpinner.setOnItemSelectedListener(new StateLoanTypeSelectListener(this));
		// 设置利率录入类型监听器
		calculateMethodSpinner.setOnItemSelectedListener(new RateTypeSelectListener(this));
		// 设置计算按钮的点击监听器
		calculateButton.setOnClickListener(new ReportClickListener(this));
		// 设置重置按钮的监听器
		resetButton.setOnClickListener(new StateClearClickListener(this));

		// TYPE_NULL stops text entry, so the field changes only through the picker. Both a click
		// and a focus listener are set because, in touch mode, the first tap on an EditText only
		// gives it focus without a click; later taps, once it is focused, fire the click.
		firstTimeRepaymentEditText.setInputType(InputType.TYPE_NULL);
		firstTimeRepaymentEditText.setOnClickListener(new StateDatePickerClickListener(this));
		firstTimeRepaymentEditText.setOnFocusChangeListener(new StateDatePickerFocusListener(this));

		// The same read-only pattern applies to the commercial term field and, below, to the
		// housing-fund term field.
		loanYearsEditText.setInputType(InputType.TYPE_NULL);
		loanYearsEditText.setOnClickListener(new StateLoanYearsClickListener(this));
		loanYearsEditText.setOnFocusChangeListener(new StateLoanYearsFocusListener(this));
		
		housingFundLoanYearsEditText.setInputType(InputType.TYPE_NULL);
		housingFundLoanYearsEditText.setOnClickListener(new StateHousingFundYearsClickListener(this));
		housingFundLoanYearsEditText.setOnFocusChangeListener(new StateHousingFundYearsFocusListener(this));
	}

	/**
	 * Rebuilds calendar from year/month/day with the month made 0-based. clear() first resets
	 * every field, so the time of day comes out as zero rather than the moment initDefaults ran.
	 * Calling this before initDefaults would hit a null calendar.
	 */
	final void syncCalendar() {
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month-1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature throws if called after setContentView; setFeatureInt then fills the
		// custom title with header_btn.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.state);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
		initViews();
		bindListeners();
		initDefaults();
		// Ads come last, after the layout exists: the banner goes into mainADLayout, and the
		// interstitial is loaded and kept in adView.
		AdManager.addBannerAd(StateActivity.this,
				(LinearLayout) findViewById(R.id.mainADLayout));

		adView = AdManager.loadInterstitial(StateActivity.this);

	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
