/*
 * Builds the LPR variant of the combined-loan form, with the same setup order as StateActivity
 * (custom title, initViews, bindListeners, initDefaults, then ads), but on the state_lpr layout
 * and with its own listener classes. It hides a point row and a housing-fund discount row rather
 * than the discount and manual-rate rows, and it defaults the first repayment to the current
 * month. The term EditTexts and pickers are package-private so the loan-years and
 * housing-fund-years click and focus listeners can reach them.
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

/**
 * 综合房贷界面
 */
public class StateLPRActivity extends BaseActivity {

	/**
	 * Target of LoanYearsClickListener and LoanYearsFocusListener, which pass it back to
	 * showPeriodPicker.
	 */
	EditText loanYearsEditText;
	TableRow housingFundLoanYearsTableRow;
	/**
	 * Target of the housing-fund term click and focus listeners.
	 */
	EditText housingFundLoanYearsEditText;
	EditText firstTimeRepaymentEditText;
	private Button calculateButton;
	private Button resetButton;
	private ArrayAdapter adapter;

	RelativeLayout totalRelativeLayout;

	Calendar calendar;
	/**
	 * First repayment date with a 1-based month; showDatePicker and syncCalendar subtract 1 when
	 * handing it to Calendar.
	 */
	int year, month, day;

	DatePickerDialog dateDialog;
	/**
	 * Shared by both term pickers; each show call replaces it.
	 */
	PeriodPickerDialog periodDialog;

	InterstitialAd adView;

	private TextView titleView;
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
	/**
	 * Point row and its field; initViews hides the row, and nothing in this class shows it again.
	 */
	TableRow pointTableRow;
	EditText pointEditText;
	TableRow discountHousingFundTableRow;
	EditText discountHousingFundEditText;
	TableRow rateChangeTableRow;
	Spinner rateChangeSpinner;
	Spinner repaymentMethodSpinner;
	Spinner loanCategorySpinner;
	Spinner loanPercentSpinner;
	Spinner calculateMethodSpinner;
	TableRow loanYearsTableRow;
	int reportCount = 1;
	/**
	 * Commercial term seed: 20 years and 0 extra months give periodMonths = 240 in initDefaults.
	 */
	int periodYears = 20;

	int periodExtraMonths = 0;
	int periodMonths = 0;
	/**
	 * Housing-fund term seed; fundMonths starts as a copy of periodMonths, so 240.
	 */
	int fundYears = 20;

	int fundExtraMonths = 0;
	int fundMonths = 0;
	/**
	 * Fixed day argument for the term pickers' Calendar.set.
	 */
	private int startDay = 1;

