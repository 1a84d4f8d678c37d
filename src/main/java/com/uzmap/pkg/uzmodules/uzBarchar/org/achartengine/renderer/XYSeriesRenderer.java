/*
 * Styling for one series: BarChart fills each bar with barBitmap stretched to it when set, else
 * with color, which stays 0 (fully transparent) until set.
 */
package com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer;

import android.graphics.Bitmap;

/**
 * 一组柱子的颜色，或代替颜色的图片
 */
public class XYSeriesRenderer {

	private int color;
	private Bitmap barBitmap;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public Bitmap getBarBitmap() {
		return barBitmap;
	}

	public void setBarBitmap(Bitmap barBitmap) {
		this.barBitmap = barBitmap;
	}
}
