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
		org.achartengine.model.SeriesSelection seriesSelection = outter.chart
				.getCurrentSeriesAndPoint();
		// Takes the selection before calling toRealPoint(0) on the chart.
		outter.chart.toRealPoint(0);
		if (seriesSelection != null) {
			int index = seriesSelection
					.getPointIndex();
			// Both indexes come from the selection and pick the series name and the
			// remainingPrincipal entry; the point index is shared by all series.
			int serie = seriesSelection.getSeriesIndex();
			Toast.makeText(
					outter.context,
					seriesnames[serie] + ":"
							+ seriesSelection.getValue() + "元"
							+ "\n"
							+ "还款月份:"
							+ sdf.format(seriesSelection
									.getXValue()) + "\n"
							+ "剩余本金:"
							+ remainingPrincipal[index]
							+ "元", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
