/*
 * Input screen for an early-repayment calculation. It collects loan amount, rate discount,
 * repayment method, loan category, term, first repayment date, planned early repayment date and
 * the early-repayment options. onCreate runs initViews, setListeners and setDefaultValues in that
 * order, each relying on views found by the earlier step. Date and term fields accept no typing; a
 * tap or focus opens a wheel-picker dialog whose confirm listener is given this activity and the
 * field. Chosen values are kept in package-private fields that these listener classes can reach.
 * Months in those fields are 1-based, while applyDates and the pickers convert them for Calendar's
 * zero-based MONTH.
 */
package com.ixtenia.fangdai.early;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class EarlyRepaymentCalcuatorActivity extends BaseActivity{

	private TextView titleView;
	private TextView headerRightView;
	
	private TableRow totalRow;
	private TableRow loanRateRow;
	private TableRow discountRow;

	TableRow rateChangeRow;
	
	TableRow earlyPartTotalRow;
	TableRow earlyPartMethodRow;
	EditText totalEditText;
	EditText discountEditText;


	Spinner rateChangeSpinner;
	EditText firstRepaymentEditText;
	EditText expectedRepaymentEditText;
	EditText earlyPartTotalEditText;
	private Button calculateButton;
	private Button resetButton;
	
	Spinner repaymentMethodSpinner;
	Spinner loanCategorySpinner;
	EditText loanYearsEditText;
	Spinner earlyRepaymentMethodSpinner;
	Spinner earlyPartRepaymentMethodSpinner;
	
	//利率选项适配器
	private ArrayAdapter rateAdapter;
	int calculationCount=1;
	
	InterstitialAd interstitialAd;

	/*首次还款与提前还款相关设置 start*/
	DatePickerDialog dateDialog;

	PeriodPickerDialog periodDialog;

	Calendar firstDate;
	int firstYear;
	int firstMonth;
	int firstDay;
	
	Calendar earlyDate;
	int earlyYear;
	int earlyMonth;
	int earlyDay;
	
	/**
	 * The default term is 20 years and 0 months, which setDefaultValues turns into 240 periods.
	 */
	int periodYears=20;
	int periodMonths=0;
	private int periodDay=1;
	/*首次还款与提前还款相关设置 end*/
	
	int totalPeriods=0;

	
	/**
	 * 首次还款日
	 */
	void showFirstDatePicker(EditText view){
		Calendar initial = Calendar.getInstance();
		// The stored month is 1-based, so 1 is subtracted for Calendar; for example, firstMonth 3
		// becomes MONTH 2.
		initial.set(firstYear, firstMonth-1, firstDay);
		
		dateDialog = new DatePickerBuilder(this,initial ).setPositiveButton(getString(R.string.ok), new EarlyCalcFirstDateConfirmListener(this, view))
				.setTitle(getString(R.string.chooseFirst))
        		.setNegativeButton(getString(R.string.cancel), null)
				.create();
		dateDialog.show();

	}

	/**
	 * 提前还款日
	 */
	void showEarlyDatePicker(EditText view){
		Calendar initial = Calendar.getInstance();
		// Same conversion as the first date: earlyMonth is 1-based and Calendar's MONTH is
		// zero-based.
		initial.set(earlyYear, earlyMonth-1, earlyDay);
		
		dateDialog = new DatePickerBuilder(this,initial ).setPositiveButton(getString(R.string.ok), new EarlyCalcEarlyDateConfirmListener(this, view))
				.setTitle(getString(R.string.chooseEarly))
        		.setNegativeButton(getString(R.string.cancel), null)
				.create();
		dateDialog.show();

	}

	/**
	 * 贷款期限
	 */
	void showPeriodPicker(EditText view){
		Calendar initial = Calendar.getInstance();
		//以当前期限作为初始值
		initial.set(periodYears, periodMonths, periodDay);
		
		periodDialog = new PeriodPickerBuilder(this,initial ).setPositiveButton(getString(R.string.ok), new EarlyCalcPeriodConfirmListener(this,view))
				.setTitle(getString(R.string.choosePeriods))
        		.setNegativeButton(getString(R.string.cancel), null)
				.create();
		periodDialog.show();
	}
	
	/**
	 * 初始化相应控件
	 */
	private void initViews(){
		titleView=(TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.earlyRepayment));
		
		headerRightView=(TextView) findViewById(R.id.tv_header_right);
		headerRightView.setText(R.string.back);
		headerRightView.setOnClickListener(new EarlyCalcCloseListener(this));
		
		final Resources res=getResources();
		
		totalRow=(TableRow) findViewById(R.id.totalTableRow);
		loanRateRow=(TableRow) findViewById(R.id.loanRateTableRow);
		discountRow=(TableRow) findViewById(R.id.discountTableRow);

		//提前还款
		earlyPartTotalRow=(TableRow) findViewById(R.id.eaylyPartRepaymentTotalTableRow);
		// The partial-repayment amount row starts hidden.
		earlyPartTotalRow.setVisibility(View.GONE);
		
		rateChangeRow=(TableRow) findViewById(R.id.rateChangeTableRow);
		earlyPartMethodRow=(TableRow) findViewById(R.id.eaylyPartRepaymentMethodTableRow);
		// The partial-repayment method row also starts hidden.
		earlyPartMethodRow.setVisibility(View.GONE);

		//贷款类别
		repaymentMethodSpinner=(Spinner) findViewById(R.id.repaymentMethodSpinner);
		loanCategorySpinner=(Spinner) findViewById(R.id.loanCategorySpinner);
		rateChangeSpinner=(Spinner) findViewById(R.id.rateChangeSpinner);
		loanYearsEditText=(EditText) findViewById(R.id.loanYearsEditText);
		//提前还款方式
		earlyRepaymentMethodSpinner = (Spinner) findViewById(R.id.earlyRepaymentMethodSpinner);
		earlyPartRepaymentMethodSpinner = (Spinner) findViewById(R.id.earlyPartRepaymentMethodSpinner);

		//还款方式
		String[] repaymentMethod={res.getString(R.string.repaymentMothed1),res.getString(R.string.repaymentMothed2)};
		SpinnerHelper.setupSpinner(this, repaymentMethodSpinner, repaymentMethod);
		
		String[] loanCates={res.getString(R.string.loanCate1),res.getString(R.string.loanCate2)};
		SpinnerHelper.setupSpinner(this, loanCategorySpinner, loanCates);

		String[] rateOptions={res.getString(R.string.rateChange1),res.getString(R.string.rateChange2)};
		SpinnerHelper.setupSpinner(this, rateChangeSpinner, rateOptions);

		//加载利率选项
		final String[] rateArray = LoanRateTable.defaultRateLabel;
		rateAdapter = new ArrayAdapter(this,
				R.layout.simple_spinner_item,rateArray);    
		//定义下拉列表下拉时的菜单样式    
		rateAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);    
		
		//提前还款方式	
		String[] earlyRepaymentMethod={getString(R.string.earlyRepaymentMothed1),getString(R.string.earlyRepaymentMothed2)};
		SpinnerHelper.setupSpinner(this, earlyRepaymentMethodSpinner, earlyRepaymentMethod);
		
		String[] earlyPartRepaymentMethod={getString(R.string.earlyPartRepaymentMothed1),getString(R.string.earlyPartRepaymentMothed2)};
		SpinnerHelper.setupSpinner(this, earlyPartRepaymentMethodSpinner, earlyPartRepaymentMethod);

		totalEditText=(EditText) findViewById(R.id.totalEditText);
		discountEditText=(EditText) findViewById(R.id.discountEditText);
		firstRepaymentEditText=(EditText) findViewById(R.id.firstTimeRepaymentEditText);
		expectedRepaymentEditText=(EditText) findViewById(R.id.expectedTimeRepaymentEditText);
		earlyPartTotalEditText=(EditText) findViewById(R.id.eaylyPartRepaymentTotalEditText);

		calculateButton=(Button) findViewById(R.id.calculateButton);
		resetButton=(Button) findViewById(R.id.resetButton);
	}
	
	/**
	 * 为按键增加监听作用
	 */
	private void setListeners(){
		//贷款类别
		loanCategorySpinner.setOnItemSelectedListener(new EarlyCalcRowToggleListener(this));
		
		// TYPE_NULL keeps the soft keyboard away, so these fields act as buttons. A focus listener
		// is set alongside the click listener because the first tap on an unfocused EditText gives
		// it focus rather than firing a click.
		firstRepaymentEditText.setInputType(InputType.TYPE_NULL);
		firstRepaymentEditText.setOnClickListener(new EarlyCalcFirstDateClickListener(this));
		firstRepaymentEditText.setOnFocusChangeListener(new EarlyCalcFirstDateFocusListener(this));
		
		expectedRepaymentEditText.setInputType(InputType.TYPE_NULL);
		expectedRepaymentEditText.setOnClickListener(new EarlyCalcEarlyDateClickListener(this));
		expectedRepaymentEditText.setOnFocusChangeListener(new EarlyCalcEarlyDateFocusListener(this));
		
		loanYearsEditText.setInputType(InputType.TYPE_NULL);
		loanYearsEditText.setOnClickListener(new EarlyCalcPeriodClickListener(this));
		loanYearsEditText.setOnFocusChangeListener(new EarlyCalcPeriodFocusListener(this));
		//提前还款方式
		earlyRepaymentMethodSpinner.setOnItemSelectedListener(new EarlyCalcModeSelectListener(this));
		
		resetButton.setOnClickListener(new EarlyCalcResetListener(this));
		calculateButton.setOnClickListener(new EarlyCalcResultListener(this));

	}
	
	/**
	 * 为各项变量设置默认值
	 */
	final void setDefaultValues(){
		//初始化期限
		totalPeriods=periodYears*12+periodMonths;
		
		String loanPeriodString=getString(R.string.periods,periodYears,periodMonths,totalPeriods);
		//初始化按钮
		loanYearsEditText.setText(loanPeriodString);
		//初始化额度输入框
		totalEditText.setText("");
		//提前还款
		earlyPartTotalEditText.setText("");
		//初始化折扣
		discountEditText.setText("1.0");
		
		//初始化首次还款时间与期望还款时间
		firstDate=Calendar.getInstance();
		//初始化首次还款日期为2年前
		firstYear=firstDate.get(Calendar.YEAR)-2;
		// The month is stored 1-based for display; pickers and applyDates subtract 1 again.
		firstMonth=firstDate.get(Calendar.MONTH)+1;
		firstDay=firstDate.get(Calendar.DAY_OF_MONTH);
		// Only the year and month are shown, although the day is kept in firstDay.
		firstRepaymentEditText.setText(
				getString(R.string.date, firstYear,firstMonth));
		//初始化提前还款时间
		earlyDate=Calendar.getInstance();
		earlyYear=earlyDate.get(Calendar.YEAR);
		earlyMonth=earlyDate.get(Calendar.MONTH)+1;
		earlyDay=earlyDate.get(Calendar.DAY_OF_MONTH);
		expectedRepaymentEditText.setText(
				getString(R.string.date, earlyYear,earlyMonth));
		
	
	}
	
	/**
	 * 为各个时间的时候进行赋值
	 */
	final void applyDates(){
		// clear() resets every field, including the time of day, so each Calendar holds only the
		// chosen date. setDefaultValues must run first, because it creates firstDate and
		// earlyDate.
		firstDate.clear();
		firstDate.set(Calendar.YEAR, firstYear);
		// Converts the 1-based stored month back to Calendar's zero-based MONTH.
		firstDate.set(Calendar.MONTH, firstMonth-1);
		firstDate.set(Calendar.DAY_OF_MONTH, firstDay);
		
		earlyDate.clear();
		earlyDate.set(Calendar.YEAR, earlyYear);
		earlyDate.set(Calendar.MONTH, earlyMonth-1);
		earlyDate.set(Calendar.DAY_OF_MONTH, earlyDay);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView and set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.early_repayment);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);  

		initViews();
		
		//为和按键相关的项目添加监听事件
		setListeners();

		//设置不同模块的初始化值
		setDefaultValues();
		
		// Ads are set up after the views and defaults. The interstitial is kept in a field so it
		// can be shown later.
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.earlyADLayout);
		AdManager.addBannerAd(this, adLayout);
		
		interstitialAd = AdManager.loadInterstitial(this);

	}
}
