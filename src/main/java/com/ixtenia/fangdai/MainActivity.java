/*
 * Builds and runs the form of a loan-repayment calculator screen: it finds every table row,
 * spinner and edit field of the `main` layout, fills the spinners with labels, and hands each
 * input to a listener object that receives this activity. `onCreate` runs `initViews`,
 * `bindListeners` and `setDefaultValues` in that order, because the later two use fields that the
 * first fills. The loan term, the housing-fund term and the first repayment date live in int
 * fields. The picker dialogs read these fields when they open, and the confirm listeners write
 * into the edit field they are given.
 */
package com.ixtenia.fangdai;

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
import com.ixtenia.lixijs.R;

import java.util.Calendar;

public class MainActivity extends BaseActivity {

  /**
   * Each adapter is kept in a field. `loanRateAdapter` lists `rateLabels` and
   * `housingFundRateAdapter` lists `secondHomeLabels`. `customRateAdapter` holds
   * `defaultRateLabel` and is built but attached to no spinner here.
   */
  ArrayAdapter loanRateAdapter, housingFundRateAdapter, customRateAdapter;
  Spinner loanRateSpinner, housingFundRateSpinner, loanRateInputSpinner;

  private Button calculateButton, resetButton;
  private TextView titleView, rightHeaderView;

  TableRow loanPercentRow, totalRow, loanYearsRow, housingFundYearsRow, loanTotalRow,
      discountRow, discountHousingFundRow, housingFundLoanTotalRow, loanRateRow, housingFundRateRow,
      inputRateRow, inputHousingFundRateRow, calculateMethodRow, areaRow, priceRow;
  RelativeLayout totalLayout;
  EditText totalInput, loanYearsInput, housingFundYearsInput, loanTotalInput,
      discountInput, discountHousingFundInput, housingFundLoanTotalInput, inputRateInput,
      inputHousingFundRateInput, areaInput, priceInput;

  Spinner repaymentMethodSpinner, loanCategorySpinner, loanPercentSpinner, calculateMethodSpinner;
  int calculateCount = 1;
  /**
   * The term starts at 20 years and 0 months. `setDefaultValues` turns this into 20 * 12 + 0 = 240
   * months and gives the housing-fund term the same total.
   */
  int loanPeriodYear = 20;
  int loanPeriodMonth = 0;
  int loanTotalMonths = 0;
  int fundPeriodYear = 20;
  int fundPeriodMonth = 0;
  int fundTotalMonths = 0;
  /**
   * Only used as the day of month when a term is packed into a `Calendar` for the period picker.
   */
  private int periodDay = 1;
  EditText firstRepaymentInput;
  Calendar firstRepaymentDate;
  com.ixtenia.fangdai.widget.wheelview.DatePickerDialog datePickerDialog;
  com.ixtenia.fangdai.widget.wheelview.PeriodPickerDialog periodPickerDialog;
  /**
   * `firstRepaymentMonth` is 1-based, so December is 12, unlike `Calendar.MONTH`. Every conversion
   * subtracts or adds 1.
   */
  int firstRepaymentYear, firstRepaymentMonth, firstRepaymentDay;
  InterstitialAd interstitialAd;

  // The period pickers carry the loan term as the year and month of a calendar.
  void showLoanPeriodPicker(EditText editText) {
    // The term travels as a calendar date: year 20 with month index 0 stands for 20 years and 0
    // months. `Calendar` is lenient, so a month value above 11 would roll over into the year.
    Calendar date = Calendar.getInstance();
    date.set(loanPeriodYear, loanPeriodMonth, periodDay);
    // Each call replaces the stored dialog. The confirm listener gets the field that should show
    // the chosen term.
    periodPickerDialog =
        new com.ixtenia.fangdai.widget.wheelview.PeriodPickerBuilder(this, date).setPositiveButton(
            this.getString(R.string.ok), new LoanPeriodConfirmListener(this, editText)).setTitle(
            this.getString(R.string.choosePeriods)).setNegativeButton(this.getString(R.string.cancel),
            null).create();
    periodPickerDialog.show();
  }

