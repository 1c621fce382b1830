// Stand-in for AChartEngine (org.achartengine), written for this project: the library is not
// served by any registry. Only the members the app uses, and the getters the chart view reads.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of one chart, in the order they were added.
 */
public class XYMultipleSeriesDataset {

	private final List<TimeSeries> series = new ArrayList<TimeSeries>();

	/**
	 * The library accepts any XYSeries here; this stub takes only TimeSeries.
	 */
	public void addSeries(TimeSeries s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public TimeSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
