package com.ixtenia.fangdai.utils;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;

/**
 * Shows the value, month and remaining principal of the point currently selected on the chart.
 */
class ChartClickListener implements View.OnClickListener {
    
	  final 	SimpleDateFormat sdf;
	  final 	double[] remainingPrincipal;
	  final 	String[] seriesnames;
	  final RepaymentChart outter;
	
	ChartClickListener(RepaymentChart outer,
					String[] seriesnames, SimpleDateFormat sdf,
					double[] remainingPrincipal) {
		this.outter=outer;
		this.seriesnames=seriesnames;
		this.sdf=sdf;
		this.remainingPrincipal=remainingPrincipal;
	}
	
	
	

	@Override
	public void onClick(View v) {
		org.achartengine.b.b_2 seriesSelection = outter.chart
				.a();
		// Takes the selection before calling a(0) on the chart.
		outter.chart.a(0);
		if (seriesSelection != null) {
			int index = seriesSelection
					.b();
			// Both indexes come from the selection and pick the series name and the
			// remainingPrincipal entry; the point index is shared by all series.
			int serie = seriesSelection.a();
			Toast.makeText(
					outter.context,
					seriesnames[serie] + ":"
							+ seriesSelection.d() + "元"
							+ "\n"
							+ "还款月份:"
							+ sdf.format(seriesSelection
									.c()) + "\n"
							+ "剩余本金:"
							+ remainingPrincipal[index]
							+ "元", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
