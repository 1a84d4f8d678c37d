/*
 * Holds every style and scale setting a bar chart reads: colours and bitmaps for the plot, the x
 * and y axis areas and the axis line, label sizes and alignment, margins, axis ranges, bar width
 * and spacing, and the click and pan switches. It also keeps the x text labels and one
 * XYSeriesRenderer per series. It only stores values and draws nothing itself.
 */
package com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer;

import android.graphics.Bitmap;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 柱状图的全部样式设置
 */
public class XYMultipleSeriesRenderer {
	private boolean zoomEnabled;
	private boolean showLegend;
	private boolean applyBackgroundColor;
	private int backgroundColor;
	private Bitmap backgroundBitmap;
	private int marginsColor;
	private Bitmap xBackgroundBitmap;
	private int marginsYColor;
	private Bitmap yBackgroundBitmap;
	/**
	 * Axes and labels are shown by default. Label text defaults to size 10, axis titles to 12, and
	 * y labels to 5 steps.
	 */
	private boolean showAxes = true;
	private int axesColor;
	private Bitmap xTopBackgroundBitmap;
	private boolean showLabels = true;
	private int labelsColor;
	private float labelsTextSize = 10;
	private String xTitle = "";
	private float axisTitleTextSize = 12;
	private float textSize;
	/**
	 * The default margins, in the order given on getMargins, are top 20, left 30, bottom 10 and
	 * right 20.
	 */
	private int[] margins = new int[] { 20, 30, 10, 20 };
	/**
	 * The axis range fields start at 0 until they are set.
	 */
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;
	private int yLabels = 5;
	private float yLabelsTextSize = 10;
	private Align yLabelsAlign = Align.RIGHT;
	private Align xLabelsAlign = Align.CENTER;
	private int xLabelsColor;
	private float barWidth;
	private int xInterval;
	private double barSpacing;
	private boolean clickEnabled;
	/** y 轴标记的最大值和步幅 */
	private int yAxisMaxMark;
	private int yAxisStep;
	private int yLabelsColor;
	private boolean panXEnabled;
	private boolean panYEnabled;
	/**
	 * A TreeMap keeps the labels sorted by x in ascending order. Adding a second label at the same
	 * x replaces the text of the first.
	 */
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setApplyBackgroundColor(boolean applyBackgroundColor) {
		this.applyBackgroundColor = applyBackgroundColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}

	public void setBackgroundBitmap(Bitmap backgroundBitmap) {
		this.backgroundBitmap = backgroundBitmap;
	}

	/** x 轴区域（图表下方）的颜色 */
	public int getMarginsColor() {
		return marginsColor;
	}

	public void setMarginsColor(int marginsColor) {
		this.marginsColor = marginsColor;
	}

	public Bitmap getXBackgroundBitmap() {
		return xBackgroundBitmap;
	}

	public void setXBackgroundBitmap(Bitmap xBackgroundBitmap) {
		this.xBackgroundBitmap = xBackgroundBitmap;
	}

	/** y 轴区域（图表左侧）的颜色 */
	public int getMarginsYColor() {
		return marginsYColor;
	}

	public void setMarginsYColor(int marginsYColor) {
		this.marginsYColor = marginsYColor;
	}

	public Bitmap getYBackgroundBitmap() {
		return yBackgroundBitmap;
	}

	public void setYBackgroundBitmap(Bitmap yBackgroundBitmap) {
		this.yBackgroundBitmap = yBackgroundBitmap;
	}

	public boolean isShowAxes() {
		return showAxes;
	}

	public void setShowAxes(boolean showAxes) {
		this.showAxes = showAxes;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	/** 代替 x 轴线颜色的图片 */
	public Bitmap getXTopBackgroundBitmap() {
		return xTopBackgroundBitmap;
	}

	public void setXTopBackgroundBitmap(Bitmap xTopBackgroundBitmap) {
		this.xTopBackgroundBitmap = xTopBackgroundBitmap;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public void setAxisTitleTextSize(float axisTitleTextSize) {
		this.axisTitleTextSize = axisTitleTextSize;
	}

	/** 最宽的 x 轴标记的宽度 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** 上、左、下、右的边距 */
	public int[] getMargins() {
		// Returns the array this renderer holds, so writing into it changes the margins used from
		// then on.
		return margins;
	}

	public void setMargins(int[] margins) {
		// The caller's array is stored as it is. It should have four entries in the order top,
		// left, bottom and right.
		this.margins = margins;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setXAxisMax(double xAxisMax) {
		this.xAxisMax = xAxisMax;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public float getYLabelsTextSize() {
		return yLabelsTextSize;
	}

	public void setYLabelsTextSize(float yLabelsTextSize) {
		this.yLabelsTextSize = yLabelsTextSize;
	}

	public Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	public void setYLabelsAlign(Align yLabelsAlign) {
		this.yLabelsAlign = yLabelsAlign;
	}

	public Align getXLabelsAlign() {
		return xLabelsAlign;
	}

	public void setXLabelsAlign(Align xLabelsAlign) {
		this.xLabelsAlign = xLabelsAlign;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void setXLabelsColor(int xLabelsColor) {
		this.xLabelsColor = xLabelsColor;
	}

	public float getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(float barWidth) {
		// Used together with getXInterval and getBarSpacing, which describe the gap between bars
		// and the spacing ratio when bars cannot get this width.
		this.barWidth = barWidth;
	}

	/** 柱子之间至少留出的间距 */
	public int getXInterval() {
		return xInterval;
	}

	public void setXInterval(int xInterval) {
		this.xInterval = xInterval;
	}

	/** 柱子放不下 barWidth 时，间距与柱宽之比 */
	public double getBarSpacing() {
		return barSpacing;
	}

	public void setBarSpacing(double barSpacing) {
		this.barSpacing = barSpacing;
	}

	public boolean isClickEnabled() {
		return clickEnabled;
	}

	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	public int getyAxisMax() {
		return yAxisMaxMark;
	}

	public void setyAxisMax(int yAxisMax) {
		// Writes yAxisMaxMark, not the yAxisMax range, despite the parameter's name.
		this.yAxisMaxMark = yAxisMax;
	}

	public int getyAxisStep() {
		return yAxisStep;
	}

	public void setyAxisStep(int yAxisStep) {
		this.yAxisStep = yAxisStep;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	/** 只有一条 y 轴，scale 总是 0 */
	public void setYLabelsColor(int scale, int color) {
		// The scale argument is ignored, so every call sets the one y-label colour.
		this.yLabelsColor = color;
	}

	public boolean isPanXEnabled() {
		return panXEnabled;
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		// Only the x flag has a getter. GraphicalView checks it before panning on a drag.
		this.panXEnabled = enabledX;
		this.panYEnabled = enabledY;
	}

	public Map<Double, String> getXTextLabels() {
		// Returns the live map, so changes made through it show up in drawing.
		return xTextLabels;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void clearXTextLabels() {
		xTextLabels.clear();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0..getSeriesRendererCount()-1.
		// Renderers keep the order in which they were added.
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void removeAllRenderers() {
		renderers.clear();
	}
}
