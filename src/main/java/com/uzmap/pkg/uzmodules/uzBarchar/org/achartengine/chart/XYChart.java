/*
 * Lays out and draws an x/y chart. getPlotArea reserves the margins plus a strip below for x
 * labels and the axis title, and draw paints the background and axis strips, lets the subclass
 * draw series clipped to the plot, then the axis line and labels. Values map to pixels linearly
 * through toScreenX and toScreenY. The x range is the renderer's plus a pan offset that pan moves
 * and zoomReset clears, so drawing and hit-testing both follow the current pan.
 */
package com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;

import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.SeriesSelection;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.XYMultipleSeriesDataset;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * x/y 坐标图：背景、x 轴区域、y 轴区域、x 轴线和标记；数据组由子类画在绘图区内
 */
public abstract class XYChart {

	/**
	 * Height in pixels of the x-axis line when no top bitmap is set.
	 */
	private static final float AXIS_WIDTH = 2;

	protected final XYMultipleSeriesDataset dataset;
	protected final XYMultipleSeriesRenderer renderer;
	/** 左右拖动移过的 x 值 */
	private double panX;

	protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	/** 该尺寸的图表中画柱子的区域：边距以内，x 轴区域以上 */
	public RectF getPlotArea(int width, int height) {
		// Read here as top, left, bottom, right. Margins {20, 30, 10, 20}, label size 10 and title
		// size 12 give a 32 px strip; a 400×300 chart then gets RectF(30, 20, 380, 258).
		int[] margins = renderer.getMargins();
		float xAxisHeight = renderer.getLabelsTextSize() * 2 + renderer.getAxisTitleTextSize();
		return new RectF(margins[1], margins[0], width - margins[3], height - margins[2] - xAxisHeight);
	}

	public double getXMin() {
		return renderer.getXAxisMin() + panX;
	}

	public double getXMax() {
		return renderer.getXAxisMax() + panX;
	}

	/** 手指横向移动 dx 像素，图表跟着移动 */
	public void pan(float dx, int width, int height) {
		RectF plot = getPlotArea(width, height);
		// Pixels become x units through range width over plot width; the minus sign makes a drag
		// to the right show smaller x. With range 6 over 600 px, dx 100 lowers panX by 1.
		panX -= dx * (getXMax() - getXMin()) / plot.width();
	}

	/** 回到 renderer 给出的 x 范围 */
	public void zoomReset() {
		panX = 0;
	}

	protected float toScreenX(double x, RectF plot) {
		// getXMin lands on plot.left and getXMax on plot.right.
		return plot.left + (float) ((x - getXMin()) * plot.width() / (getXMax() - getXMin()));
	}

	protected float toScreenY(double y, RectF plot) {
		double yMin = renderer.getYAxisMin();
		// y grows upward from yMin at plot.bottom: for y 0..100 over a plot from 20 to 258 (height
		// 238), y 50 maps to 258 − 119 = 139.
		return plot.bottom - (float) ((y - yMin) * plot.height() / (renderer.getYAxisMax() - yMin));
	}

	public void draw(Canvas canvas, int width, int height) {
		RectF plot = getPlotArea(width, height);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (renderer.isApplyBackgroundColor()) {
			fill(canvas, new RectF(0, 0, width, height), renderer.getBackgroundColor(),
					renderer.getBackgroundBitmap(), paint);
		}
		// The x strip spans the full width below the plot, the y strip sits left of the plot above
		// it; both are painted before the series.
		fill(canvas, new RectF(0, plot.bottom, width, height), renderer.getMarginsColor(),
				renderer.getXBackgroundBitmap(), paint);
		fill(canvas, new RectF(0, 0, plot.left, plot.bottom), renderer.getMarginsYColor(),
				renderer.getYBackgroundBitmap(), paint);
		// Save and restore keep the clip to the series, so the axis and labels can draw outside
		// the plot.
		canvas.save();
		canvas.clipRect(plot);
		drawSeries(canvas, plot, paint);
		canvas.restore();
		if (renderer.isShowAxes()) {
			Bitmap xTop = renderer.getXTopBackgroundBitmap();
			float axisHeight = xTop == null ? AXIS_WIDTH : xTop.getHeight();
			fill(canvas, new RectF(plot.left, plot.bottom, plot.right, plot.bottom + axisHeight),
					renderer.getAxesColor(), xTop, paint);
		}
		if (renderer.isShowLabels()) {
			drawLabels(canvas, plot, paint);
		}
	}

	private void drawLabels(Canvas canvas, RectF plot, Paint paint) {
		paint.setColor(renderer.getYLabelsColor());
		paint.setTextSize(renderer.getYLabelsTextSize());
		paint.setTextAlign(renderer.getYLabelsAlign());
		// Labels start at yMin and step by getyAxisStep: min 0, step 25 and 5 labels give 0, 25,
		// 50, 75, 100, right of each sitting 4 px left of the plot, lowered a third of the text
		// size to centre on the value.
		for (int i = 0; i < renderer.getYLabels(); i++) {
			double value = renderer.getYAxisMin() + i * renderer.getyAxisStep();
			canvas.drawText(format(value), plot.left - 4,
					toScreenY(value, plot) + renderer.getYLabelsTextSize() / 3, paint);
		}
		paint.setColor(renderer.getXLabelsColor());
		paint.setTextSize(renderer.getLabelsTextSize());
		paint.setTextAlign(renderer.getXLabelsAlign());
		// x-label baseline is 1.5 label sizes below the plot; the title then sits at 2 label sizes
		// plus the title size, the bottom of the strip getPlotArea reserved.
		float labelY = plot.bottom + renderer.getLabelsTextSize() * 1.5f;
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			float x = toScreenX(label.getKey(), plot);
			if (x >= plot.left && x <= plot.right) {
				canvas.drawText(label.getValue(), x, labelY, paint);
			}
		}
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getAxisTitleTextSize());
		paint.setTextAlign(Align.CENTER);
		canvas.drawText(renderer.getXTitle(), plot.centerX(),
				labelY + renderer.getLabelsTextSize() / 2 + renderer.getAxisTitleTextSize(), paint);
	}

	private static String format(double value) {
		// Whole numbers drop the ".0": 25.0 prints "25", 2.5 prints "2.5".
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/** 用图片铺满该区域，没有图片时用颜色 */
	protected static void fill(Canvas canvas, RectF area, int color, Bitmap bitmap, Paint paint) {
		if (bitmap != null) {
			// A null source rectangle stretches the whole bitmap over the area, and the null paint
			// means the colour is ignored.
			canvas.drawBitmap(bitmap, null, area, null);
		} else {
			paint.setColor(color);
			canvas.drawRect(area, paint);
		}
	}

	protected abstract void drawSeries(Canvas canvas, RectF plot, Paint paint);

	/** 图表中 (x, y) 处的数据点，没有时为 null */
	public abstract SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height);
}