	/**
	 * OK hands this activity and the field to LprDateConfirmListener. The dialog opens at
	 * year/month/day with the month made 0-based; for example, stored month 7 becomes 6.
	 */
	void showDatePicker(EditText editText) {
		Calendar date = Calendar.getInstance();
		date.set(year, month - 1, day);
		dateDialog = new DatePickerBuilder(this, date)
				.setPositiveButton(getString(R.string.ok), new LprDateConfirmListener(this, editText))
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.chooseFirst))
				.setNegativeButton(getString(R.string.cancel), null).create();
		dateDialog.show();
	}

	/**
	 * Runs after setContentView so the lookups find the state_lpr views; it fills the five
	 * spinners and hides the point and housing-fund discount rows.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.state));
		headerRightView = (TextView) findViewById(R.id.tv_header_right);
        headerRightView.setText(R.string.back);
		// The back link uses CloseClickListener here, where StateActivity uses a State-prefixed
		// class.
		headerRightView.setOnClickListener(new CloseClickListener(this));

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
		pointTableRow = (TableRow) findViewById(R.id.pointTableRow);
		pointTableRow.setVisibility(View.GONE);
		discountHousingFundTableRow = (TableRow) findViewById(R.id.discountHousingFundTableRow);
		discountHousingFundTableRow.setVisibility(View.GONE);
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
		pointEditText = (EditText)findViewById(R.id.pointEditText);
		discountHousingFundEditText = (EditText)findViewById(R.id.discountHousingFundEditText);
		firstTimeRepaymentEditText = (EditText)findViewById(R.id.firstTimeRepaymentEditText);
		calculateButton = (Button) findViewById(R.id.calculateButton);
		resetButton = (Button) findViewById(R.id.resetButton);
	}

	/**
	 * The term is packed into a Calendar as year = periodYears, month = periodExtraMonths and day
	 * = startDay; OK goes to LprPeriodConfirmListener with the target field.
	 */
	void showPeriodPicker(EditText editText) {
        Calendar date = Calendar.getInstance();
        date.set(periodYears, periodExtraMonths, startDay);

		periodDialog =  new PeriodPickerBuilder(this, date)
				.setPositiveButton(getString(R.string.ok), new LprPeriodConfirmListener(this, editText))
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.choosePeriods))
				.setNegativeButton(getString(R.string.cancel), null).create();

		periodDialog.show();
	}

	/**
	 * Needs initViews done first; it selects down-payment index 2 and writes the same term label
	 * to both term fields.
	 */
	final void initDefaults() {
		//设置默认首付比例
		loanPercentSpinner.setSelection(2);
		//设置默认贷款年限
		periodMonths = periodYears * 12 + periodExtraMonths;
		// Both totals start equal at 20 * 12 + 0 = 240, and the periods label gets (20, 0, 240).
		fundMonths = periodMonths;
		String years = getString(R.string.periods, periodYears, periodExtraMonths, periodMonths);
		loanYearsEditText.setText(years);
		housingFundLoanYearsEditText.setText(years);
		//获取当前时间
		calendar = Calendar.getInstance();
		// StateActivity goes two years back, but here the default first repayment is today's year
		// and 1-based month.
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		firstTimeRepaymentEditText.setText(getString(R.string.date, year, month));
	}

	/**
	 * Housing-fund term picker, seeded with fundYears as the year field and fundExtraMonths
	 * as extra months.
	 */
	void showHousingFundPeriodPicker(EditText editText) {
        // Seeds the picker from fundYears and fundExtraMonths; OK goes to
        // LprHousingFundPeriodConfirmListener.
        Calendar date = Calendar.getInstance();
        date.set(fundYears, fundExtraMonths, startDay);

		periodDialog =  new PeriodPickerBuilder(this, date)
				.setPositiveButton(getString(R.string.ok), new LprHousingFundPeriodConfirmListener(this, editText))
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.choosePeriods))
				.setNegativeButton(getString(R.string.cancel), null).create();

		periodDialog.show();
	}

	// 为贷款、类型功能添加事件监听器
	private void bindListeners() {
		// The two amount fields get different watcher types: TotalSumWatcher for the housing-fund
		// amount and AmountSumWatcher for the commercial amount.
		housingFundLoanTotalEditText.addTextChangedListener(new TotalSumWatcher(this));
		loanTotalEditText.addTextChangedListener(new AmountSumWatcher(this));
        loanCategorySpinner.setOnItemSelectedListener(new LoanTypeSelectListener(this));
		// 设置利率录入类型监听器
		calculateMethodSpinner.setOnItemSelectedListener(new ModeSelectListener(this));
		// 设置计算按钮的点击监听器
		calculateButton.setOnClickListener(new CalculateClickListener(this));
		// 设置重置按钮的监听器
		resetButton.setOnClickListener(new ClearClickListener(this));

		// TYPE_NULL blocks typing, so these three fields change only through pickers. Each field
		// gets both a click and a focus listener because, in touch mode, the first tap only
		// focuses an EditText and later taps produce clicks.
		firstTimeRepaymentEditText.setInputType(InputType.TYPE_NULL);
		firstTimeRepaymentEditText.setOnClickListener(new ShowDatePickerClickListener(this));
		firstTimeRepaymentEditText.setOnFocusChangeListener(new DatePickerFocusListener(this));

		loanYearsEditText.setInputType(InputType.TYPE_NULL);
		loanYearsEditText.setOnClickListener(new LoanYearsClickListener(this));
		loanYearsEditText.setOnFocusChangeListener(new LoanYearsFocusListener(this));
		
		housingFundLoanYearsEditText.setInputType(InputType.TYPE_NULL);
		housingFundLoanYearsEditText.setOnClickListener(new HousingFundYearsClickListener(this));
		housingFundLoanYearsEditText.setOnFocusChangeListener(new HousingFundYearsFocusListener(this));
	}

	/**
	 * Resets calendar and then sets year/month/day, so the time fields end up zero; calendar is
	 * null until initDefaults runs.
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

		// requestWindowFeature has to precede setContentView; setFeatureInt afterwards fills the
		// custom title with header_btn.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.state_lpr);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);

		// initViews assigns every field that the next two calls dereference, so it must run first.
		initViews();
        bindListeners();
		initDefaults();

		// Ads come after the views: the banner goes into mainADLayout, and the interstitial is
		// kept in adView.
		AdManager.addBannerAd(StateLPRActivity.this,
				(LinearLayout) findViewById(R.id.mainADLayout));

		adView = AdManager.loadInterstitial(StateLPRActivity.this);

	}

    /**
     * Lifecycle overrides that only call the superclass.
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
