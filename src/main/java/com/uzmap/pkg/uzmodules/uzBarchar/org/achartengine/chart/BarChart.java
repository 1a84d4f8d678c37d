/*
 * Draws each point of each series as a bar centred on its x, running from the y-axis minimum up to
 * its y, inside the plot area XYChart lays out. Series whose index reaches the smaller of the
 * dataset's and renderer's counts are neither drawn nor hit. Hit-testing walks series from last to
 * first, so the bar drawn on top wins.
 */
package com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.SeriesSelection;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.XYMultipleSeriesDataset;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.XYSeries;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer.XYMultipleSeriesRenderer;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer.XYSeriesRenderer;

/**
 * 柱状图：同一 x 上各数据组的柱子叠在一起，后加入的数据组画在上面
 */
public class BarChart extends XYChart {

	public enum Type {
		DEFAULT
	}

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer);
	}

	/** 柱宽为 barWidth，但柱子之间至少留出 xInterval；放不下时按 barSpacing 分配柱宽 */
	protected float getBarWidth(RectF plot) {
		// Pixels per x unit: a plot 600 px wide over x 0..6 gives 100. With barWidth 40 and
		// xInterval 20, width is min(40, 80) = 40; if xInterval reaches 100 the width is not
		// positive, and barSpacing 0.5 gives 100 / 1.5 ≈ 66.7.
		float unit = (float) (plot.width() / (getXMax() - getXMin()));
		float width = Math.min(renderer.getBarWidth(), unit - renderer.getXInterval());
		return width > 0 ? width : unit / (1 + (float) renderer.getBarSpacing());
	}

	protected RectF getBar(XYSeries series, int index, RectF plot) {
		float x = toScreenX(series.getX(index), plot);
		float half = getBarWidth(plot) / 2;
		// The bottom edge is always the y-axis minimum, so bars grow up from it.
		return new RectF(x - half, toScreenY(series.getY(index), plot), x + half,
				toScreenY(renderer.getYAxisMin(), plot));
	}

	private int getSeriesCount() {
		return Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
	}

	@Override
	protected void drawSeries(Canvas canvas, RectF plot, Paint paint) {
		for (int s = 0; s < getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				RectF bar = getBar(series, i, plot);
				// Bars wholly outside the plot, for example panned out of view, are skipped;
				// partly visible ones are cut by the clip set in draw.
				if (RectF.intersects(bar, plot)) {
					fill(canvas, bar, seriesRenderer.getColor(), seriesRenderer.getBarBitmap(), paint);
				}
			}
		}
	}

	@Override
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
		RectF plot = getPlotArea(width, height);
		if (!plot.contains(x, y)) {
			return null;
		}
		// From the last series down, because later series are drawn over earlier ones; the
		// selection carries the bar's x value, not the touched point.
		for (int s = getSeriesCount() - 1; s >= 0; s--) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				if (getBar(series, i, plot).contains(x, y)) {
					return new SeriesSelection(s, series.getX(i));
				}
			}
		}
		return null;
	}
}
