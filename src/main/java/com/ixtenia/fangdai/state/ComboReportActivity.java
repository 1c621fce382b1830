/*
 * Shows a combined repayment report for a housing-fund loan and a second loan side by side, and
 * can save it as an .xls sheet. onCreate sets up the custom title bar and calls initViews, which
 * binds the views and reads the intent extras into arguments. Only then does populateReport fill
 * the totals from the two double arrays and bind the monthly list through reportAdapter.
 * exportReport builds a file name from reportTitle, loanCategory, the shown combined total and
 * totalMonths. writeExcelFile then copies the already formatted view texts and the adapter rows
 * into the sheet, so an export depends on populateReport having run first.
 */
package com.ixtenia.fangdai.state;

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
import com.ixtenia.fangdai.BaseActivity;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.Workbook;
import jxl.write.Label;

public class ComboReportActivity extends BaseActivity {
    /**
     * Extras of the launching intent. initViews sets this and populateReport reads every summary
     * value and the list from it, so populateReport must run after initViews.
     */
    Bundle arguments;
    /**
     * Created in populateReport over the list from the extras. writeExcelFile reads its rows back
     * to build the monthly part of the sheet.
     */
    private SimpleAdapter reportAdapter;
    private TextView titleView;
    private TextView headerRightView;
    private ImageView headerIcon;
    private Button graphButton;
    private Button exportButton;

    /**
     * Both values are copied from the extras in populateReport. exportReport uses them in the file
     * name, and totalMonths is also appended to the heading of the combined column.
     */
    private String loanCategory;
    int totalMonths;

    InterstitialAd interstitialAd;

    /**
     * Set from reportType in populateReport and stays null unless reportType is 1 or 2. It is
     * shown as the title, used as the sheet name and forms the first part of the export file name.
     */
    String reportTitle = null;

    /**
     * Heading of the combined column. populateReport appends the month count to the text the
     * layout gives it, and writeExcelFile copies the result into cell (3,0).
     */
    private TextView totalAmountTextView;
    private TextView housingFundLoanRateTextView;
    private TextView loanRateTextView;
    private TextView monthAmountTextView;

    private TextView housingFundLoanTotalTextView;
    private TextView loanTotalTextView;
    private TextView loanAmountTextView;
    private TextView fundLoanPrincipalTotalTextView;
    private TextView loanPrincipalTotalTextView;
    private TextView principalTotalAmountTextView;
    private TextView fundLoanInterestTotalTextView;
    private TextView loanInterestTotalTextView;
    private TextView interestAmountTextView;
    private TextView fundLoanRepaymentTotalTextView;
    private TextView loanRepaymentTotalTextView;
    private TextView repaymentAmountTextView;
    private TextView fundLoanRemainingPrincipalTextView;
    private TextView loanRemainingPrincipalTextView;
    private TextView remainingPrincipalAmountTextView;
    private TextView fundLoanRemainingInterestTextView;
    private TextView loanRemainingInterestTextView;
    private TextView remainingInterestAmountTextView;

    private ListView    listView;

