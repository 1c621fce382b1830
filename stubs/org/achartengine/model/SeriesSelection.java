// Stand-in for AChartEngine (org.achartengine), written for this project: the library is not
// served by any registry. Only the members the app uses.
package org.achartengine.model;

/**
 * A point picked on the chart: which series, which point of it, and its x and y values.
 */
public class SeriesSelection {

	private final int seriesIndex;
	private final int pointIndex;
	private final double xValue;
	private final double value;

	public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
		this.seriesIndex = seriesIndex;
		this.pointIndex = pointIndex;
		this.xValue = xValue;
		this.value = value;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public int getPointIndex() {
		return pointIndex;
	}

	/** For a time series, the time in milliseconds. */
	public double getXValue() {
		return xValue;
	}

	public double getValue() {
		return value;
	}
}
