/*
 * Keeps series in insertion order; BarChart pairs the series at each index with the renderer's
 * series renderer at the same index and reports that index in a selection.
 */
package com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表的全部数据组，先加入的画在下面
 */
public class XYMultipleSeriesDataset {

	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries xySeries) {
		series.add(xySeries);
	}

	public XYSeries getSeriesAt(int index) {
		return series.get(index);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public void clear() {
		series.clear();
	}
}
