// Stand-in for AChartEngine (org.achartengine), written for this project: the library is not
// served by any registry. Only the setters the app uses, and the getters the chart view reads.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * How the whole chart is drawn: text sizes (px), margins, colours, titles, labels and the
 * display and touch switches; holds one XYSeriesRenderer per series.
 */
public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private float axisTitleTextSize = 12, chartTitleTextSize = 15, labelsTextSize = 10,
			legendTextSize = 12, pointSize = 3;
	private int legendHeight = 0;
	/** top, left, bottom, right */
	private int[] margins = { 20, 30, 10, 20 };
	private int marginsColor = Color.BLACK, backgroundColor = Color.BLACK,
			axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY;
	private boolean applyBackgroundColor = false;
	private int xLabels = 5, yLabels = 5, selectableBuffer = 15;
	private Align xLabelsAlign = Align.CENTER, yLabelsAlign = Align.RIGHT;
	private String chartTitle = "", xTitle = "", yTitle = "";
	private boolean showAxes = true, showLabels = true, showGrid = false, showLegend = true,
			antialiasing = true, zoomEnabled = true, panXEnabled = true, panYEnabled = true,
			clickEnabled = false;

	public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }
	public int getSeriesRendererCount() { return renderers.size(); }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }

	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public float getAxisTitleTextSize() { return axisTitleTextSize; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public float getChartTitleTextSize() { return chartTitleTextSize; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public float getLegendTextSize() { return legendTextSize; }
	public void setLegendHeight(int height) { legendHeight = height; }
	public int getLegendHeight() { return legendHeight; }
	public void setPointSize(float size) { pointSize = size; }
	public float getPointSize() { return pointSize; }

	/** margins: top, left, bottom, right in px. */
	public void setMargins(int[] margins) { this.margins = margins; }
	public int[] getMargins() { return margins; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public int getMarginsColor() { return marginsColor; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public int getBackgroundColor() { return backgroundColor; }
	public void setAxesColor(int color) { axesColor = color; }
	public int getAxesColor() { return axesColor; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public int getLabelsColor() { return labelsColor; }

	/** The number of labels wanted along each axis (fewer are drawn if they do not fit). */
	public void setXLabels(int xLabels) { this.xLabels = xLabels; }
	public int getXLabels() { return xLabels; }
	public void setYLabels(int yLabels) { this.yLabels = yLabels; }
	public int getYLabels() { return yLabels; }
	public void setXLabelsAlign(Align align) { xLabelsAlign = align; }
	public Align getXLabelsAlign() { return xLabelsAlign; }
	public void setYLabelsAlign(Align align) { yLabelsAlign = align; }
	public Align getYLabelsAlign() { return yLabelsAlign; }

	public void setChartTitle(String title) { chartTitle = title; }
	public String getChartTitle() { return chartTitle; }
	public void setXTitle(String title) { xTitle = title; }
	public String getXTitle() { return xTitle; }
	public void setYTitle(String title) { yTitle = title; }
	public String getYTitle() { return yTitle; }

	public void setShowAxes(boolean show) { showAxes = show; }
	public boolean isShowAxes() { return showAxes; }
	public void setShowLabels(boolean show) { showLabels = show; }
	public boolean isShowLabels() { return showLabels; }
	public void setShowGrid(boolean show) { showGrid = show; }
	public boolean isShowGrid() { return showGrid; }
	public void setShowLegend(boolean show) { showLegend = show; }
	public boolean isShowLegend() { return showLegend; }
	public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
	public boolean isAntialiasing() { return antialiasing; }

	/** Pinch zoom. */
	public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
	public boolean isZoomEnabled() { return zoomEnabled; }
	/** Dragging moves the visible range along x and/or y. */
	public void setPanEnabled(boolean enabledX, boolean enabledY) { panXEnabled = enabledX; panYEnabled = enabledY; }
	public boolean isPanXEnabled() { return panXEnabled; }
	public boolean isPanYEnabled() { return panYEnabled; }
	/** A tap on the view calls its OnClickListener. */
	public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
	public boolean isClickEnabled() { return clickEnabled; }
	/** How far (px) outside the plot area a touch still selects a point. */
	public void setSelectableBuffer(int buffer) { selectableBuffer = buffer; }
	public int getSelectableBuffer() { return selectableBuffer; }
}