    /**
     * 把计算出的报表数据保存到 XLS 文件
     */
    private void writeExcelFile(String storagePath, String filename, String sheetName) {
        // storagePath and filename are joined with no separator added, so storagePath must already
        // end with one for the file to go inside that folder. FileOutputStream replaces any
        // existing file of that name.
        File file = new File(storagePath + filename + ".xls");
        jxl.write.WritableWorkbook workbook;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failure here or while adding cells is printed and told to the user, who has
            // already been told the export started.
            workbook = Workbook.createWorkbook(out);
            // Rows 0 to 7 form the summary grid. Column 0 holds the row names, and columns 1, 2
            // and 3 hold the housing-fund, second-loan and combined values. The values are text
            // cells copied from the views populateReport filled. Label takes the column first,
            // then the row.
            jxl.write.WritableSheet sheet = workbook.createSheet(sheetName, 0);
            // 创建标题栏
            Label labelC0 = new Label(0, 0, getString(R.string.unit));
            sheet.addCell(labelC0);
            Label labelC1 = new Label(1, 0, getString(R.string.housingFund));
            sheet.addCell(labelC1);
            Label labelC2 = new Label(2, 0, getString(R.string.loan));
            sheet.addCell(labelC2);
            Label labelC3 = new Label(3, 0, totalAmountTextView.getText().toString());
            sheet.addCell(labelC3);

            Label labelR1 = new Label(0, 1, getString(R.string.repaymentRate));
            sheet.addCell(labelR1);
            Label labelR2 = new Label(0, 2, getString(R.string.totalTextView));
            sheet.addCell(labelR2);
            Label labelR3 = new Label(0, 3, getString(R.string.principalTotal));
            sheet.addCell(labelR3);
            Label labelR4 = new Label(0, 4, getString(R.string.interestTotal));
            sheet.addCell(labelR4);
            Label labelR5 = new Label(0, 5, getString(R.string.repaymentTotal));
            sheet.addCell(labelR5);
            Label labelR6 = new Label(0, 6, getString(R.string.remainingPrincipal_));
            sheet.addCell(labelR6);
            Label labelR7 = new Label(0, 7, getString(R.string.remainingInterest));
            sheet.addCell(labelR7);

            Label labelD11 = new Label(1, 1, housingFundLoanRateTextView.getText().toString());
            sheet.addCell(labelD11);
            Label labelD12 = new Label(2, 1, loanRateTextView.getText().toString());
            sheet.addCell(labelD12);
            // Rates of the two loans are not added together, so the combined column gets a
            // placeholder in the rate row.
            Label labelD13 = new Label(3, 1, "---");
            sheet.addCell(labelD13);

            Label labelD21 = new Label(1, 2, housingFundLoanTotalTextView.getText().toString());
            sheet.addCell(labelD21);
            Label labelD22 = new Label(2, 2, loanTotalTextView.getText().toString());
            sheet.addCell(labelD22);
            Label labelD23 = new Label(3, 2, loanAmountTextView.getText().toString());
            sheet.addCell(labelD23);

            Label labelD31 = new Label(1, 3, fundLoanPrincipalTotalTextView.getText().toString());
            sheet.addCell(labelD31);
            Label labelD32 = new Label(2, 3, loanPrincipalTotalTextView.getText().toString());
            sheet.addCell(labelD32);
            Label labelD33 = new Label(3, 3, principalTotalAmountTextView.getText().toString());
            sheet.addCell(labelD33);

            Label labelD41 = new Label(1, 4, fundLoanInterestTotalTextView.getText().toString());
            sheet.addCell(labelD41);
            Label labelD42 = new Label(2, 4, loanInterestTotalTextView.getText().toString());
            sheet.addCell(labelD42);
            Label labelD43 = new Label(3, 4, interestAmountTextView.getText().toString());
            sheet.addCell(labelD43);

            Label labelD51 = new Label(1, 5, fundLoanRepaymentTotalTextView.getText().toString());
            sheet.addCell(labelD51);
            Label labelD52 = new Label(2, 5, loanRepaymentTotalTextView.getText().toString());
            sheet.addCell(labelD52);
            Label labelD53 = new Label(3, 5, repaymentAmountTextView.getText().toString());
            sheet.addCell(labelD53);

            Label labelD61 = new Label(1, 6, fundLoanRemainingPrincipalTextView.getText().toString());
            sheet.addCell(labelD61);
            Label labelD62 = new Label(2, 6, loanRemainingPrincipalTextView.getText().toString());
            sheet.addCell(labelD62);
            Label labelD63 = new Label(3, 6, remainingPrincipalAmountTextView.getText().toString());
            sheet.addCell(labelD63);

            Label labelD71 = new Label(1, 7, fundLoanRemainingInterestTextView.getText().toString());
            sheet.addCell(labelD71);
            Label labelD72 = new Label(2, 7, loanRemainingInterestTextView.getText().toString());
            sheet.addCell(labelD72);
            Label labelD73 = new Label(3, 7, remainingInterestAmountTextView.getText().toString());
            sheet.addCell(labelD73);

            // 保存标题行
            HashMap<String, String> reportItems;
            // Rows 8 and 9 stay blank and row 10 names the columns. List item i lands on row i+11,
            // so with 240 items the last one is on row 250.
            int rowsCount = reportAdapter.getCount();    // 获得数据总数
            Label labelR = new Label(0, 10, getString(R.string.repaymentMonthWithRate));
            sheet.addCell(labelR);
            Label labelMF = new Label(1, 10, getString(R.string.fundLoanRepaymentByMonth));
            sheet.addCell(labelMF);
            Label labelML = new Label(2, 10, getString(R.string.loanRepaymentByMonth));
            sheet.addCell(labelML);
            Label labelM = new Label(3, 10, getString(R.string.repaymentAmountByMonth));
            sheet.addCell(labelM);
            Label labelP = new Label(4, 10, getString(R.string.remainingPrincipal));
            sheet.addCell(labelP);
            for (int i=0; i<rowsCount; i++) {
                // Each item must be a HashMap holding the keys given to the adapter in
                // populateReport. Any other type throws here and ends in the catch below.
                reportItems = (HashMap<String, String>)reportAdapter.getItem(i);
                Label r = new Label(0, i+11, reportItems.get("month"));
                sheet.addCell(r);
                Label mf = new Label(1, i+11, reportItems.get("fundRepaymentByMonth"));
                sheet.addCell(mf);
                Label ml = new Label(2, i+11, reportItems.get("repaymentByMonth"));
                sheet.addCell(ml);
                Label m = new Label(3, i+11, reportItems.get("repaymentAmountByMonth"));
                sheet.addCell(m);
                Label p = new Label(4, i+11, reportItems.get("remainingPrincipal"));
                sheet.addCell(p);
            }
            // Nothing is written to disk until write(); if it throws, the file is still closed.
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.exportFailed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化标题栏、广告及各个控件
     */
    private void initViews() {

        // Must run before populateReport, which reads from this bundle.
        arguments = getIntent().getExtras();

        // 设置标题栏
        titleView = (TextView)findViewById(R.id.tv_title);
        headerRightView = (TextView)findViewById(R.id.tv_header_right);
        headerRightView.setText(R.string.back);
        // 返回按钮
        headerRightView.setOnClickListener(new FinishOnClickListener(this));

        // The ad helpers get this activity and the banner container. The returned interstitial is
        // kept in a field so it stays reachable after initViews returns.
        AdManager.addBannerAd(this, (LinearLayout) findViewById(R.id.comboreportADLayout));
        interstitialAd = AdManager.loadInterstitial(this);


        // These ids must exist in state_combo_report, which onCreate sets before calling
        // initViews. Otherwise findViewById returns null and the setText calls in populateReport
        // fail.
        totalAmountTextView = (TextView)findViewById(R.id.totalAmountTextView);
        housingFundLoanRateTextView = (TextView)findViewById(R.id.housingFundLoanRateTextView);
        loanRateTextView = (TextView)findViewById(R.id.loanRateTextView);
        monthAmountTextView = (TextView)findViewById(R.id.monthAmountTextView);

        housingFundLoanTotalTextView = (TextView)findViewById(R.id.housingFundloanTotalTextView);
        loanTotalTextView = (TextView)findViewById(R.id.loanTotalTextView);
        loanAmountTextView = (TextView)findViewById(R.id.loanAmountTextView);
        fundLoanPrincipalTotalTextView = (TextView)findViewById(R.id.fundLoanPrincipalTotalTextView);
        loanPrincipalTotalTextView = (TextView)findViewById(R.id.loanPrincipalTotalTextView);
        principalTotalAmountTextView = (TextView)findViewById(R.id.principalTotalAmountTextView);
        fundLoanInterestTotalTextView = (TextView)findViewById(R.id.fundLoanInterestTotalTextView);
        loanInterestTotalTextView = (TextView)findViewById(R.id.loanInterestTotalTextView);
        interestAmountTextView = (TextView)findViewById(R.id.interestAmountTextView);
        fundLoanRepaymentTotalTextView = (TextView)findViewById(R.id.fundLoanRepaymentTotalTextView);
        loanRepaymentTotalTextView = (TextView)findViewById(R.id.loanRepaymentTotalTextView);
        repaymentAmountTextView = (TextView)findViewById(R.id.repaymentAmountTextView);
        fundLoanRemainingPrincipalTextView = (TextView)findViewById(R.id.fundLoanRemainingPrincipalTextView);
        loanRemainingPrincipalTextView = (TextView)findViewById(R.id.loanRemainingPrincipalTextView);
        remainingPrincipalAmountTextView = (TextView)findViewById(R.id.remainingPrincipalAmountTextView);
        fundLoanRemainingInterestTextView = (TextView)findViewById(R.id.fundLoanRemainingInterestTextView);
        loanRemainingInterestTextView = (TextView)findViewById(R.id.loanRemainingInterestTextView);
        remainingInterestAmountTextView = (TextView)findViewById(R.id.remainingInterestAmountTextView);

        listView      = (ListView)findViewById(R.id.listView);

        // 图形按钮
        graphButton   = (Button)findViewById(R.id.graphButton);
        graphButton.setOnClickListener(new OpenComboGraphClickListener(this));

        // 导出按钮
        exportButton  = (Button)findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new ComboSaveClickListener(this));  // 监听保存按钮

        // 标题栏图标
        headerIcon    = (ImageView)findViewById(R.id.iv_header_icon);
        headerIcon.setOnClickListener(new OpenComboHomeClickListener(this)); // 监听图标按钮
    }

