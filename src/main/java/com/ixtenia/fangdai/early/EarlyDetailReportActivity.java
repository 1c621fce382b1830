/*
 * Shows a month-by-month repayment schedule handed in through the launching Intent's extras under
 * "arrayList", and can export it to an .xls workbook. onCreate must call initViews before
 * initReportList, because the list setup reads the extras and listView that initViews assigns. The
 * export reads rows back from the SimpleAdapter, so the file holds the same values the list shows.
 * exportReport names the file from the title plus a minute-resolution timestamp, and only shows a
 * warning when no external storage path is available. Header and button clicks go to separate
 * listener classes that are given this activity.
 */
package com.ixtenia.fangdai.early;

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

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EarlyDetailReportActivity extends BaseActivity{

	private TextView titleView;
	private TextView headerRightView;
	private ImageView headerIcon;
	private Button graphButton;
	private Button exportButton;
	private SimpleAdapter adapter;
	private ListView listView;

	Bundle extras;
	String reportName=null;
	
	InterstitialAd interstitialAd;


	/**
	 * 初始化还款明细列表
	 */
	private void initReportList(){
		// Each row must be a map whose values are display strings under the keys listed in from
		// below. These keys match the ones written by LoanCalculator's single-loan schedule
		// builders.
		ArrayList rows=(ArrayList) extras.get("arrayList");

		//设置表格内容以动画的形式进行显示
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(50);
		set.addAnimation(alphaAnimation);
		// Each row fades in over 50 ms while sliding from one row-height above into place over 200
		// ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(200);
		set.addAnimation(translateAnimation);

		// Each list child starts its animation a quarter of the animation's duration after the
		// previous child.
		LayoutAnimationController controller = new LayoutAnimationController(set,
				0.25f);
		listView.setLayoutAnimation(controller);
		
		//实例化一个适配器
		String from[] = new String[] { "month", "interestByMonth", "principalByMonth",
				"remainingPrincipal", "repaymentByMonth" };
		// from and to are paired by position, so each key fills the view at the same index.
		int[] to = { R.id.monthTextView, R.id.interestByMonthTextView,
				R.id.principalByMonthTextView, R.id.remainingPrincipalTextView,
				R.id.repaymentByMonthTextView };
		adapter=new SimpleAdapter(this, rows,
				R.layout.report_listview, from, to);
		listView.setAdapter(adapter);
		listView.requestFocusFromTouch();
		listView.setOnItemSelectedListener(new EarlyDetailItemSelectListener(this));
		
	}
	
	/**
	 * 自定义函数，用以将当前页面初始化成一个EXCEL
	 */
	private void exportToExcel(String path,String fileName,String sheetName){
		// The file name is appended directly to path, so path must end with a separator.
		File f=new File(path+ fileName+".xls");
		// The stream is closed even when writing fails. Any exception, from jxl or from file I/O,
		// ends in a failure toast.
		try (FileOutputStream out = new FileOutputStream(f)) {
			WritableWorkbook book = Workbook.createWorkbook(out); // 创建EXCEL对象
			WritableSheet sheet  = book.createSheet(sheetName, 0); // 创建一张名为sheetName的表
			
			int rowCount=adapter.getCount(); 
			
			//写入表头
			sheet.addCell(new Label(0,2,getString(R.string.repaymentMonthWithRate)));		
			sheet.addCell(new Label(1,2,getString(R.string.interestByMonth)));		
			sheet.addCell(new Label(2,2,getString(R.string.principalByMonth)));		
			sheet.addCell(new Label(3,2,getString(R.string.repaymentByMonth)));		
			sheet.addCell(new Label(4,2,getString(R.string.remainingPrincipal)));		
			
			//写入数据行
			for(int i=0;i<rowCount;i++){
				HashMap item = (HashMap) adapter.getItem(i);
				final int rowNo=i+3;
				sheet.addCell(new Label(0, rowNo, (String)item.get("month")));		
				sheet.addCell(new Label(1, rowNo, (String)item.get("interestByMonth")));		
				sheet.addCell(new Label(2, rowNo, (String)item.get("principalByMonth")));		
				sheet.addCell(new Label(3, rowNo, (String)item.get("repaymentByMonth")));		
				sheet.addCell(new Label(4, rowNo, (String)item.get("remainingPrincipal")));		
			}

			/*将定义好的excel表格写入*/
			book.write();
			book.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.exportFailed), Toast.LENGTH_LONG).show();
		}
	}
	
	private void initViews(){
		//读取传入的参数
        extras = this.getIntent().getExtras();

		titleView=(TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.repaymentDetailTitle));
		
		headerRightView=(TextView) findViewById(R.id.tv_header_right);
		headerRightView.setText(R.string.back);
		headerRightView.setOnClickListener(new EarlyDetailCloseListener(this));
		
		//广告初始化
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.reportADLayout);
		AdManager.addBannerAd(this, adLayout);
		
		interstitialAd = AdManager.loadInterstitial(this);
		//列表视图的实例化
		listView = (ListView) findViewById(R.id.listView);

		//以下为按键注册
		//增加按键监听事件
		graphButton = (Button) findViewById(R.id.graphButton);
		graphButton.setOnClickListener(new EarlyDetailGraphListener(this));
		
		exportButton = (Button) findViewById(R.id.exportButton);
		exportButton.setOnClickListener(new EarlyDetailExportListener(this));

		headerIcon=(ImageView) findViewById(R.id.iv_header_icon);
		headerIcon.setOnClickListener(new EarlyDetailHomeListener(this));

	}
	
	/**
	 * 导出当前Report为Excel文件
	 */
	final void exportReport(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        //当前时间
		Date curDate = new Date();
		// With minute-level precision, two exports in the same minute get the same name and the
		// second overwrites the first.
		String fileName=titleView.getText().toString()+format.format(curDate);
		String exPath=FileStorage.getExternalStoragePath();
		// Without an external path no file is written; the method stops after the warning.
		if(exPath==null){
			Toast.makeText(EarlyDetailReportActivity.this,getString(R.string.exportWaring), 
		  		     Toast.LENGTH_LONG) 
		  		     .show();
			//结束这里去，不在向下执行
			return;
		}else{				
			// This toast appears before the export runs, so a failure toast may follow it.
			Toast.makeText(EarlyDetailReportActivity.this,getString(R.string.exportInfo,fileName), 
			 Toast.LENGTH_LONG) 
			 .show();
			
			exportToExcel(exPath, fileName, getString(R.string.repaymentDetailTitle));
			
			}//end exPath!=null
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom header layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.early_repayment_detail_report);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);  
		
		initViews();

		initReportList();
		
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
