// Stand-in for AChartEngine (org.achartengine), written for this project: the library is not
// served by any registry. Only the members the app uses.
package org.achartengine.chart;

/**
 * The shape drawn at each point of a series.
 */
public enum PointStyle {
	/**
	 * Fewer shapes than the library's enum, so ordinals differ.
	 */
	CIRCLE, SQUARE, TRIANGLE
}