    // 初始化 各个 文本显示框
    private void populateReport() {

        // 获得数字格式化
        DecimalFormat df   = new DecimalFormat( "#0.00" );

        // 获得汇总数据
        double[] state = arguments.getDoubleArray("repaymentState");
        double[] stateFund = arguments.getDoubleArray("repaymentStateFund");
        int reportType    = arguments.getInt("reportType");
        this.loanCategory = arguments.getString("loanCategory");
        // The month count arrives as a double and the cast truncates it, so 240.0 becomes 240.
        this.totalMonths  = (int)arguments.getDouble("totalMonths");

        // 获得报表列表数据
        ArrayList arrayList = (ArrayList) arguments.get("arrayList");

        // 填充 listView 上面的 各个 总计文本显示框, 只填充显示文本框
        Double loanAmount = state[0], fundLoanAmount = stateFund[0];
        housingFundLoanTotalTextView.setText(df.format(fundLoanAmount));
        loanTotalTextView.setText(df.format(loanAmount));
        loanAmountTextView.setText(df.format(loanAmount+fundLoanAmount));
        housingFundLoanRateTextView.setText(df.format(stateFund[1])+"%");
        loanRateTextView.setText(df.format(state[1])+"%");

        fundLoanPrincipalTotalTextView.setText(df.format(stateFund[4]));    // 本金总计
        loanPrincipalTotalTextView.setText(df.format(state[4]));            // 本金总计
        principalTotalAmountTextView.setText(df.format(state[4]+stateFund[4]));
        fundLoanInterestTotalTextView.setText(df.format(stateFund[5]));     // 利息总计
        loanInterestTotalTextView.setText(df.format(state[5]));             // 利息总计
        interestAmountTextView.setText(df.format(state[5]+stateFund[5]));
        // Repayment totals are computed here as principal plus interest for each loan and for
        // both. For example, 800000 plus 350000 shows "1150000.00".
        fundLoanRepaymentTotalTextView.setText(df.format(stateFund[4]+stateFund[5]));
        loanRepaymentTotalTextView.setText(df.format(state[4]+state[5]));
        repaymentAmountTextView.setText(df.format(stateFund[4]+stateFund[5]+state[4]+state[5]));

        fundLoanRemainingPrincipalTextView.setText(df.format(stateFund[7]));// 剩余本金总计
        loanRemainingPrincipalTextView.setText(df.format(state[7]));         // 剩余本金总计
        remainingPrincipalAmountTextView.setText(df.format(stateFund[7]+ state[7]));         // 剩余本金总计
        fundLoanRemainingInterestTextView.setText(df.format(stateFund[8]));  // 剩余利息总计
        loanRemainingInterestTextView.setText(df.format(state[8]));           // 剩余利息总计
        remainingInterestAmountTextView.setText(df.format(stateFund[8]+ state[8]));           // 剩余利息总计

        // 设置报表标题
        if (reportType == 1)
            reportTitle = getString(R.string.MatchingServiceReportTitle);

        if (reportType == 2)
            reportTitle = getString(R.string.MatchingPrincipalReportTitle);

        titleView.setText(reportTitle);

        // monthsAmount is a format string that receives totalMonths. Its result is added after the
        // heading text already in the view.
        totalAmountTextView.setText(totalAmountTextView.getText() + getString(R.string.monthsAmount, this.totalMonths));

        // 生成 listView 表格 动画效果
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);
        listView.setLayoutAnimation(controller);

