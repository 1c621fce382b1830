// Stand-in for AChartEngine (org.achartengine), written for this project: the library is not
// served by any registry. Only the members the app uses.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/**
	 * A view drawing the time series of the dataset; x labels are dates in the given
	 * SimpleDateFormat pattern.
	 */
	public static GraphicalView getTimeChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			String format) {
		// Unlike AChartEngine, this throws no IllegalArgumentException for a null dataset, a null
		// renderer or unequal series counts.
		return new GraphicalView(context, dataset, renderer, format);
	}
}