  void showFundPeriodPicker(EditText editText) {
    // Same packing as the loan picker, but it reads the housing-fund term fields.
    Calendar date = Calendar.getInstance();
    date.set(fundPeriodYear, fundPeriodMonth, periodDay);
    periodPickerDialog =
        new com.ixtenia.fangdai.widget.wheelview.PeriodPickerBuilder(this, date).setPositiveButton(
            this.getString(R.string.ok),
            new FundPeriodConfirmListener(this, editText)).setTitle(this.getString(R.string.choosePeriods))
            .setNegativeButton(this.getString(R.string.cancel), null).create();
    periodPickerDialog.show();
  }

  void showFirstRepaymentPicker(EditText editText) {
    Calendar date = Calendar.getInstance();
    // Subtracts 1 to turn the stored 1-based month into the 0-based month that `Calendar` expects.
    date.set(firstRepaymentYear, firstRepaymentMonth - 1, firstRepaymentDay);
    datePickerDialog =
        new com.ixtenia.fangdai.widget.wheelview.DatePickerBuilder(this, date).setPositiveButton(
            this.getString(R.string.ok),
            new StartDatePickListener(this, editText)).setTitle(this.getString(R.string.chooseFirst)).setNegativeButton(
            this.getString(R.string.cancel), null).create();
    datePickerDialog.show();
  }