        // 设置 listView 数据
        String[] from = {"month", "fundRepaymentByMonth", "repaymentByMonth", "repaymentAmountByMonth", "remainingPrincipal"};
        int[]    to   = {R.id.monthTextView,
                R.id.fundLoanRepaymentByMonthTextView,
                R.id.loanRepaymentByMonthTextView,
                R.id.repaymentAmountByMonthTextView,
                R.id.remainingPrincipalTextView};

        reportAdapter = new SimpleAdapter(this, arrayList, R.layout.combo_report_listview, from, to);
        listView.setAdapter(reportAdapter);   // 填充属于自己的view

        // 滚动到两种贷款中当前期数较大的那一项
        if (state[2] >= stateFund[2])
            listView.setSelection((int)state[2]-1);
        else
            listView.setSelection((int)stateFund[2]-1);
    }


    final void exportReport() {
        // 文件路径及(xls)文件名
        Double amount = AppUtils.parseAmount(loanAmountTextView.getText().toString())/10000;
        String filename  =  reportTitle + "_" + loanCategory + "_" + amount + "万元_" + this.totalMonths + "月";


        // 获得导出路径
        String path = FileStorage.getExternalStoragePath();
        // With no export path the user gets a warning and nothing is written. Otherwise the file
        // name is shown before writing, so the failure toast from writeExcelFile can follow this
        // one.
        if (path == null) { // 无导出路径
            Toast.makeText(this, getString(R.string.exportWaring), Toast.LENGTH_LONG).show();
            return;
        } else {  // 有导出路径
            Toast.makeText(this, getString(R.string.exportInfo, filename), Toast.LENGTH_LONG).show();
            writeExcelFile(path, filename, reportTitle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and the title layout is set only
        // after the content exists. initViews must precede populateReport because populateReport
        // uses the views and arguments that initViews assigns.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  // Define the Custom Title
        setContentView(R.layout.state_combo_report);

        // Define the Custom Title
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);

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
