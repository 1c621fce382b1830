/*
 * Shows the repayment report for a single loan: a block of summary values above a month-by-month
 * list, which can be saved to an .xls sheet. onCreate sets the custom title bar and calls
 * initViews, which binds the views and reads the intent extras into arguments. populateReport then
 * fills the summary from the repaymentState array, binds the list through reportAdapter and moves
 * the selection to the current period. exportReport names the file from reportTitle, loanCategory,
 * the shown total and itemCount. writeExcelFile copies the formatted view texts and adapter rows
 * into the sheet, so it needs populateReport to have run first.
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
import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.Workbook;
import jxl.write.Label;

public class ReportActivity extends BaseActivity {

    /**
     * Extras of the launching intent, set in initViews and read by populateReport.
     */
    Bundle arguments;
    private SimpleAdapter reportAdapter;
    private TextView titleView;
    private TextView headerRightView;
    private ImageView headerIcon;
    private Button graphButton;
    private Button exportButton;

	/**
	 * Number of list items, set in populateReport. It is the denominator of the current-period
	 * text and the last part of the export file name.
	 */
	private int  itemCount;
    /**
     * A value of 1 or 2 selects the report title; any other value leaves reportTitle null.
     */
    int  reportType;
    private String loanCategory;

    InterstitialAd interstitialAd;

	private TextView  totalTextView;
	private TextView  currentRateTextView;
	private TextView  currentIndexTextView;
	private TextView  currentRepaymentTextView;
    private TextView  principalTotalTextView;
    private TextView  remainingPrincipalTextView;
    private TextView  interestTotalTextView;
    private TextView  remainingInterestTextView;
    private TextView  repaymentTotalTextView;
    private TextView  remainingTotalTextView;

    private ListView    listView;

    /**
     * Also used as the sheet name and as the start of the export file name.
     */
    String reportTitle = null; // 报表标题

    /**
     * 把计算出的报表数据保存到 XLS 文件
     */
    private void writeExcelFile(String storagePath, String filename, String sheetName) {
        // Path and name are joined with no separator added, so the path must already end with one.
        // Any existing file of that name is replaced.
        File file = new File(storagePath + filename + ".xls");
        jxl.write.WritableWorkbook workbook;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failure is printed and told to the user, who has already been told the export
            // started.
            workbook = Workbook.createWorkbook(out);
            // Rows 0 to 4 each hold two name/value pairs: string resources in columns 0 and 2, and
            // the matching view texts in columns 1 and 3. The values therefore keep the unit
            // suffixes that populateReport appended.
            jxl.write.WritableSheet sheet = workbook.createSheet(sheetName, 0);
            // 创建标题栏
            Label labelA0 = new Label(0, 0, getString(R.string.totalTextView));
            sheet.addCell(labelA0);// 第一行为标题
            Label labelA1 = new Label(1, 0, totalTextView.getText().toString());
            sheet.addCell(labelA1);
            Label labelA2 = new Label(2, 0, getString(R.string.currentRate));
            sheet.addCell(labelA2);
            Label labelA3 = new Label(3, 0, currentRateTextView.getText().toString());
            sheet.addCell(labelA3);

            Label labelB0 = new Label(0, 1, getString(R.string.currentIndex));
            sheet.addCell(labelB0);
            Label labelB1 = new Label(1, 1, currentIndexTextView.getText().toString());
            sheet.addCell(labelB1);
            Label labelB2 = new Label(2, 1, getString(R.string.currentRepayment));
            sheet.addCell(labelB2);
            Label labelB3 = new Label(3, 1, currentRepaymentTextView.getText().toString());
            sheet.addCell(labelB3);

            Label labelC0 = new Label(0, 2, getString(R.string.principalTotal));
            sheet.addCell(labelC0);
            Label labelC1 = new Label(1, 2, principalTotalTextView.getText().toString());
            sheet.addCell(labelC1);
            Label labelC2 = new Label(2, 2, getString(R.string.remainingPrincipal));
            sheet.addCell(labelC2);
            Label labelC3 = new Label(3, 2, remainingPrincipalTextView.getText().toString());
            sheet.addCell(labelC3);

            Label labelD0 = new Label(0, 3, getString(R.string.interestTotal));
            sheet.addCell(labelD0);
            Label labelD1 = new Label(1, 3, interestTotalTextView.getText().toString());
            sheet.addCell(labelD1);
            Label labelD2 = new Label(2, 3, getString(R.string.remainingInterest));
            sheet.addCell(labelD2);
            Label labelD3 = new Label(3, 3, remainingInterestTextView.getText().toString());
            sheet.addCell(labelD3);

            Label labelE0 = new Label(0, 4, getString(R.string.repaymentTotal));
            sheet.addCell(labelE0);
            Label labelE1 = new Label(1, 4, repaymentTotalTextView.getText().toString());
            sheet.addCell(labelE1);
            Label labelE2 = new Label(2, 4, getString(R.string.remainingTotal));
            sheet.addCell(labelE2);
            Label labelE3 = new Label(3, 4, remainingTotalTextView.getText().toString());
            sheet.addCell(labelE3);

            // 保存标题行
            HashMap<String, String> reportItems;
            // Rows 5 and 6 stay blank and row 7 names the columns. Item i goes on row i+8, so 240
            // items end on row 247. The column order follows the keys written here, not the order
            // of the adapter's from array.
            int rowsCount = reportAdapter.getCount();    // 获得数据总数
            Label labelR = new Label(0, 7, getString(R.string.repaymentMonthWithRate));
            sheet.addCell(labelR);
            Label labelI = new Label(1, 7, getString(R.string.interestByMonth));
            sheet.addCell(labelI);
            Label labelP = new Label(2, 7, getString(R.string.principalByMonth));
            sheet.addCell(labelP);
            Label labelM = new Label(3, 7, getString(R.string.repaymentByMonth));
            sheet.addCell(labelM);
            Label labelR0 = new Label(4, 7, getString(R.string.remainingPrincipal));
            sheet.addCell(labelR0);
            for (int i=0; i<rowsCount; i++) {
                // Items must be HashMaps carrying these keys; any other type throws into the catch
                // below.
                reportItems = (HashMap<String, String>)reportAdapter.getItem(i);
                Label r = new Label(0, i+8, reportItems.get("month"));
                sheet.addCell(r);
                Label in = new Label(1, i+8, reportItems.get("interestByMonth"));
                sheet.addCell(in);
                Label p = new Label(2, i+8, reportItems.get("principalByMonth"));
                sheet.addCell(p);
                Label m = new Label(3, i+8, reportItems.get("repaymentByMonth"));
                sheet.addCell(m);
                Label p0 = new Label(4, i+8, reportItems.get("remainingPrincipal"));
                sheet.addCell(p0);
            }
            // The file is produced only by write(); if it throws, the file is still closed.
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

        // Must run before populateReport, which reads the list and the state array from this
        // bundle.
        arguments = getIntent().getExtras();

        // 设置标题栏
        titleView = (TextView)findViewById(R.id.tv_title);
        headerRightView = (TextView)findViewById(R.id.tv_header_right);
        headerRightView.setText(R.string.back);
        // 返回按钮
        headerRightView.setOnClickListener(new ReportCloseClickListener(this));

        // The banner goes into the layout slot, and the returned interstitial is kept in a field.
        AdManager.addBannerAd(this, (LinearLayout) findViewById(R.id.reportADLayout));
        interstitialAd = AdManager.loadInterstitial(this);

        // listView 上面总结信息, 各 文本显示框
        totalTextView          = (TextView)findViewById(R.id.totalTextView);
        currentRateTextView       = (TextView)findViewById(R.id.currentRateTextView);
        currentIndexTextView   = (TextView)findViewById(R.id.currentIndexTextView);
        currentRepaymentTextView   = (TextView)findViewById(R.id.currentRepaymentTextView);
        principalTotalTextView = (TextView)findViewById(R.id.principalTotalTextView);
        remainingPrincipalTextView  = (TextView)findViewById(R.id.remainingPrincipalTextView);
        interestTotalTextView  = (TextView)findViewById(R.id.interestTotalTextView);
        remainingInterestTextView   = (TextView)findViewById(R.id.remainingInterestTextView);
        repaymentTotalTextView = (TextView)findViewById(R.id.repaymentTotalTextView);
        remainingTotalTextView      = (TextView)findViewById(R.id.remainingTotalTextView);

        listView        = (ListView)findViewById(R.id.listView);

        // 图形按钮
        graphButton   = (Button)findViewById(R.id.graphButton);
        graphButton.setOnClickListener(new OpenReportGraphClickListener(this));

        // 导出按钮
        exportButton  = (Button)findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new ReportSaveClickListener(this));  // 监听保存按钮

        // 标题栏图标
        headerIcon    = (ImageView)findViewById(R.id.iv_header_icon);
        headerIcon.setOnClickListener(new OpenReportHomeClickListener(this)); // 监听图标按钮
	}

	// 初始化 各个 文本显示框
	private void populateReport() {

        // 获得数字格式化
        DecimalFormat df    = new DecimalFormat( "#0.00" );

        // 获得数据及报表
        ArrayList arrayList = (ArrayList) arguments.get("arrayList");
        this.reportType = arguments.getInt("reportType");
        this.loanCategory = arguments.getString("loanCategory");
        // Index layout, judged by the views filled: 0 loan amount, 1 rate, 2 current period, 3
        // current repayment, 4 to 6 principal, interest and repayment totals, 7 to 9 remaining
        // principal, interest and total.
        double[] state = arguments.getDoubleArray("repaymentState");

        // 记录列表总项目数
        this.itemCount = arrayList.size();

		// 填充 listView 上面的 各个 总计文本显示框, 只填充显示文本框
		totalTextView.setText(df.format(state[0]/10000) + getString(R.string.wanYuan));
		currentRateTextView.setText(df.format(state[1]) + "%");
		currentIndexTextView.setText((int)state[2] + "/" + itemCount);
		currentRepaymentTextView.setText(df.format(state[3]) + getString(R.string.yuan));
        principalTotalTextView.setText(df.format(state[4]) + getString(R.string.yuan));      // 本金总计
        interestTotalTextView.setText(df.format(state[5]) + getString(R.string.yuan));       // 利息总计
        repaymentTotalTextView.setText(df.format(state[6]) + getString(R.string.yuan));      // 累计还款
        remainingPrincipalTextView.setText(df.format(state[7]) + getString(R.string.yuan));  // 剩余本金总计
        remainingInterestTextView.setText(df.format(state[8]) + getString(R.string.yuan));   // 剩余利息总计
        remainingTotalTextView.setText(df.format(state[9]) + getString(R.string.yuan));      // 剩余总计

		// 设置报表标题
		if (this.reportType == 1)
            reportTitle = getString(R.string.MatchingServiceReportTitle);

		if (this.reportType == 2)
            reportTitle = getString(R.string.MatchingPrincipalReportTitle);

        titleView.setText(reportTitle);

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
        String[] from = {"month", "interestByMonth", "principalByMonth", "remainingPrincipal", "repaymentByMonth"};
        int[]    to   = {R.id.monthTextView,
                R.id.interestByMonthTextView,
				R.id.principalByMonthTextView,
				R.id.remainingPrincipalTextView,
				R.id.repaymentByMonthTextView};

        reportAdapter = new SimpleAdapter(this, arrayList, R.layout.report_listview,
                from, to);
        listView.setAdapter(reportAdapter);   // 填充属于自己的view

        // 滚动到当前期数
        int index = (int)state[2] - 1;

        // Taking focus from touch brings the list out of touch mode, where a selection is not
        // drawn. This lets the row set by setSelection show as selected.
        listView.requestFocusFromTouch();
        listView.setSelection(index);
        listView.setOnItemSelectedListener(new HighlightSelectListener(this));
	}

    final void exportReport() {
        // 文件路径及(xls)文件名
        String filename  =  reportTitle + "_" + this.loanCategory + "_" + totalTextView.getText().toString() + "_" + this.itemCount;

        // 获得导出路径
        String path = FileStorage.getExternalStoragePath();
        // With no export path only a warning is shown. Otherwise the file name is announced before
        // writeExcelFile runs, so its failure toast can follow this one.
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
        // requestWindowFeature must precede setContentView. initViews must run before
        // populateReport, which uses the views and arguments it assigns.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  // Define the Custom Title
        setContentView(R.layout.state_report);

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
