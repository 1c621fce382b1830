// Stand-in for AChartEngine (org.achartengine), written for this project: the library is not
// served by any registry. Only the members the app uses, and the getters the chart view reads.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * How one series is drawn: line colour and the shape of its points.
 */
public class XYSeriesRenderer {

	private int color = Color.BLUE;
	/**
	 * The library defaults to POINT, which this stub's enum lacks.
	 */
	private PointStyle pointStyle = PointStyle.CIRCLE;
	private boolean fillPoints = false;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}
}
