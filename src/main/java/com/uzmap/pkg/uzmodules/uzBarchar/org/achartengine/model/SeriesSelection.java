/*
 * Result of a hit test: the index of the series hit in the dataset, and the x value of the bar
 * hit, not of the touched point.
 */
package com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model;

/**
 * 被点中的柱子：数据组序号和它的 x 值
 */
public class SeriesSelection {

	private final int seriesIndex;
	private final double xValue;

	public SeriesSelection(int seriesIndex, double xValue) {
		this.seriesIndex = seriesIndex;
		this.xValue = xValue;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public double getXValue() {
		return xValue;
	}
}
