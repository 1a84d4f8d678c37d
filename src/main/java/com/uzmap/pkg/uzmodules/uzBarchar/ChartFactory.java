/*
 * Builds a BarChart over the given dataset and renderer and returns it wrapped in a GraphicalView
 * made with the given context; it is the only method here for making a chart view.
 */
package com.uzmap.pkg.uzmodules.uzBarchar;

import android.content.Context;

import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.chart.BarChart;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.XYMultipleSeriesDataset;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return new GraphicalView(context, new BarChart(dataset, renderer, type));
	}
}