  /**
   * Must run before anything else touches the view fields. Five rows start hidden: the
   * housing-fund rate, both discount rows and both manual-rate rows.
   */
  private void initViews() {
    titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText(getString(R.string.app_name));
    rightHeaderView = (TextView) findViewById(R.id.tv_header_right);
    rightHeaderView.setText(R.string.back);
    rightHeaderView.setOnClickListener(new FinishClickListener(this));
    loanPercentRow = (TableRow) findViewById(R.id.loanPercentTableRow);
    totalRow = (TableRow) findViewById(R.id.totalTableRow);
    housingFundLoanTotalRow = (TableRow) findViewById(R.id.housingFundLoanTotalTableRow);
    loanYearsRow = (TableRow) findViewById(R.id.loanYearsTableRow);
    housingFundYearsRow = (TableRow) findViewById(R.id.housingFundLoanYearsTableRow);
    loanTotalRow = (TableRow) findViewById(R.id.loanTotalTableRow);
    loanRateRow = (TableRow) findViewById(R.id.loanRateTableRow);
    housingFundRateRow = (TableRow) findViewById(R.id.housingFundRateTableRow);
    housingFundRateRow.setVisibility(View.GONE);
    discountRow = (TableRow) findViewById(R.id.discountTableRow);
    discountRow.setVisibility(View.GONE);
    discountHousingFundRow = (TableRow) findViewById(R.id.discountHousingFundTableRow);
    discountHousingFundRow.setVisibility(View.GONE);
    inputRateRow = (TableRow) findViewById(R.id.inputRateTableRow);
    inputRateRow.setVisibility(View.GONE);
    inputHousingFundRateRow = (TableRow) findViewById(R.id.inputHousingFundRateTableRow);
    inputHousingFundRateRow.setVisibility(View.GONE);
    calculateMethodRow = (TableRow) findViewById(R.id.calculateMothedTableRow);
    priceRow = (TableRow) findViewById(R.id.priceTableRow);
    areaRow = (TableRow) findViewById(R.id.areaTableRow);
    totalLayout = (RelativeLayout) findViewById(R.id.totalRL);

    repaymentMethodSpinner = (Spinner) findViewById(R.id.repaymentMethodSpinner);
    loanCategorySpinner = (Spinner) findViewById(R.id.loanCategorySpinner);
    loanPercentSpinner = (Spinner) findViewById(R.id.loanPercentSpinner);
    calculateMethodSpinner = (Spinner) findViewById(R.id.calculateMothedSpinner);

    loanYearsInput = (EditText) findViewById(R.id.loanYearsEditText);
    housingFundYearsInput = (EditText) findViewById(R.id.housingFundLoanYearsEditText);
    loanRateSpinner = (Spinner) findViewById(R.id.loanRateSpinner);
    housingFundRateSpinner = (Spinner) findViewById(R.id.housingFundRateSpinner);
    loanRateInputSpinner = (Spinner) findViewById(R.id.loanRateInputSettingSpinner);

    Resources res = getResources();
    SpinnerHelper.setupSpinner(this, loanPercentSpinner, LoanRateTable.downPaymentLabels);
    String[] repaymentMethods =
        { res.getString(R.string.repaymentMothed1), res.getString(R.string.repaymentMothed2) };
    SpinnerHelper.setupSpinner(this, repaymentMethodSpinner, repaymentMethods);
    String[] loanCates =
        { res.getString(R.string.loanCate1), res.getString(R.string.loanCate2),
            res.getString(R.string.loanCate3) };
    SpinnerHelper.setupSpinner(this, loanCategorySpinner, loanCates);
    String[] calculateMethods =
        { res.getString(R.string.calculateMothed1), res.getString(R.string.calculateMothed2) };
    SpinnerHelper.setupSpinner(this, calculateMethodSpinner, calculateMethods);

    // These adapters are created directly rather than through `SpinnerHelper`, so the activity
    // keeps a reference to each adapter object.
    loanRateAdapter =
        new ArrayAdapter<>(this, R.layout.simple_spinner_item, LoanRateTable.rateLabels);
    loanRateAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    loanRateSpinner.setAdapter(loanRateAdapter);
    housingFundRateAdapter =
        new ArrayAdapter<>(this, R.layout.simple_spinner_item, LoanRateTable.secondHomeLabels);
    housingFundRateAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    housingFundRateSpinner.setAdapter(housingFundRateAdapter);
    // Index 0 is the system rate, 1 the custom rate and 2 the typed-in rate. `setDefaultValues`
    // selects index 0.
    String[] customRateSetting = new String[3];
    customRateSetting[0] = getString(R.string.systemRate);
    customRateSetting[1] = getString(R.string.customizeRate);
    customRateSetting[2] = getString(R.string.inputRate);
    SpinnerHelper.setupSpinner(this, loanRateInputSpinner, customRateSetting);
    customRateAdapter =
        new ArrayAdapter<>(this, R.layout.simple_spinner_item, LoanRateTable.defaultRateLabel);
    customRateAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    priceInput = (EditText) findViewById(R.id.price);
    areaInput = (EditText) findViewById(R.id.area);
    totalInput = (EditText) findViewById(R.id.totalEditText);
    housingFundLoanTotalInput = (EditText) findViewById(R.id.housingFundLoanTotalEditText);
    loanTotalInput = (EditText) findViewById(R.id.loanTotalEditText);
    discountInput = (EditText) findViewById(R.id.discountEditText);
    discountHousingFundInput = (EditText) findViewById(R.id.discountHousingFundEditText);
    inputRateInput = (EditText) findViewById(R.id.inputRateEditText);
    inputHousingFundRateInput = (EditText) findViewById(R.id.inputHousingFundRateEditText);
    firstRepaymentInput = (EditText) findViewById(R.id.firstTimeRepaymentEditText);
    calculateButton = (Button) findViewById(R.id.calculateButton);
    resetButton = (Button) findViewById(R.id.resetButton);
  }

  // Resets the first repayment calendar to the selected year, month and day.
  final void applyFirstRepaymentDate() {
    // `clear()` comes first so the hour, minute and other fields left over from the earlier value
    // are reset. Only year, month and day are then set. Precondition: `setDefaultValues` has
    // already created `firstRepaymentDate`.
    firstRepaymentDate.clear();
    firstRepaymentDate.set(Calendar.YEAR, firstRepaymentYear);
    firstRepaymentDate.set(Calendar.MONTH, firstRepaymentMonth - 1);
    firstRepaymentDate.set(Calendar.DATE, firstRepaymentDay);
  }

