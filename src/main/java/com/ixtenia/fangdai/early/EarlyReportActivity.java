/*
 * Shows the result of an early-repayment calculation and can save it as a spreadsheet. onCreate
 * sets a custom title bar, then initViews finds the views, wires the listeners and loads ads, and
 * bindReportData fills the views from the intent extras. The back, detail, export and home
 * listeners hold this activity and read its extras and interstitialAd fields. exportReport builds
 * a file name from resultTitle and the current time. saveExcelReport then copies the shown texts,
 * label beside value, into one sheet of an .xls workbook.
 */
package com.ixtenia.fangdai.early;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.InterstitialAd;
import com.ixtenia.fangdai.BaseActivity;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EarlyReportActivity extends BaseActivity {

	private TextView headerRightView;
	private TextView titleView;
	private ImageView headerIcon;

	private TextView resultDetailTitleView;
	private TextView oldAverageByMonthLabel;
	private TextView oldAverageByMonthView;
	private TextView repaymentTotalView;
	private TextView repaymentThisMonthView;
	private TextView interestTotalView;
	private TextView principalTotalView;
	private TextView remainingPrincipalView;// 本月还款后剩余本金
	private TextView newAverageByMonthView;
	private TextView saveInterestTotalView;// 节省利息总额
	private TextView oldLastMonthView;// 原定终还月
	private TextView newLastMonthView;// 新终还月

	private Button detailButton;
	private Button exportButton;

	/**
	 * Intent extras, kept for bindReportData and for EarlyReportDetailListener, which forwards the
	 * whole bundle to the detail screen.
	 */
	Bundle extras;
	private String loanCategory;
	/**
	 * Read from the extras: 1 or 2 picks the title text, and 2 also relabels the first row.
	 */
	int reportType;
	/**
	 * Loaded in initViews; EarlyReportExportListener shows it before each export.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Set only when reportType is 1 or 2. Used as the detail title, the sheet name and the start
	 * of the export file name.
	 */
	String resultTitle = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// custom title bar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must come before setContentView, which would otherwise throw.
		// setFeatureInt must come after it, so the header_btn layout fills the custom title.
		setContentView(R.layout.early_repayment_result);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_btn);
		// initViews must run first, because bindReportData reads extras and writes to the views
		// initViews assigns.
		initViews();
		bindReportData();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initViews() {
		extras = this.getIntent().getExtras();
		titleView = (TextView) this.findViewById(R.id.tv_title);
		headerRightView = (TextView) this.findViewById(R.id.tv_header_right);
		headerRightView.setText(R.string.back);
		headerRightView.setOnClickListener(new EarlyReportCloseListener(this));
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.ereportADLayout);
		// The banner goes into the ereportADLayout container; the interstitial is only loaded here
		// and shown later on export.
		AdManager.addBannerAd(this, adLayout);

		interstitialAd = AdManager.loadInterstitial(this);

		resultDetailTitleView = (TextView) this
				.findViewById(R.id.result_detail_title);
		oldAverageByMonthLabel = (TextView) this
				.findViewById(R.id.oldAverageByMonthLable);
		oldAverageByMonthView = (TextView) this
				.findViewById(R.id.oldAverageByMonthTextView);

		repaymentTotalView = (TextView) this
				.findViewById(R.id.repaymentTotalTextView);
		interestTotalView = (TextView) this
				.findViewById(R.id.interestTotalTextView);
		principalTotalView = (TextView) this
				.findViewById(R.id.principalTotalTextView);

		repaymentThisMonthView = (TextView) this
				.findViewById(R.id.repaymentThisMonthTextView);
		remainingPrincipalView = (TextView) this
				.findViewById(R.id.remainingPrincipalAfterThisMonthTextView);

		newAverageByMonthView = (TextView) this
				.findViewById(R.id.newAverageByMonthTextView);
		saveInterestTotalView = (TextView) this
				.findViewById(R.id.saveinterestTotalTextView);
		oldLastMonthView = (TextView) this
				.findViewById(R.id.oldLastMonthTextView);
		newLastMonthView = (TextView) this
				.findViewById(R.id.newLastMonthTextView);

		detailButton = (Button) this.findViewById(R.id.early_detailButton);
		detailButton.setOnClickListener(new EarlyReportDetailListener(this));

		exportButton = (Button) this.findViewById(R.id.early_exportButton);
		exportButton.setOnClickListener(new EarlyReportExportListener(this));

		headerIcon = (ImageView) this.findViewById(R.id.iv_header_icon);
		headerIcon.setOnClickListener(new EarlyReportHomeListener(this));

	}

	/**
	 * bind data form intent bundle
	 */
	private void bindReportData() {
		// Two fixed decimals with at least one integer digit: 0.5 shows as "0.50" and 1234.567 as
		// "1234.57".
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		reportType = extras.getInt("reportType");
		loanCategory = extras.getString("loanCategory");
		// The array must hold at least nine values: indexes 0 to 5, 7 and 8 are shown, and index 6
		// is not read here.
		double[] states = extras.getDoubleArray("earlyRepaymentState");
		String endTime = extras.getString("old_end_time");
		String newEndTime = extras.getString("new_end_time");
		String earlyTime = extras.getString("early_time");

		// 等额本息：原定月还款额,0, 还款总额,1 ,利息总额,2,本月还款,3,新的月还款额,4 节省利息总额,5
		// 等额本金：本月还款额,0, 还款总额,1 ,利息总额,2, 本月还款本金,3,新的月还款额,4 节省利息总额,5
		oldAverageByMonthView
				.setText(decimalFormat.format(states[0]));
		repaymentTotalView.setText(decimalFormat
				.format(states[1]));
		interestTotalView.setText(decimalFormat
				.format(states[2]));
		repaymentThisMonthView.setText(decimalFormat
				.format(states[3]));

		newAverageByMonthView.setText(decimalFormat
				.format(states[4]));
		saveInterestTotalView.setText(decimalFormat
				.format(states[5]));

		oldLastMonthView.setText(endTime);
		newLastMonthView.setText(newEndTime);
		principalTotalView.setText(decimalFormat
				.format(states[7]));
		remainingPrincipalView.setText(decimalFormat
				.format(states[8]));

		// Type 1 builds a title from category, interest text and early time; type 2 uses the
		// principal text instead. Any other type leaves resultTitle null.
		if (reportType == 1) {
			resultTitle = loanCategory + "-" + getString(R.string.interest)
					+ "-" + earlyTime;
		}
		if (reportType == 2) {
			// Type 2 changes only the first row's label; its value was bound from states[0] above,
			// as for type 1.
			oldAverageByMonthLabel.setText(R.string.repaymentCurrentMonth);
			resultTitle = loanCategory + "-" + getString(R.string.principal)
					+ "-" + earlyTime;
		}
		this.titleView.setText(getString(R.string.earlyRepaymentResult));
		resultDetailTitleView.setText(resultTitle);
	}

	/**
	 * 到处报表到文件系统
	 */

	final void exportReport() {
		// Minute precision, twelve digits. Two exports in the same minute get the same name, and
		// the later one replaces the earlier file because FileOutputStream truncates an existing
		// file.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmm");
		String dateStr = sf.format(new Date());
		String fileName = resultTitle + "_" + getString(R.string.earlyRepayment)
				+ "_" + dateStr;
		String path = FileStorage.getExternalStoragePath();

		// With no external storage path, a warning is shown and nothing is written.
		if (path == null) {
			Toast.makeText(this, getString(R.string.exportWaring),
					Toast.LENGTH_LONG).show();
			return;
		}

		Toast.makeText(this, getString(R.string.exportInfo, fileName),
				Toast.LENGTH_LONG).show();
		// The toast is shown before saving; a failed save shows another one.
		saveExcelReport(path, fileName, resultTitle);
	}

	/**
	 * 保存表格报表
	 * 
	 * @param path
	 * @param fileName
	 * @param sheetTitle
	 */
	private void saveExcelReport(String path, String fileName,
			String sheetTitle) {
		// path is joined to the name with no separator added, so it must already end with one; the
		// extension is always .xls.
		File f = new File(path + fileName + ".xls");
		WritableWorkbook wb;
		// try-with-resources closes the stream on success and on failure; wb.close() inside runs
		// only when writing gets that far.
		try (FileOutputStream out = new FileOutputStream(f)) {
			wb = Workbook.createWorkbook(out);
			// One sheet, at index 0, named after the result title.
			WritableSheet sheet = wb.createSheet(sheetTitle, 0);
			Label cell;
			// Rows 0 and 1 hold the screen and result titles, and rows 2 to 11 put a label in
			// column 0 and the shown value in column 1. Row 12 holds only the reminder text.
			// Values are copied as the formatted strings from the views, so the cells are text,
			// not numbers.
			cell = new Label(0, 0, titleView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 1, resultDetailTitleView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 2, getString(R.string.oldAverageByMonth));
			sheet.addCell(cell);
			cell = new Label(1, 2, oldAverageByMonthView.getText().toString());
			sheet.addCell(cell);

			cell = new Label(0, 3, getString(R.string.repaymentTotal));
			sheet.addCell(cell);
			cell = new Label(1, 3, repaymentTotalView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 4, getString(R.string.interestTotal));
			sheet.addCell(cell);
			cell = new Label(1, 4, interestTotalView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 5, getString(R.string.principalTotal));
			sheet.addCell(cell);
			cell = new Label(1, 5, principalTotalView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 6, getString(R.string.repaymentThisMonth));
			sheet.addCell(cell);
			cell = new Label(1, 6, repaymentThisMonthView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 7, getString(R.string.remainingPrincipalAfterThisMonth));
			sheet.addCell(cell);
			cell = new Label(1, 7, remainingPrincipalView.getText().toString());
			sheet.addCell(cell);

			cell = new Label(0, 8, getString(R.string.newAverageByMonth));
			sheet.addCell(cell);
			cell = new Label(1, 8, newAverageByMonthView.getText().toString());
			sheet.addCell(cell);

			cell = new Label(0, 9, getString(R.string.saveinterestTotal));
			sheet.addCell(cell);
			cell = new Label(1, 9, saveInterestTotalView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 10, getString(R.string.oldLastMonth));
			sheet.addCell(cell);
			cell = new Label(1, 10, oldLastMonthView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 11, getString(R.string.newLastMonth));
			sheet.addCell(cell);
			cell = new Label(1, 11, newLastMonthView.getText().toString());
			sheet.addCell(cell);
			cell = new Label(0, 12, getString(R.string.remind));
			sheet.addCell(cell);
			// write to file
			wb.write();
			wb.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.exportFailed), Toast.LENGTH_LONG).show();
		}
	}

}
