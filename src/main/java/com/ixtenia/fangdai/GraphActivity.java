/*
 * Shows a chart of the repayment list passed in the intent, with a custom title bar that has home
 * and back actions, and a banner ad. onCreate creates the chart builder and sets the window and
 * header. It then calls readExtras before buildChart, because buildChart needs both the builder
 * and the list that readExtras loads.
 */
package com.ixtenia.fangdai;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.RepaymentChart;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;

public class GraphActivity extends BaseActivity {

	private TextView titleTextView,headerRightTextView;
	private LinearLayout chartContainer;
	private org.achartengine.GraphicalView chartView;
	RepaymentChart chartBuilder;
	private ArrayList arrayList;
	private String loanCategory;
	private ImageView headerIcon; 
	
	private void readExtras() {
		// Assumes the intent carries extras. The list and category go unchanged to the chart
		// builder.
		Bundle extras = getIntent().getExtras();
		arrayList = (ArrayList) extras.get("arrayList");
		loanCategory = extras.getString("loanCategory");
	}
	
	private void buildChart() {
		chartContainer = (LinearLayout) findViewById(R.id.chart);
		chartView = chartBuilder.buildChart(arrayList, loanCategory);
		// The chart fills the container's width and takes only the height it needs.
		chartContainer.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView; the title layout is set right after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.graph);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);

		chartBuilder = new RepaymentChart(this);
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Assigning flags replaces any flags already set, leaving keep-screen-on as the only one.
		// Alpha 0.75 makes the whole window partly see-through.
		lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		lp.alpha = 0.75f;
		window.setAttributes(lp);   
		
		titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(getString(R.string.graph));

		headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
		headerIcon.setOnClickListener(new GraphHomeClick(this));
		
		headerRightTextView = (TextView) findViewById(R.id.tv_header_right);
		headerRightTextView.setText(R.string.back);
		headerRightTextView.setOnClickListener(new GraphCloseClick(this));
		
		readExtras();
		buildChart();

        AdManager.addBannerAd(this, (LinearLayout) findViewById(R.id.graphADLayout));

	}
}