  final void setDefaultValues() {
    // Picks the third entry of `downPaymentLabels`, so that array needs at least three labels.
    loanPercentSpinner.setSelection(2);
    loanTotalMonths = loanPeriodYear * 12 + loanPeriodMonth;
    fundTotalMonths = loanTotalMonths;
    // The format gets year, month and total months, which is 20, 0 and 240 with the defaults. Both
    // term fields show the same text.
    String s =
        getString(R.string.periods, loanPeriodYear, loanPeriodMonth, loanTotalMonths);
    loanYearsInput.setText(s);
    housingFundYearsInput.setText(s);
    loanRateInputSpinner.setSelection(0);

    // The default first repayment is one month after today. `Calendar.add` rolls the year forward
    // and clamps the day: December 15 becomes January 15 of the next year, and January 31 becomes
    // the last day of February.
    firstRepaymentDate = Calendar.getInstance();
    firstRepaymentDate.add(Calendar.MONTH, 1);
    firstRepaymentYear = firstRepaymentDate.get(Calendar.YEAR);
    // Adds 1 to store the month 1-based.
    firstRepaymentMonth = firstRepaymentDate.get(Calendar.MONTH) + 1;
    firstRepaymentDay = firstRepaymentDate.get(Calendar.DATE);
    // The field shows only year and month. The day is kept in `firstRepaymentDay`.
    firstRepaymentInput.setText(getString(R.string.date, firstRepaymentYear, firstRepaymentMonth));
  }

  private void bindListeners() {
    // Changes to the housing-fund amount and to the loan amount go to two separate watcher
    // objects.
    housingFundLoanTotalInput.addTextChangedListener(new AmountSumWatcher(this));
    loanTotalInput.addTextChangedListener(new TotalSumWatcher(this));
    loanCategorySpinner.setOnItemSelectedListener(new LoanTypeSelectListener(this));
    calculateMethodSpinner.setOnItemSelectedListener(new CalculateMethodSelectListener(this));
    loanRateInputSpinner.setOnItemSelectedListener(new RateInputSelectListener(this));
    calculateButton.setOnClickListener(new CalculateClickListener(this));
    resetButton.setOnClickListener(new ClearClickListener(this));
    // `TYPE_NULL` keeps the soft keyboard from opening, so these three fields are changed only
    // through the picker dialogs. A click handler and a focus handler are both attached, so a tap
    // that only moves focus into the field can still open the picker.
    firstRepaymentInput.setInputType(InputType.TYPE_NULL);
    firstRepaymentInput.setOnClickListener(new DatePickClickListener(this));
    firstRepaymentInput.setOnFocusChangeListener(new DatePickFocusListener(this));
    loanYearsInput.setInputType(InputType.TYPE_NULL);
    loanYearsInput.setOnClickListener(new PeriodPickClickListener(this));
    loanYearsInput.setOnFocusChangeListener(new PeriodPickFocusListener(this));
    housingFundYearsInput.setInputType(InputType.TYPE_NULL);
    housingFundYearsInput.setOnClickListener(new FundPeriodPickClickListener(this));
    housingFundYearsInput.setOnFocusChangeListener(new FundPeriodPickFocusListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The window feature must be requested before `setContentView`, and the custom title layout is
    // applied after it.
    super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.main);
    super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
    // `setDefaultValues` runs after `bindListeners`, so the spinner selections it makes are
    // reported to the listeners just attached.
    initViews();
    bindListeners();
    setDefaultValues();
    // Puts a banner into `mainADLayout` and keeps the loaded interstitial in a field for later
    // use.
    AdManager.addBannerAd(this, (LinearLayout) findViewById(R.id.mainADLayout));
    interstitialAd = AdManager.loadInterstitial(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
