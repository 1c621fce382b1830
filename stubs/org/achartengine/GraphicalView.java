// Stand-in for AChartEngine (org.achartengine), written for this project: the library is not
// served by any registry. Only the members the app uses.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Draws the series of a dataset as lines with their points against a date x axis, and keeps
 * the last touch: a tap (when click is enabled) calls the OnClickListener, which can ask for
 * the point nearest that touch. Dragging pans, pinching zooms, as the renderer allows.
 */
public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final SimpleDateFormat format;
	private final Paint paint = new Paint();
	private final ScaleGestureDetector scaleDetector;
	private final int touchSlop;
	/** The visible range in data units. */
	private double minX, maxX, minY, maxY;
	private float lastX = Float.NaN, lastY = Float.NaN;
	private float downX, downY;
	/** The touch since the last ACTION_DOWN moved or used two fingers: it is no tap. */
	private boolean moved, multiTouch;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.format = new SimpleDateFormat(format);
		scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		fitRange();
	}

	private void fitRange() {
		minX = minY = Double.MAX_VALUE;
		maxX = maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int k = 0; k < series.getItemCount(); k++) {
				minX = Math.min(minX, series.getX(k));
				maxX = Math.max(maxX, series.getX(k));
				minY = Math.min(minY, series.getY(k));
				maxY = Math.max(maxY, series.getY(k));
			}
		}
		if (minX > maxX) {
			minX = minY = 0;
			maxX = maxY = 1;
		}
		if (minX == maxX) {
			minX -= 1;
			maxX += 1;
		}
		double padY = (maxY - minY) * 0.05;
		if (padY == 0) {
			padY = 1;
		}
		minY -= padY;
		maxY += padY;
	}

	/**
	 * The point (of any series) nearest the last touch, or null before any touch or when the
	 * touch lies farther than the selectable buffer outside the plot area.
	 */
	public SeriesSelection getCurrentSeriesAndPoint() {
		if (Float.isNaN(lastX)) {
			return null;
		}
		RectF plot = plotArea();
		int buffer = renderer.getSelectableBuffer();
		if (lastX < plot.left - buffer || lastX > plot.right + buffer
				|| lastY < plot.top - buffer || lastY > plot.bottom + buffer) {
			return null;
		}
		// Unlike AChartEngine, whose chart returns a point only when the touch lands within the
		// selectable buffer of that drawn point and null otherwise, this stub returns the nearest
		// point of all series wherever the touch lies inside the buffered plot area, however far
		// that point is.
		SeriesSelection nearest = null;
		double best = Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int k = 0; k < series.getItemCount(); k++) {
				double dx = screenX(series.getX(k), plot) - lastX;
				double dy = screenY(series.getY(k), plot) - lastY;
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = new SeriesSelection(s, k, series.getX(k), series.getY(k));
				}
			}
		}
		return nearest;
	}

	/** The data (x, y) under the last touch; scale is the y-axis scale, only 0 here. */
	public double[] toRealPoint(int scale) {
		// This stub ignores the scale argument and maps y through the one visible range, unlike
		// AChartEngine, which converts y with the range of the scale it is given.
		RectF plot = plotArea();
		return new double[] {
				minX + (lastX - plot.left) / plot.width() * (maxX - minX),
				minY + (plot.bottom - lastY) / plot.height() * (maxY - minY) };
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (renderer.isZoomEnabled()) {
			scaleDetector.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			moved = multiTouch = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.hypot(x - downX, y - downY) > touchSlop) {
				moved = true;
			}
			if (moved && !multiTouch) {
				pan(x - lastX, y - lastY);
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = x;
			lastY = y;
			if (!moved && !multiTouch && renderer.isClickEnabled()) {
				performClick();
			}
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	private void pan(float dx, float dy) {
		RectF plot = plotArea();
		if (renderer.isPanXEnabled()) {
			double shift = dx / plot.width() * (maxX - minX);
			minX -= shift;
			maxX -= shift;
		}
		if (renderer.isPanYEnabled()) {
			double shift = dy / plot.height() * (maxY - minY);
			minY += shift;
			maxY += shift;
		}
		invalidate();
	}

	private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			RectF plot = plotArea();
			double fx = minX + (detector.getFocusX() - plot.left) / plot.width() * (maxX - minX);
			double fy = minY + (plot.bottom - detector.getFocusY()) / plot.height() * (maxY - minY);
			minX = fx - (fx - minX) / factor;
			maxX = fx + (maxX - fx) / factor;
			minY = fy - (fy - minY) / factor;
			maxY = fy + (maxY - fy) / factor;
			invalidate();
			return true;
		}
	}

	private float screenX(double x, RectF plot) {
		return (float) (plot.left + (x - minX) / (maxX - minX) * plot.width());
	}

	private float screenY(double y, RectF plot) {
		return (float) (plot.bottom - (y - minY) / (maxY - minY) * plot.height());
	}

	private String yLabel(double value) {
		return maxY - minY >= 10 ? String.valueOf(Math.round(value))
				: String.format(Locale.US, "%.2f", value);
	}

	private float yLabelsWidth() {
		paint.setTextSize(renderer.getLabelsTextSize());
		return Math.max(paint.measureText(yLabel(minY)), paint.measureText(yLabel(maxY)));
	}

	/** The area inside the margins, titles, labels and legend. */
	private RectF plotArea() {
		int[] margins = renderer.getMargins();
		float top = margins[0], left = margins[1];
		float right = getWidth() - margins[3], bottom = getHeight() - margins[2];
		if (renderer.getChartTitle().length() > 0) {
			top += renderer.getChartTitleTextSize() * 1.5f;
		}
		if (renderer.isShowLegend()) {
			bottom -= drawLegend(null, left, right, 0);
		}
		if (renderer.getXTitle().length() > 0) {
			bottom -= renderer.getAxisTitleTextSize() * 1.5f;
		}
		if (renderer.getYTitle().length() > 0) {
			left += renderer.getAxisTitleTextSize() * 1.5f;
		}
		if (renderer.isShowLabels()) {
			bottom -= renderer.getLabelsTextSize() * 1.5f;
			left += yLabelsWidth() + renderer.getLabelsTextSize() / 2;
		}
		return new RectF(left, top, right, bottom);
	}

	/** How many intervals between labels: as many as wanted, as long as they fit. */
	private static int labelCount(int wanted, float space, float needed) {
		return Math.max(1, Math.min(wanted, (int) (space / needed)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF plot = plotArea();
		int[] margins = renderer.getMargins();
		paint.reset();
		paint.setAntiAlias(renderer.isAntialiasing());
		if (renderer.isApplyBackgroundColor()) {
			paint.setColor(renderer.getMarginsColor());
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(plot, paint);
		}
		paint.setColor(renderer.getLabelsColor());
		paint.setTextAlign(Align.CENTER);
		if (renderer.getChartTitle().length() > 0) {
			paint.setTextSize(renderer.getChartTitleTextSize());
			canvas.drawText(renderer.getChartTitle(), getWidth() / 2f,
					margins[0] + renderer.getChartTitleTextSize(), paint);
		}
		float labelsSize = renderer.isShowLabels() ? renderer.getLabelsTextSize() * 1.5f : 0;
		paint.setTextSize(renderer.getAxisTitleTextSize());
		canvas.drawText(renderer.getXTitle(), plot.centerX(),
				plot.bottom + labelsSize + renderer.getAxisTitleTextSize() * 1.2f, paint);
		float yTitleX = margins[1] + renderer.getAxisTitleTextSize();
		canvas.save();
		canvas.rotate(-90, yTitleX, plot.centerY());
		canvas.drawText(renderer.getYTitle(), yTitleX, plot.centerY(), paint);
		canvas.restore();

		float labelWidth = yLabelsWidth();
		paint.setTextSize(renderer.getLabelsTextSize());
		float sampleWidth = paint.measureText(format.format(new Date((long) minX)));
		int nx = labelCount(renderer.getXLabels(), plot.width(), sampleWidth * 1.3f);
		int ny = labelCount(renderer.getYLabels(), plot.height(), renderer.getLabelsTextSize() * 1.5f);
		float yLabelX = plot.left - renderer.getLabelsTextSize() / 2;
		if (renderer.getYLabelsAlign() == Align.CENTER) {
			yLabelX -= labelWidth / 2;
		} else if (renderer.getYLabelsAlign() == Align.LEFT) {
			yLabelX -= labelWidth;
		}
		for (int i = 0; i <= nx; i++) {
			double value = minX + (maxX - minX) * i / nx;
			float x = screenX(value, plot);
			if (renderer.isShowGrid()) {
				paint.setColor(0x60808080);
				canvas.drawLine(x, plot.top, x, plot.bottom, paint);
			}
			if (renderer.isShowLabels()) {
				paint.setColor(renderer.getLabelsColor());
				paint.setTextAlign(renderer.getXLabelsAlign());
				canvas.drawText(format.format(new Date((long) value)), x,
						plot.bottom + renderer.getLabelsTextSize() * 1.2f, paint);
			}
		}
		for (int i = 0; i <= ny; i++) {
			double value = minY + (maxY - minY) * i / ny;
			float y = screenY(value, plot);
			if (renderer.isShowGrid()) {
				paint.setColor(0x60808080);
				canvas.drawLine(plot.left, y, plot.right, y, paint);
			}
			if (renderer.isShowLabels()) {
				paint.setColor(renderer.getLabelsColor());
				paint.setTextAlign(renderer.getYLabelsAlign());
				canvas.drawText(yLabel(value), yLabelX, y + renderer.getLabelsTextSize() / 3, paint);
			}
		}
		if (renderer.isShowAxes()) {
			paint.setColor(renderer.getAxesColor());
			canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
			canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
		}

		float point = renderer.getPointSize();
		canvas.save();
		canvas.clipRect(plot.left - point, plot.top - point, plot.right + point, plot.bottom + point);
		for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(2);
			for (int k = 1; k < series.getItemCount(); k++) {
				canvas.drawLine(screenX(series.getX(k - 1), plot), screenY(series.getY(k - 1), plot),
						screenX(series.getX(k), plot), screenY(series.getY(k), plot), paint);
			}
			for (int k = 0; k < series.getItemCount(); k++) {
				drawPoint(canvas, seriesRenderer, screenX(series.getX(k), plot),
						screenY(series.getY(k), plot));
			}
		}
		canvas.restore();
		if (renderer.isShowLegend()) {
			float legendHeight = drawLegend(null, margins[1], getWidth() - margins[3], 0);
			drawLegend(canvas, margins[1], getWidth() - margins[3],
					getHeight() - margins[2] - legendHeight);
		}
	}

	private void drawPoint(Canvas canvas, XYSeriesRenderer seriesRenderer, float x, float y) {
		float size = renderer.getPointSize();
		paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
		if (seriesRenderer.getPointStyle() == PointStyle.SQUARE) {
			canvas.drawRect(x - size, y - size, x + size, y + size, paint);
		} else if (seriesRenderer.getPointStyle() == PointStyle.TRIANGLE) {
			Path path = new Path();
			path.moveTo(x, y - size);
			path.lineTo(x + size, y + size);
			path.lineTo(x - size, y + size);
			path.close();
			canvas.drawPath(path, paint);
		} else {
			canvas.drawCircle(x, y, size, paint);
		}
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Lays the legend items (a short line with the point shape, then the title) in rows from
	 * left to right and draws them when canvas is not null; returns the legend's height.
	 */
	private float drawLegend(Canvas canvas, float left, float right, float top) {
		float textSize = renderer.getLegendTextSize();
		float rowHeight = textSize * 1.4f;
		float x = left, y = top;
		paint.setTextSize(textSize);
		paint.setTextAlign(Align.LEFT);
		for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
			String title = dataset.getSeriesAt(s).getTitle();
			float width = textSize * 2 + paint.measureText(title) + textSize;
			if (x > left && x + width > right) {
				x = left;
				y += rowHeight;
			}
			if (canvas != null) {
				XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
				float lineY = y + rowHeight / 2;
				paint.setColor(seriesRenderer.getColor());
				canvas.drawLine(x, lineY, x + textSize * 1.5f, lineY, paint);
				drawPoint(canvas, seriesRenderer, x + textSize * 0.75f, lineY);
				paint.setColor(renderer.getLabelsColor());
				canvas.drawText(title, x + textSize * 2, lineY + textSize / 3, paint);
			}
			x += width;
		}
		return Math.max(renderer.getLegendHeight(), y - top + rowHeight);
	}
}
