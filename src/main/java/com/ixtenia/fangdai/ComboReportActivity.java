/*
 * Shows a report for a loan split into a housing-fund part and a second loan part. onCreate binds
 * views in initViews and then fills them in populateReport. populateReport reads every figure from
 * the intent extras, formats it to two decimals, and sets reportTitle, loanCategory, totalMonths
 * and the list adapter. exportReport reuses those fields and the on-screen total to name a file.
 * exportToExcel then copies the summary text views and every adapter row into one sheet with the
 * JXL library, so the export holds what is displayed, not the raw extras.
 */
package com.ixtenia.fangdai;

import android.os.Bundle;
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
import android.widget.Toast;

import com.baidu.mobads.InterstitialAd;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ComboReportActivity extends BaseActivity  {

	private TextView  totalAmountTextView, housingFundLoanRateTextView, loanRateTextView, monthAmountTextView;
	private TextView housingFundLoanTotalTextView, loanTotalTextView, loanAmountTextView;
	private TextView fundLoanRepaymentTotalTextView, loanRepaymentTotalTextView, repaymentAmountTextView;
	private TextView fundLoanInterestTotalTextView, loanInterestTotalTextView, interestAmountTextView;
	private TextView averageByMonthLabel, fundLoanAverageByMonthTextView, loanAverageByMonthTextView;
	private TextView averageByMonthAmountTextView, titleTextView,  headerRightTextView;
	private ListView listView;
	private Button graphButton,exportButton;
	private SimpleAdapter adapter; 
	private String loanCategory;
	/**
	 * Stored by initViews and read by populateReport, which needs it non-null.
	 */
	Bundle extras ;
	/**
	 * Truncated from a double extra; used in the total label and in the export file name.
	 */
	int totalMonths; 
	InterstitialAd interstitialAd;
	/**
	 * Set only for reportType 1 or 2. With any other type it stays null, and it is still used as
	 * the title, as part of the file name and as the sheet name.
	 */
	String reportTitle=null;
	private ImageView headerIcon; 
	
	/**
	 * Writes the summary block in rows 0 to 5 and the monthly schedule from row 9 on. A failure
	 * is printed and told to the user after the toast shown before this call.
	 */
	private void exportToExcel(String address, String fileName , String sheetName ) {
		
		// The address is joined to the name without a separator, so it must already end with one.
		File outputFile = new File( address + fileName + ".xls" );
		// The stream is closed when the block ends, after the workbook has been written and
		// closed.
		try (FileOutputStream out = new FileOutputStream(outputFile)) {
			
			WritableWorkbook wwb;
			wwb = Workbook.createWorkbook( out );         
		
			WritableSheet sheet = wwb.createSheet( sheetName, 0 );  
	
			// The fourth header is read from the total label, which populateReport has already
			// extended with the month count.
			String colHeaderValueArray[] = {getString(R.string.unit), getString(R.string.housingFund), getString(R.string.loan), totalAmountTextView.getText().toString() };       
			Label cell = null; 
			
			for (int col = 0; col < colHeaderValueArray.length; col++) {
				cell = new Label( col, 0, colHeaderValueArray[col] );   
				sheet.addCell( cell );       
			}

			// The last row label is read from the view, so for reportType 2 it carries the
			// last-month label set in populateReport.
			String rowHeaderValueArray[] = {getString(R.string.repaymentRate),getString(R.string.totalTextView),getString(R.string.repaymentTotalTextView),getString(R.string.interestTotalTextView) ,  averageByMonthLabel.getText().toString()};
			for (int row = 0; row < rowHeaderValueArray.length; row++) {
				cell = new Label( 0, row+1, rowHeaderValueArray[row] );
				sheet.addCell( cell );       
			}
			// Fifteen values, three per summary row, in row-label order. The rate row has no
			// combined value, so its third cell is a dash.
			String cellValueArray[] = {housingFundLoanRateTextView.getText().toString(), loanRateTextView.getText().toString(), "---" , housingFundLoanTotalTextView.getText().toString(), loanTotalTextView.getText().toString(), loanAmountTextView.getText().toString(), fundLoanRepaymentTotalTextView.getText().toString(), loanRepaymentTotalTextView.getText().toString(), repaymentAmountTextView.getText().toString(), this.fundLoanInterestTotalTextView.getText().toString(), loanInterestTotalTextView.getText().toString(), interestAmountTextView.getText().toString(), fundLoanAverageByMonthTextView.getText().toString(),loanAverageByMonthTextView.getText().toString(), averageByMonthAmountTextView.getText().toString() };
			for (int row = 0; row < rowHeaderValueArray.length; row++) {
				
				// Summary row r takes indexes 3r, 3r+1 and 3r+2. For r = 1 (sheet row 2) these are
				// indexes 3, 4 and 5: the fund total, the loan total and their sum.
				cell = new Label( 1, row+1, cellValueArray[row*3] );
				sheet.addCell( cell );       
				
				cell = new Label( 2, row+1, cellValueArray[row*3+1] );
				sheet.addCell( cell );    
				
				cell = new Label( 3, row+1, cellValueArray[row*3+2] );
				sheet.addCell( cell );       

			}
			
			// Rows 6 and 7 stay empty; the schedule header goes in row 8 and the items start in
			// row 9.
			int count = adapter.getCount();

			String colHeaderValueArray2[] = {getString(R.string.repaymentMonth), getString(R.string.fundLoanRepaymentByMonth), getString(R.string.loanRepaymentByMonth), getString(R.string.repaymentAmountByMonth), getString(R.string.remainingPrincipal) };       
			for (int col = 0; col < colHeaderValueArray2.length; col++) {
				cell = new Label( col, 8, colHeaderValueArray2[col] );   
				sheet.addCell( cell );       
			}

			for (int row = 0; row < count; row++) {
				// Each list item must be a HashMap with String values. Any other type throws, and
				// the catch below turns that into the failure toast.
				HashMap item = (HashMap) adapter.getItem(row);

				cell = new Label( 0, row+9, (String)item.get("month") );
				sheet.addCell( cell );       

				cell = new Label( 1, row+9, (String)item.get("fundRepaymentByMonth") );
				sheet.addCell( cell );       

				cell = new Label( 2, row+9, (String)item.get("repaymentByMonth") );
				sheet.addCell( cell );       

				cell = new Label( 3, row+9, (String)item.get("repaymentAmountByMonth") );
				sheet.addCell( cell );       

				cell = new Label( 4, row+9, (String)item.get("remainingPrincipal") );
				sheet.addCell( cell );       
			}
			
			wwb.write();
			wwb.close();
			
			} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.exportFailed), Toast.LENGTH_LONG).show();
				}
		
	}
	
	private void initViews() {
		// Kept in a field because populateReport reads every report figure from it.
		extras = getIntent().getExtras();

        AdManager.addBannerAd(this, (LinearLayout) findViewById(R.id.comboreportADLayout));

		interstitialAd = AdManager.loadInterstitial(this);
		
		totalAmountTextView = (TextView) findViewById(R.id.totalAmountTextView);
		housingFundLoanRateTextView = (TextView) findViewById(R.id.housingFundLoanRateTextView);
		loanRateTextView = (TextView) findViewById(R.id.loanRateTextView);
		monthAmountTextView = (TextView) findViewById(R.id.monthAmountTextView);

		housingFundLoanTotalTextView = (TextView) findViewById(R.id.housingFundloanTotalTextView);
		loanTotalTextView = (TextView) findViewById(R.id.loanTotalTextView);
		loanAmountTextView = (TextView) findViewById(R.id.loanAmountTextView);
		
		fundLoanRepaymentTotalTextView = (TextView) findViewById(R.id.fundLoanRepaymentTotalTextView);
		loanRepaymentTotalTextView = (TextView) findViewById(R.id.loanRepaymentTotalTextView);
		repaymentAmountTextView = (TextView) findViewById(R.id.repaymentAmountTextView);

		fundLoanInterestTotalTextView = (TextView) findViewById(R.id.fundLoanInterestTotalTextView);
		loanInterestTotalTextView = (TextView) findViewById(R.id.loanInterestTotalTextView);
		interestAmountTextView = (TextView) findViewById(R.id.interestAmountTextView);
		
		averageByMonthLabel = (TextView) findViewById(R.id.averageByMonthLabel);
		fundLoanAverageByMonthTextView = (TextView) findViewById(R.id.fundLoanAverageByMonthTextView);
		loanAverageByMonthTextView = (TextView) findViewById(R.id.loanAverageByMonthTextView);
		averageByMonthAmountTextView = (TextView) findViewById(R.id.averageByMonthAmountTextView);
		
		listView = (ListView) findViewById(R.id.listView);
		
		graphButton = (Button) findViewById(R.id.graphButton);
		graphButton.setOnClickListener(new ComboReportGraphClick(this));
		
		exportButton = (Button) findViewById(R.id.exportButton);
		exportButton.setOnClickListener(new ComboReportExportClick(this));

		titleTextView = (TextView) findViewById(R.id.tv_title);
		headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
		headerIcon.setOnClickListener(new ComboReportHomeClick(this));
		
		headerRightTextView = (TextView) findViewById(R.id.tv_header_right);
		headerRightTextView.setText(R.string.back);
		headerRightTextView.setOnClickListener(new ComboReportCloseClick(this));
	}
	
	private void populateReport() {
		// Shows each amount and rate with at least one integer digit and exactly two decimals,
		// e.g. 4.9 as 4.90 and 0.5 as 0.50.
		DecimalFormat decimalFormat = new DecimalFormat("#0.00"); 
		double fundRepaymentByMonth, repaymentByMonth,  fundLastMonthRepayment, lastMonthRepayment;

		int reportType = extras.getInt("reportType");
		// Bundle.getDouble returns 0.0 for a missing key, so an absent amount shows as 0.00
		// instead of failing.
		Double totalLoan = extras.getDouble("totalLoan");
		Double totalFundLoan = extras.getDouble("totalFundLoan");
		Double loanRate = extras.getDouble("loanRate");
		Double fundLoanRate = extras.getDouble("fundLoanRate");

		Double totalLoanRepayment = extras.getDouble("totalLoanRepayment");
		Double totalFundRepayment = extras.getDouble("totalFundRepayment");
		
		// The month count arrives as a double and is truncated, e.g. 240.0 becomes 240.
		totalMonths = (int) extras.getDouble("totalMonths");
		loanCategory = extras.getString("loanCategory");
		
        // Type 1 shows the fixed monthly payment of each part in the last summary row, with their
        // sum in the third column.
        if(reportType == 1) {   
    		reportTitle = getString(R.string.MatchingServiceReportTitle);

    		repaymentByMonth = extras.getDouble("repaymentByMonth");
    		fundRepaymentByMonth = extras.getDouble("fundRepaymentByMonth");
    		
        	fundLoanAverageByMonthTextView.setText(((decimalFormat.format(fundRepaymentByMonth))));
        	loanAverageByMonthTextView.setText(decimalFormat.format(repaymentByMonth));
        	averageByMonthAmountTextView.setText((decimalFormat.format(fundRepaymentByMonth + repaymentByMonth ))) ;
        }

        // Type 2 relabels that row and shows each part's last-month payment instead. Any other
        // type leaves the row as laid out and the title null.
        if(reportType == 2) {

        	reportTitle = getString(R.string.MatchingPrincipalReportTitle);

        	lastMonthRepayment = extras.getDouble("lastMonthRepayment");
    		fundLastMonthRepayment = extras.getDouble("fundLastMonthRepayment");
    		
    		averageByMonthLabel.setText(getString(R.string.lastMonthRepayment));
    		
        	fundLoanAverageByMonthTextView.setText(decimalFormat.format(fundLastMonthRepayment));
        	loanAverageByMonthTextView.setText(decimalFormat.format(lastMonthRepayment));
        	averageByMonthAmountTextView.setText(decimalFormat.format(fundLastMonthRepayment+lastMonthRepayment));
        }
        
        titleTextView.setText(reportTitle);
 
		// Appends the formatted month count to the label's current text, so running this twice
		// would append it twice.
		totalAmountTextView.setText(totalAmountTextView.getText() + getString (R.string.monthsAmount, totalMonths ));

		// Rates are formatted as given and followed by a percent sign, e.g. 4.9 becomes 4.90%.
		housingFundLoanRateTextView.setText(decimalFormat.format((fundLoanRate)) + "%" );
		loanRateTextView.setText(decimalFormat.format(loanRate) + "%");

		housingFundLoanTotalTextView.setText(decimalFormat.format(totalFundLoan));
		loanTotalTextView.setText(decimalFormat.format(totalLoan));
		loanAmountTextView.setText(decimalFormat.format(totalFundLoan+totalLoan));

		fundLoanRepaymentTotalTextView.setText(decimalFormat.format(totalFundRepayment));	
		loanRepaymentTotalTextView.setText(decimalFormat.format(totalLoanRepayment));
		repaymentAmountTextView.setText(decimalFormat.format(totalLoanRepayment+totalFundRepayment));

		// Interest is total repaid minus principal, e.g. 150000 repaid on 100000 gives 50000.00. A
		// negative result is shown as it is.
		Double fundLoanTotalInterest = (totalFundRepayment - totalFundLoan);
		Double loanTotalInterest = (totalLoanRepayment - totalLoan);
		
		fundLoanInterestTotalTextView.setText(decimalFormat.format(( fundLoanTotalInterest)));
		loanInterestTotalTextView.setText(decimalFormat.format(loanTotalInterest));
		interestAmountTextView.setText(decimalFormat.format(fundLoanTotalInterest + loanTotalInterest ));
		
// Each list row fades in over 50 ms while it slides down over 200 ms from one row height above.
// The controller delay is a fraction of the set's 200 ms duration, so rows start 50 ms apart.
AnimationSet set = new AnimationSet(true);
        
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
        
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
        		Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        set.addAnimation(animation);
        
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.25f);
        listView.setLayoutAnimation(controller);

		// Each element must be a map holding the five keys in from; exportToExcel later reads the
		// same keys back through the adapter.
		final ArrayList arrayList = (ArrayList) extras.get("arrayList");
	
		final String[] from ={"month", "fundRepaymentByMonth", "repaymentByMonth", "repaymentAmountByMonth" , "remainingPrincipal" };
		int[] to ={R.id.monthTextView, R.id.fundLoanRepaymentByMonthTextView, R.id.loanRepaymentByMonthTextView, R.id.repaymentAmountByMonthTextView, R.id.remainingPrincipalTextView };
		// SimpleAdapter pairs from and to by position, so key i is shown in view i of each row.
		adapter = new SimpleAdapter(this, arrayList, R.layout.combo_report_listview, from, to );
		
		listView.setAdapter(adapter);
	}
	
	final void exportReport() {
		// Parses the on-screen total in the "#0.00" format it was shown in, with the device's
		// decimal mark.
		Double totalAmount = AppUtils.parseAmount(loanAmountTextView.getText().toString()) / 10000;
		// E.g. a shown total of 1200000.00 gives 120.0, so with 240 months the name ends in
		// _120.0万元_240月. Totals that are not whole ten-thousands keep all their digits, e.g.
		// 123.456789.
		String fileName = reportTitle + "_" + loanCategory + "_" + (totalAmount) + "万元_" + totalMonths + "月" ;
		String address = FileStorage.getExternalStoragePath();

		// A null path means no external storage; the method returns before any file is touched.
		if(address==null) {
			Toast.makeText(this, "导出功能需要安装存储卡，请检查！", Toast.LENGTH_LONG).show();	
			return;
		}
		// The success toast is shown before the file is written. A failure in exportToExcel adds a
		// second toast after it.
		Toast.makeText(this,  "已导出到存储卡根目录！名称为："+ fileName + ".xls", Toast.LENGTH_LONG).show();
		exportToExcel(address , fileName,  reportTitle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title must be requested before setContentView, and its layout must be set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.combo_report);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);

		// initViews must run first because populateReport writes into the views it binds and reads
		// the extras it stores.
		initViews();
		
		populateReport();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
