/*
 * Turns a month-by-month repayment schedule into an interactive time chart. buildChart parses each
 * record's amount strings and month into parallel arrays, choosing keys and series titles by
 * whether the loan type is the combined-loan category. It then uses buildRenderer and buildDataset
 * to draw three lines sharing one month axis. The chart and context are kept in fields so
 * ChartClickListener can read the selected point and show a toast.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixtenia.lixijs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RepaymentChart {

	/**
	 * Set by each buildChart call from its loan type.
	 */
	boolean isComboLoan = false;
	/**
	 * Assigned near the end of buildChart and read by ChartClickListener for the current
	 * selection.
	 */
	org.achartengine.GraphicalView chart;
	/**
	 * Also used by ChartClickListener to show its toast.
	 */
	Context context;
	/**
	 * Read by buildRenderer for the chart title, so buildChart stores it before building the
	 * renderer.
	 */
	private String loanType;
	ArrayList data;

	public RepaymentChart(Context context) {

		this.context = context;

	}

	/**
	 * Makes one TimeSeries per title, pairing the i-th Date[] of xValues with the i-th double[] of
	 * yValues point by point. The date array's length sets the point count, so each value array
	 * must be at least that long.
	 */
	private org.achartengine.model.XYMultipleSeriesDataset buildDataset(
			String[] titles, List xValues, List yValues) {
		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			org.achartengine.model.TimeSeries series = new org.achartengine
					.model.TimeSeries(titles[i]);
			Date[] xV = (Date[])xValues.get(i);
			double[] yV =(double[])yValues.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * Adds one series renderer per colour with the point style at the same index, so styles must
	 * be at least as long as colors. Chart-wide sizes, colours, labels, panning and zoom are set
	 * on the shared renderer.
	 */
	private org.achartengine.renderer.XYMultipleSeriesRenderer buildRenderer(
			int[] colors, org.achartengine.chart.PointStyle[] styles) {
		org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine
				.renderer.XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(16.0f);
		renderer.setChartTitleTextSize(25.0f);
		renderer.setLabelsTextSize(25.0f);
		renderer.setLegendTextSize(25.0f);
		renderer.setLegendHeight(15);
		renderer.setPointSize(6.0f);
		int[] margins = {30, 30, 15,5};
		renderer.setMargins(margins);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine
					.renderer.XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
		renderer.setMarginsColor(context.getResources().getColor(R.color.orange));
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(context.getResources().getColor(R.color.orange));
		renderer.setShowGrid(true);
		renderer.setXLabels(20);
		renderer.setYLabels(20);
		renderer.setPanEnabled(true, true);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.CENTER);
		// loanType must already be set, as buildChart does before calling here.
		renderer.setChartTitle("(" + loanType + ")");
		renderer.setXTitle("还款月份");
		renderer.setYTitle("金额(元)");

		renderer.setShowAxes(true);
		renderer.setShowLabels(true);
		renderer.setShowLegend(true);
		renderer.setAntialiasing(true);
		renderer.setZoomEnabled(true);
		renderer.setAxesColor(Color.LTGRAY);
		renderer.setLabelsColor(Color.LTGRAY);
		renderer.setSelectableBuffer(10);

		int ssLength = renderer.getSeriesRendererCount();
		// Runs after the loop above so each added series renderer gets filled points.
		for (int i = 0; i < ssLength; i++) {
			((org.achartengine.renderer.XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setFillPoints(true);
		}
		renderer.setClickEnabled(true);
		// Replaces the buffer of 10 set earlier.
		renderer.setSelectableBuffer(5);
		return renderer;
	}

	/**
	 * Expects data to be a list of HashMaps of formatted strings, one per month. Returns null if
	 * any month fails to parse, leaving the chart field unchanged.
	 */
	public org.achartengine.GraphicalView buildChart(ArrayList data,
											   String loanType) {
		this.data=data;
		this.loanType = loanType;
		Resources res = context.getResources();
		// The combined-loan category uses different record keys and series titles below.
		isComboLoan = loanType.equals(res.getString(R.string.loanCate3));
		// Shared with ChartClickListener, which formats the selected x value back to yyyy-MM.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		// Index i of each array belongs to record i of data.
		double interestByMonth[] = new double[data.size()];
		double principalByMonth[] = new double[data.size()];
		double repaymentByMonth[] = new double[data.size()];
		double remainingPrincipal[] = new double[data.size()];
		Date monthDate[] = new Date[data.size()];
		// Every record value is read back in the "#0.00" format it was shown in, so a missing key
		// throws rather than returning null.
		if (isComboLoan) {
			for (int i = 0; i < data.size(); i++) {
				HashMap record = (HashMap) data.get(i);
				String month = (String) record.get("month");
				String fundRepaymentByMonth = (String) record
						.get("fundRepaymentByMonth");
				String loanRepaymentByMonth = (String) record
						.get("repaymentByMonth");
				String repaymentByMonthText = (String) record
						.get("repaymentAmountByMonth");
				String sRemainingPrincipal = (String) record
						.get("remainingPrincipal");
				// In this branch, the first two arrays hold the fund-loan repayment and the other
				// loan's repayment per month, matching the series titles chosen below.
				interestByMonth[i] = AppUtils.parseAmount(fundRepaymentByMonth);
				principalByMonth[i] = AppUtils.parseAmount(loanRepaymentByMonth);
				repaymentByMonth[i] = AppUtils.parseAmount(repaymentByMonthText);
				remainingPrincipal[i] = AppUtils.parseAmount(sRemainingPrincipal);
				try {
					// Combined-loan month strings may carry extra text after a newline; only the first
					// line is parsed as yyyy-MM.
					monthDate[i] = sdf.parse(month.split("\n")[0]);
				} catch (ParseException e) {
					return null;
				}
			}
		} else {
			for (int i = 0; i < data.size(); i++) {
				HashMap record = (HashMap) data.get(i);
				String month = (String) record.get("month");
				String interestByMonthText = (String) record
						.get("interestByMonth");
				String principalByMonthText = (String) record
						.get("principalByMonth");
				String repaymentByMonthText = (String) record
						.get("repaymentByMonth");
				String sRemainingPrincipal = (String) record
						.get("remainingPrincipal");
				interestByMonth[i] = AppUtils.parseAmount(interestByMonthText);
				principalByMonth[i] = AppUtils.parseAmount(principalByMonthText);
				repaymentByMonth[i] = AppUtils.parseAmount(repaymentByMonthText);
				remainingPrincipal[i] = AppUtils.parseAmount(sRemainingPrincipal);
				try {
					// Plain-loan months are parsed without the newline split used above.
					monthDate[i] = sdf.parse(month);
				} catch (ParseException e) {
					return null;
				}
			}
		}

		String[] seriesnames;

		if (isComboLoan) {
			seriesnames = new String[] {
					res.getString(R.string.fundLoanRepaymentByMonth),
					res.getString(R.string.loanRepaymentByMonth),
					res.getString(R.string.repaymentAmountByMonth) };
		} else {
			seriesnames = new String[] {
					res.getString(R.string.interestByMonth),
					res.getString(R.string.principalByMonth),
					res.getString(R.string.repaymentByMonth) };
		}
		
		List xValsList = new ArrayList();
		for (int i = 0; i < seriesnames.length; i++) {
			// Every series shares one month array, so a point index is also a record index, which
			// ChartClickListener relies on for remainingPrincipal.
			xValsList.add(monthDate);
		}
		List valsList = new ArrayList();
		// This order must match seriesnames, seriesColors and styles, because buildDataset and
		// buildRenderer pair them by index.
		valsList.add(interestByMonth);
		valsList.add(principalByMonth);
		valsList.add(repaymentByMonth);
		// 设置每条线的颜色和他们连接点的形状
		int[] seriesColors = new int[] { Color.BLUE, Color.GREEN,
				Color.LTGRAY };
		org.achartengine.chart.PointStyle[] styles = new org.achartengine.chart.PointStyle[] {
				org.achartengine.chart.PointStyle.CIRCLE, org.achartengine.chart.PointStyle.SQUARE,
				org.achartengine.chart.PointStyle.TRIANGLE };
		org.achartengine.renderer.XYMultipleSeriesRenderer renderer = buildRenderer(
				seriesColors, styles);

		// 生成Chart对象
		org.achartengine.model.XYMultipleSeriesDataset dataset = buildDataset(
				seriesnames, xValsList, valsList);
		// Builds a time chart whose x labels use the yyyy-MM format.
		chart = org.achartengine.ChartFactory
				.getTimeChartView(context, dataset, renderer, "yyyy-MM");

		// Registered after chart is assigned, because the listener reads owner.chart on each
		// click.
		chart.setOnClickListener(new ChartClickListener(this, seriesnames, sdf, remainingPrincipal));
	 
		return chart;
	}
	
	

}
