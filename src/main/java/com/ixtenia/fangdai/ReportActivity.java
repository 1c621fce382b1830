/*
 * Displays a loan repayment schedule passed in the launching intent's extras and can export it as
 * an .xls workbook through jxl. onCreate runs initViews, which reads the extras and binds the
 * views, ads and buttons. It then runs showReport, which formats the summary, picks the title and
 * bottom figure by report type, and binds the record list to a SimpleAdapter. exportReport builds
 * a file name from the displayed summary and hands it to writeWorkbook, which reads the same text
 * views and the adapter, so both need showReport to have run first.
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
import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ReportActivity extends BaseActivity
{
  /**
   * These are the extras of the launching intent; showReport reads all its inputs from here.
   */
  Bundle extras;
  InterstitialAd interstitialAd;

  private TextView titleView;
  private TextView headerRightView;
  private SimpleAdapter listAdapter;
  private ListView listView;
  private ImageView headerIcon;
  private TextView totalView;
  private TextView returnTotalView;
  private TextView returnLoanTotalView;
  private TextView monthView;
  private TextView repaymentRateView;
  private TextView averageLabel;
  private TextView averageValue;
  private Button exportButton;
  private Button graphButton;
  int reportType;
  private String loanCategory;
  /**
   * A list of HashMaps taken from the "arrayList" extra, keyed by month, interestByMonth,
   * principalByMonth, remainingPrincipal and repaymentByMonth.
   */
  private ArrayList records;
  /**
   * Stays null unless reportType is 1 or 2.
   */
  String reportTitle = null;

  /**
   * Sheet layout: rows 0 to 2 hold summary pairs, with labels in columns 0 and 2 and their values
   * in columns 1 and 3. Row 5 is the table header, and repayment rows start at row 6. A failure
   * is printed and told to the user.
   */
  private void writeWorkbook(String parentFolderPath, String reportSavePath, String reportTitle)
  {
    // The name is appended directly to the folder path with no separator added, followed by the
    // .xls extension.
    File reportFile = new File(parentFolderPath + reportSavePath + ".xls");
    // try-with-resources closes the stream even when writing throws; on success, wwb.close() below
    // finishes the workbook first.
    try (FileOutputStream out = new FileOutputStream(reportFile)) {
      WritableWorkbook wwb = Workbook.createWorkbook(out);
      WritableSheet ws = wwb.createSheet(reportTitle, 0);

      ws.addCell(new Label(0, 0, getString(R.string.totalTextView)));
      ws.addCell(new Label(2, 0, getString(R.string.repaymentTotalTextView)));
      ws.addCell(new Label(0, 1, getString(R.string.monthTextView)));
      ws.addCell(new Label(2, 1, getString(R.string.interestTotalTextView)));
      ws.addCell(new Label(0, 2, getString(R.string.repaymentRate)));
      ws.addCell(new Label(2, 2, averageLabel.getText().toString()));

      ws.addCell(new Label(1, 0, totalView.getText().toString()));
      ws.addCell(new Label(3, 0, returnTotalView.getText().toString()));
      ws.addCell(new Label(1, 1, monthView.getText().toString()));
      ws.addCell(new Label(3, 1, returnLoanTotalView.getText().toString()));
      ws.addCell(new Label(1, 2, repaymentRateView.getText().toString()));
      ws.addCell(new Label(3, 2, averageValue.getText().toString()));

      int length = listAdapter.getCount();

      ws.addCell(new Label(0, 5, getString(R.string.repaymentMonth)));
      ws.addCell(new Label(1, 5, getString(R.string.interestByMonth)));
      ws.addCell(new Label(2, 5, getString(R.string.principalByMonth)));
      ws.addCell(new Label(3, 5, getString(R.string.repaymentByMonth)));
      ws.addCell(new Label(4, 5, getString(R.string.remainingPrincipal)));
      HashMap item;
      // Row i holds adapter item i - 6, so 240 records fill rows 6 to 245.
      for (int i = 6; i < length + 6; i++) {
        item = (HashMap)listAdapter.getItem(i - 6);

        ws.addCell(new Label(0, i, (String)item.get("month")));
        ws.addCell(new Label(1, i, (String)item.get("interestByMonth")));
        ws.addCell(new Label(2, i, (String)item.get("principalByMonth")));
        ws.addCell(new Label(3, i, (String)item.get("repaymentByMonth")));
        ws.addCell(new Label(4, i, (String)item.get("remainingPrincipal")));
      }

      wwb.write();
      wwb.close();
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, getString(R.string.exportFailed), Toast.LENGTH_LONG).show();
    }
  }

  private void initViews() {
    this.extras = getIntent().getExtras();
    // Ads are set up before the views are looked up; the interstitial is kept in a field.
    AdManager.addBannerAd(this, (LinearLayout)findViewById(R.id.reportADLayout));
    this.interstitialAd = AdManager.loadInterstitial(this);
    this.totalView = ((TextView)findViewById(R.id.totalTextView));
    this.returnTotalView = ((TextView)findViewById(R.id.returnTotalTextView));
    this.returnLoanTotalView = ((TextView)findViewById(R.id.returnLoanTotalTextView));
    this.monthView = ((TextView)findViewById(R.id.monthTextView));
    this.averageLabel = ((TextView)findViewById(R.id.averageByMonthLabel));
    this.averageValue = ((TextView)findViewById(R.id.averageByMonthTextView));
    this.repaymentRateView = ((TextView)findViewById(R.id.repaymentRateTextView));
    this.listView = ((ListView)findViewById(R.id.listView));
    this.graphButton = ((Button)findViewById(R.id.graphButton));
    this.graphButton.setOnClickListener(new ReportGraphClickListener(this));
    this.exportButton = ((Button)findViewById(R.id.exportButton));
    this.exportButton.setOnClickListener(new ReportSaveClickListener(this));
    this.titleView = ((TextView)findViewById(R.id.tv_title));

    this.headerIcon = ((ImageView)findViewById(R.id.iv_header_icon));
    this.headerIcon.setOnClickListener(new ReportHomeClickListener(this));
    this.headerRightView = ((TextView)findViewById(R.id.tv_header_right));
    this.headerRightView.setText(R.string.back);
    this.headerRightView.setOnClickListener(new ReportCloseClickListener(this));
  }

  private void showReport()
  {
    // Two decimals with at least one integer digit, so 0.5 prints as 0.50.
    DecimalFormat df = new DecimalFormat("#0.00");
    this.reportType = this.extras.getInt("reportType");
    // totalLoan is in units of ten thousand yuan, matching the wanYuan label, while
    // totalLoanRepayment is in plain yuan.
    Double totalPrice = Double.valueOf(this.extras.getDouble("totalLoan"));
    Double monthCount = Double.valueOf(this.extras.getDouble("totalMonths"));
    Double totalRepayment = Double.valueOf(this.extras.getDouble("totalLoanRepayment"));
    Double rate = Double.valueOf(this.extras.getDouble("loanRate"));
    this.loanCategory = this.extras.getString("loanCategory");
    this.totalView.setText(df.format(totalPrice) + getString(R.string.wanYuan));
    this.returnTotalView.setText(df.format(totalRepayment) + getString(R.string.yuan));
    // Interest is the repayment minus the principal converted to yuan. With totalLoan 100 and
    // totalLoanRepayment 1500000, this shows 1500000 - 100 * 10000 = 500000.00.
    this.returnLoanTotalView.setText(df.format(totalRepayment.doubleValue() - totalPrice.doubleValue() * 10000.0D) + getString(R.string.yuan));
    // intValue truncates, so 240.0 months shows as 240.
    this.monthView.setText(monthCount.intValue() + getString(R.string.month));
    this.repaymentRateView.setText(df.format(rate) + "%");
    // Type 1 shows the fixed monthly payment under the default label. Type 2 relabels the slot and
    // shows the last month's payment. Any other type leaves the title and this value unset.
    if (this.reportType == 1) {
      this.reportTitle = getString(R.string.MatchingServiceReportTitle);

      double repaymentByMonth = this.extras.getDouble("repaymentByMonth");
      this.averageValue.setText(df.format(repaymentByMonth) + getString(R.string.yuan));
    }

    if (this.reportType == 2) {
      this.reportTitle = getString(R.string.MatchingPrincipalReportTitle);

      double lastMonthRepayment = this.extras.getDouble("lastMonthRepayment");
      this.averageLabel.setText(getString(R.string.lastMonthRepayment));
      this.averageValue.setText(df.format(lastMonthRepayment) + getString(R.string.yuan));
    }
    this.titleView.setText(this.reportTitle);
    // true makes the child animations share the set's interpolator.
    AnimationSet animationSet = new AnimationSet(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    alphaAnimation.setDuration(50L);
    animationSet.addAnimation(alphaAnimation);

    // Each row slides down from one row height above its place while fading in.
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);

    translateAnimation.setDuration(200L);
    animationSet.addAnimation(translateAnimation);

    // Each list row starts its animation a quarter of the animation duration after the row before
    // it.
    LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.25F);
    listView.setLayoutAnimation(controller);
    this.records = (ArrayList) this.extras.get("arrayList");//还款数据
    // Keys and view ids are matched by position: each key's value goes to the view id at the same
    // index.
    String[] keys = { "month", "interestByMonth", "principalByMonth", "remainingPrincipal", "repaymentByMonth" };
    listAdapter = new SimpleAdapter(this, this.records, R.layout.report_listview, 
      keys, new int[] { R.id.monthTextView, R.id.interestByMonthTextView, R.id.principalByMonthTextView, R.id.remainingPrincipalTextView, R.id.repaymentByMonthTextView });// 将数据绑定到布局文件中的相应ID

    listView.setAdapter(this.listAdapter);
  }
final void exportReport()
  {
    // The name is made of the title, the loan category and the displayed total and month texts
    // with their units, so showReport must have filled these first.
    String reportSaveFilePath = this.reportTitle + "_" + this.loanCategory + "_" + this.totalView.getText().toString() + "_" + this.monthView.getText().toString();

    String parentFolderPath = FileStorage.getExternalStoragePath();

    // Without an external storage path, the user is warned and nothing is written.
    if (parentFolderPath == null) {
      Toast.makeText(this, getString(R.string.exportWaring), Toast.LENGTH_LONG).show(); return;
    }

    // This notice appears before writing starts, so a failure toast from writeWorkbook may follow
    // it.
    Toast.makeText(this, getString(R.string.exportInfo, reportSaveFilePath), Toast.LENGTH_LONG).show();

    writeWorkbook(parentFolderPath, reportSaveFilePath, this.reportTitle);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

    setContentView(R.layout.report);

    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);

    // initViews must run before showReport, which uses the extras and views found there.
    initViews();

    showReport();
  }

  public void onStart() { super.onStart(); }

  public void onStop()
  {
    super.onStop();
  }
}
