/*
 * Shows a short toast describing the chart point that was tapped. RepaymentChart passes in its
 * series names, month format and remaining-principal array, and onClick reads the chart's current
 * selection to look up those values.
 */
package com.ixtenia.fangdai.utils;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;

class ChartClickListener implements View.OnClickListener {
    
	  final 	SimpleDateFormat sdf;
	  final 	double[] remainingPrincipal;
	  final 	String[] seriesnames;
	  final RepaymentChart owner;
	
	ChartClickListener(RepaymentChart owner,
					String[] seriesnames, SimpleDateFormat sdf,
					double[] remainingPrincipal) {
		this.owner=owner;
		this.seriesnames=seriesnames;
		this.sdf=sdf;
		this.remainingPrincipal=remainingPrincipal;
	}
	
	
	

	@Override
	public void onClick(View v) {
		org.achartengine.model.SeriesSelection seriesSelection = owner.chart
				.getCurrentSeriesAndPoint();
		// Takes the selection before calling toRealPoint(0) on the chart.
		owner.chart.toRealPoint(0);
		if (seriesSelection != null) {
			// The point index doubles as the month index into remainingPrincipal, since buildChart
			// gives every series the same month array.
			int index = seriesSelection
					.getPointIndex();
			int seriesIndex = seriesSelection.getSeriesIndex();
			Toast.makeText(
					owner.context,
					seriesnames[seriesIndex] + ":"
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
