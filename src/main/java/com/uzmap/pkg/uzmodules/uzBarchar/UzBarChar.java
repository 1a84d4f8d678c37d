/*
 * Provides a bar chart module for script calls: open builds a chart from the call's JSON, adds it
 * to the current window and reports a numeric id. The JSON gives size, position, y range, x
 * labels, data values, and style colors or images. Each chart is drawn as two series at the same x
 * positions: a background series whose bars reach past the visible y maximum, and the data series.
 * Later calls find a chart by that id in the map to reload data, move or resize it with an
 * optional animation, show it, hide it or close it. Style values containing "://" are loaded as
 * images; asset images are first copied into the external cache and decoded from there.
 */
package com.uzmap.pkg.uzmodules.uzBarchar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.chart.BarChart;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.SeriesSelection;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.XYMultipleSeriesDataset;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.XYSeries;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer.XYMultipleSeriesRenderer;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer.XYSeriesRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UzBarChar extends UZModule {

	/**
	 * Charts by the id reported from open; every other script method finds its chart here.
	 */
	private Map<Integer, GraphicalView> map = new HashMap<Integer, GraphicalView>();
	/**
	 * Static, so it is shared by all module instances and replaced by each open call; callback
	 * always reports through the most recent open context.
	 */
	private static UZModuleContext moduleContext;
	/**
	 * Renderer and dataset of the chart most recently built by open; reloadData instead reads the
	 * renderer and dataset from the chart it looks up.
	 */
	private XYMultipleSeriesRenderer mRenderer;
	private XYMultipleSeriesDataset dataset;
	private GraphicalView barView;
	private float density;
	private Paint paint;
	/**
	 * Counter for chart ids; it is increased before each build, so the first chart gets id 1.
	 */
	private int id;

	public UzBarChar(UZWebView webView) {
		super(webView);
	}

	@UzJavascriptMethod
	public void jsmethod_open(UZModuleContext uzModuleContext) {
		moduleContext = uzModuleContext;
		paint = new Paint();
		initBarChar();
	}
	
	/**
	 * Reads a color from the style object, using defaultColor when style is absent, the key is
	 * missing (getString throws), the value is empty, or the value cannot be parsed as a CSS
	 * color.
	 */
	private int getStyleColor(UZModuleContext moduleContext,String paramName,
			String defaultColor) {
		int color = Color.parseColor(defaultColor);
		if (!moduleContext.isNull("style")) {
			try {
				final String colorStr = moduleContext
						.optJSONObject("style").getString(paramName);
				if (!isEmpty(colorStr)) {
					try {
						color = UZUtility.parseCssColor(colorStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return color;
	}
	
	/**
	 * Returns the raw style.barWidth, or 27 if missing; unlike getStyleSize, the value is not
	 * converted from dip to pixels.
	 */
	private int getStyleBarWidth(UZModuleContext moduleContext){
		int barWidth = 27;
		if(!moduleContext.isNull("style")){
			barWidth = moduleContext
					.optJSONObject("style").optInt("barWidth",barWidth);
		}
		return barWidth;
	}
	
	private int getStyleXInterval(UZModuleContext moduleContext){
		int interval = 18;
		if(!moduleContext.isNull("style")){
			interval = moduleContext
					.optJSONObject("style").optInt("interval",interval);
		}
		return interval;
	}
	
	private Bitmap getStyleBitmap(UZModuleContext moduleContext,String paramName){
		Bitmap bitmap = null;
		if (!moduleContext.isNull("style")) {
			try {
				final String paramStr = moduleContext
						.optJSONObject("style").getString(paramName);
				if (!isEmpty(paramStr) && paramStr.contains("://")) {
					bitmap = generateBitmap(paramStr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * A missing key makes getInt throw, which keeps defaultSize; the result is always converted
	 * from dip to pixels.
	 */
	private int getStyleSize(UZModuleContext moduleContext,String paramName,int defaultSize){
		int size = defaultSize;
		if (!moduleContext.isNull("style")) {
			try {
				size = moduleContext
						.optJSONObject("style").getInt(paramName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return UZUtility.dipToPix(size);
	}

	private void initBarChar() {
		DisplayMetrics metric = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
		// Each open call takes the next id and looks for a view already stored under it; if one
		// exists, it is detached and its renderer and dataset are cleared for reuse.
		id++;
		barView = map.get(id);
		int width = 0;
		int height = 0;
		int x = 0;
		int y = 100;
		// An explicit "w"/"h" takes precedence over "width"/"height". Width defaults to the screen
		// width in dip, and height defaults to that width minus 20.
		if (moduleContext.isNull("w")) {
			width = moduleContext.optInt("width", UZCoreUtil.pixToDip(metric.widthPixels));
		} else {
			width = moduleContext.optInt("w", UZCoreUtil.pixToDip(metric.widthPixels));
		}
		if (moduleContext.isNull("h")) {
			height = moduleContext.optInt("height", width - 20);
		} else {
			height = moduleContext.optInt("h", width - 20);
		}
		x = moduleContext.optInt("x", 0);
		y = moduleContext.optInt("y", 100);

		if (barView == null) {
			mRenderer = new XYMultipleSeriesRenderer();
			dataset = new XYMultipleSeriesDataset();
			barView = ChartFactory.getBarChartView(mContext, dataset,
					mRenderer, BarChart.Type.DEFAULT);
			map.put(id, barView);
		} else {
			removeViewFromCurWindow(barView);
			mRenderer.removeAllRenderers();
			dataset.clear();
		}
		JSONArray datas = moduleContext.optJSONArray("datas");
		int yAxisStep = moduleContext.optInt("yAxisStep", 10);
		int yAxisMax = moduleContext.optInt("yAxisMax", 50);
		mRenderer.setZoomEnabled(false);
		mRenderer.setShowLegend(false);
		mRenderer.setYAxisMin(0);
		mRenderer.setyAxisMax(yAxisMax);
		mRenderer.setyAxisStep(yAxisStep);
		// The visible top is one step above yAxisMax. For example, yAxisMax 50 and step 10 give an
		// axis top of 60.
		mRenderer.setYAxisMax(yAxisMax+yAxisStep);
		mRenderer.setLabelsColor(Color.WHITE);
		mRenderer.setShowAxes(true);
		mRenderer.setShowLabels(true);
		mRenderer.setApplyBackgroundColor(true);
		
		Bitmap bgBitmap = getStyleBitmap(moduleContext, "bg");
		if(bgBitmap == null){
			int bgColor = getStyleColor(moduleContext, "bg", "#ffffff");
			mRenderer.setBackgroundColor(bgColor);
		}else{
			mRenderer.setBackgroundBitmap(bgBitmap);
		}
		mRenderer.setBarWidth(getStyleBarWidth(moduleContext));
		mRenderer.setXInterval(getStyleXInterval(moduleContext));
		Bitmap xTopBitmap = getStyleBitmap(moduleContext, "xAxisInterval");
		if(xTopBitmap == null){
			int xAxisIntervalColor = getStyleColor(moduleContext, "xAxisInterval", "#ffefb3");
			mRenderer.setAxesColor(xAxisIntervalColor);
		}else{
			mRenderer.setXTopBackgroundBitmap(xTopBitmap);
		}

		// Starting the x range at -0.5 leaves half a slot before the first bar at x 0.
		mRenderer.setXAxisMin(-0.5);

		// The chart is only built when the maximum is an exact multiple of the step. For 50 and
		// 10, this gives 50/10+1 = 6 y labels (0 through 50). For 50 and 15, the error callback
		// fires and the method returns before the view is placed or an id is reported.
		if (yAxisMax % yAxisStep == 0) {
			mRenderer.setYLabels(yAxisMax / yAxisStep + 1);
			Bitmap bgXBitmap = getStyleBitmap(moduleContext, "xAxisBg");
			if(bgXBitmap == null){
				int xBgColor = getStyleColor(moduleContext, "xAxisBg", "#809ee8");
				mRenderer.setMarginsColor(xBgColor);
			}else{
				mRenderer.setXBackgroundBitmap(bgXBitmap);
			}
			Bitmap bgYBitmap = getStyleBitmap(moduleContext, "yAxisBg");
			if(bgYBitmap == null){
				int yBgColor = getStyleColor(moduleContext, "yAxisBg", "#b7e6e6");
				mRenderer.setMarginsYColor(yBgColor);
			}else{
				mRenderer.setYBackgroundBitmap(bgYBitmap);
			}
			mRenderer.setXLabelsAlign(Paint.Align.CENTER);
			mRenderer.setXAxisMax(7);
			mRenderer.setYLabelsTextSize(getStyleSize(moduleContext, "yAxisMarkSize", 12));
			mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
			int xLabelsColor = getStyleColor(moduleContext, "xAxisMark", "#ffffff");
			mRenderer.setXLabelsColor(xLabelsColor);
			int yLabelsColor = getStyleColor(moduleContext, "yAxisMark", "#ffffff");
			mRenderer.setYLabelsColor(0, yLabelsColor);
			mRenderer.setPanEnabled(true, false);
			mRenderer.setBarSpacing(0.5);
			int maxTextSize = 0;
			// The number of x marks fixes the number of bars; the widest mark, measured with the
			// default Paint, is later passed to setTextSize.
			JSONArray xAxisMarks = moduleContext.optJSONArray("xAxisMarks");
			int length = xAxisMarks.length();
			for (int i = 0; i < xAxisMarks.length(); i++) {
				mRenderer.addXTextLabel(i, xAxisMarks.optString(i));
				int textSize = (int) paint.measureText(xAxisMarks.optString(i));
				if (textSize > maxTextSize) {
					maxTextSize = textSize;
				}
			}
			int screenWidth = metric.widthPixels;
			// The branch is chosen by the screen width in pixels. Margins divide by the density
			// rounded to a whole number, so density 2.0 turns 80 into 40 and density 0.75 rounds
			// to 1. The label size set in each branch is replaced just below by the xAxisMarkSize
			// style value, so only the margins and axis title sizes from these branches stay in
			// effect.
			if (screenWidth <= 240) {
				mRenderer.setMargins(new int[] { 50,
						80 / (int) (density + 0.5f), 5 / (int) (density + 0.5f),
						20 });
				mRenderer.setLabelsTextSize(10);
				mRenderer.setAxisTitleTextSize(15);
			} else if (screenWidth <= 320) {
				mRenderer.setMargins(new int[] { 50,
						80 / (int) (density + 0.5f), 5 / (int) (density + 0.5f),
						20 });
				mRenderer.setLabelsTextSize(14);
				mRenderer.setAxisTitleTextSize(20);
			} else if (screenWidth <= 480) {
				mRenderer.setMargins(new int[] { 50,
						80 / (int) (density + 0.5f), 5 / (int) (density + 0.5f),
						20 });
				mRenderer.setLabelsTextSize(24);
				mRenderer.setAxisTitleTextSize(28);

			} else if (screenWidth <= 540) {
				mRenderer.setMargins(new int[] { 50,
						80 / (int) (density + 0.5f), 5 / (int) (density + 0.5f),
						20 });
				mRenderer.setLabelsTextSize(26);
				mRenderer.setAxisTitleTextSize(30);
			} else if (screenWidth <= 800) {
				mRenderer.setMargins(new int[] { 100,
						160 / (int) (density + 0.5f),
						5 / (int) (density + 0.5f), 20 });
				mRenderer.setLabelsTextSize(30);
				mRenderer.setAxisTitleTextSize(35);
			} else {
				mRenderer.setMargins(new int[] { 100,
						280 / (int) (density + 0.5f),
						20 / (int) (density + 0.5f), 20 });
				mRenderer.setLabelsTextSize(35);
				mRenderer.setAxisTitleTextSize(45);
			}
			mRenderer.setLabelsTextSize(getStyleSize(moduleContext, "xAxisMarkSize", 12));
			mRenderer.setClickEnabled(true);
			mRenderer.setXTitle("X轴");
			List<double[]> values = new ArrayList<double[]>();
			double[] doubleDatas = new double[length];
			double[] barBgDatas = new double[length];
			// Data values are fitted to the number of x marks: missing values become 0 and extra
			// values are ignored. For example, 3 marks with datas [5] give [5, 0, 0].
			for (int i = 0; i < length; i++) {
				try {
					if (datas.length() - 1 < i) {
						doubleDatas[i] = 0;
					} else {
						doubleDatas[i] = datas.getDouble(i);
					}
					// background bars reach above the y axis maximum
					barBgDatas[i] = yAxisMax+yAxisStep*2;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The background series is added first and the data series second. addSeriesRender
			// assigns colors and images in this same order, so index 0 is barBg and index 1 is
			// bar.
			values.add(barBgDatas);
			values.add(doubleDatas);
			mRenderer.setTextSize(maxTextSize);
			for (int j = 0; j < values.size(); j++) {
				// Series titles are empty strings, so the id a click reports is always "".
				XYSeries mSeries = new XYSeries("");
				double[] yValues = values.get(j);
				for (int i = 0; i < yValues.length; i++) {
					mSeries.add(i, yValues[i]);
				}
				dataset.addSeries(mSeries);
			}
			//bar bg color
			int barBgColor = getStyleColor(moduleContext , "barBg"  ,"#eaedf0" );
			//bar color
			int barColor = getStyleColor(moduleContext , "bar"  ,"#4fb7e3" );
			Bitmap barBitmap = getStyleBitmap(moduleContext, "bar");
			Bitmap barBgBitmap = getStyleBitmap(moduleContext, "barBg");
			// Series renderers are only added when the renderer has none, which keeps exactly one
			// renderer for each of the two series.
			if(mRenderer.getSeriesRendererCount()<=0){
				addSeriesRender(barBgColor,barColor ,barBgBitmap ,barBitmap);
			}
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				err.put("msg", "最大值不能整除步幅");
				ret.put("status", false);
				moduleContext.error(ret, err, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		// Repainting and resetting zoom apply the new renderer settings and data before the view
		// is placed.
		if (barView != null) {
			barView.repaint();
			barView.zoomReset();
		}
		setOnclick();

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UZUtility
				.dipToPix(width), UZUtility.dipToPix(height));
		layoutParams.setMargins(UZUtility.dipToPix(x), UZUtility.dipToPix(y), 0, 0);

		// The requested frame is stored in dip on the view; setFrame uses it for defaults and
		// animation ratios.
		barView.setMx(x);
		barView.setMy(y);
		barView.setMwidth(width);
		barView.setMheight(height);
		final int bitmapID = UZResourcesIDFinder
				.getResDrawableID("mo_barchartbackground");
		Bitmap bitmap = BitmapFactory
				.decodeResource(mContext.getResources(), bitmapID);
		barView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		String fixedOn = moduleContext.optString("fixedOn");
		// fixed defaults to true when the call does not supply it.
		boolean fixed = moduleContext.optBoolean("fixed", true);
		barView.setFixedOn(fixedOn);
		barView.setFixed(fixed);
		insertViewToCurWindow(barView, layoutParams, fixedOn, fixed);
			JSONObject ret = new JSONObject();
			try {
				ret.put("id", id);
				// The delete flag is false, as in callback, since the click listener later reports
				// through this same context.
				moduleContext.success(ret, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Captures the current context in a local, so clicks on this chart keep reporting to the open
	 * call that built it, even after the shared static field changes.
	 */
	private void setOnclick() {
		final UZModuleContext context = moduleContext;
		barView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GraphicalView view = (GraphicalView) v;
				SeriesSelection seriesSelection = view
						.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					try {
						JSONObject ret = new JSONObject();
						// Both series share x positions, so the reported index is the bar position
						// whichever series was hit. For example, the third bar gives 2.0.
						XYSeries series = view.getChart().getDataset().getSeriesAt(seriesSelection
								.getSeriesIndex());
						String id = series.getTitle();
						double index = seriesSelection.getXValue();
						ret.put("status", true);
						ret.put("id", id);
						ret.put("index", index);
						context.success(ret, false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public static void callback(JSONObject ret, boolean isDelete) {
		moduleContext.success(ret, isDelete);
	}

	/**
	 * Rebuilds the labels and both series of an existing chart without changing its y range, size
	 * or style; an unknown id does nothing, and no callback is sent.
	 */
	public void jsmethod_reloadData(UZModuleContext moduleContext) {
		final int id = moduleContext.optInt("id");
		final GraphicalView graphicalView = map.get(id);

		if (graphicalView != null) {
			final XYMultipleSeriesRenderer render = graphicalView
					.getChart().getRenderer();
			final XYMultipleSeriesDataset dataset = graphicalView
					.getChart().getDataset();
			int maxTextSize = 0;
			JSONArray xAxisMarks = moduleContext.optJSONArray("xAxisMarks");
			int length = xAxisMarks.length();
			// Old labels are cleared first, so labels from a longer earlier mark list do not
			// remain past the new length.
			render.clearXTextLabels();
			for (int i = 0; i < xAxisMarks.length(); i++) {
				render.addXTextLabel(i, xAxisMarks.optString(i));
				int textSize = (int) paint.measureText(xAxisMarks.optString(i));
				if (textSize > maxTextSize) {
					maxTextSize = textSize;
				}
			}
			JSONArray datas = moduleContext.optJSONArray("datas");
			List<double[]> values = new ArrayList<double[]>();
			double[] doubleDatas = new double[length];
			double[] barBgDatas = new double[length];
			for (int i = 0; i < length; i++) {
				try {
					if (datas.length() - 1 < i) {
						doubleDatas[i] = 0;
					} else {
						doubleDatas[i] = datas.getDouble(i);
					}
					// Background height comes from the chart's own renderer, two steps above its y
					// maximum, as in open.
					barBgDatas[i] = render.getyAxisMax()+render.getyAxisStep()*2;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			values.add(barBgDatas);
			values.add(doubleDatas);
			render.setTextSize(maxTextSize);
			dataset.clear();
			for (int j = 0; j < values.size(); j++) {
				XYSeries mSeries = new XYSeries("");
				double[] yValues = values.get(j);
				for (int i = 0; i < yValues.length; i++) {
					mSeries.add(i, yValues[i]);
				}
				dataset.addSeries(mSeries);
			}
			graphicalView.repaint();
		}
	}

	/**
	 * Any of x, y, w, h left out falls back to the frame stored on the view, so a call with only
	 * "x" moves the chart without resizing it.
	 */
	public void jsmethod_setFrame(UZModuleContext moduleContext) {
		final int id = moduleContext.optInt("id");
		final GraphicalView graphicalView = map.get(id);
		if (graphicalView != null) {
			int x = 0;
			int y = 0;
			int width = 0;
			int height = 0;
			if (moduleContext.isNull("x")) {
				x = graphicalView.getMx();
			} else {
				x = moduleContext.optInt("x");
			}
			if (moduleContext.isNull("y")) {
				y = graphicalView.getMy();
			} else {
				y = moduleContext.optInt("y");
			}
			if (moduleContext.isNull("w")) {
				width = graphicalView.getMwidth();
			} else {
				width = moduleContext.optInt("w");
			}
			if (moduleContext.isNull("h")) {
				height = graphicalView.getMheight();
			} else {
				height = moduleContext.optInt("h");
			}

			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(0, UZUtility
					.dipToPix(x - graphicalView.getMx()), 0, UZUtility
					.dipToPix(y - graphicalView.getMy()));
			// The scale ratios compare the new size with the stored size; a width going from 300
			// to 150 scales by 0.5. The stored frame must still hold the old values here, so it is
			// only updated afterwards.
			ScaleAnimation sa = new ScaleAnimation(1,
					1.0f * width / graphicalView.getMwidth(), 1,
					1.0f * height / graphicalView.getMheight());
			as.addAnimation(sa);
			as.addAnimation(ta);
			as.setDuration(500);
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UZUtility
					.dipToPix(width), UZUtility.dipToPix(height));
			layoutParams.setMargins(UZUtility.dipToPix(x), UZUtility
					.dipToPix(y), 0, 0);

			graphicalView.setMx(x);
			graphicalView.setMy(y);
			graphicalView.setMwidth(width);
			graphicalView.setMheight(height);
			// The animation only moves the drawing. At its end the animation is cleared before the
			// new layout params are applied, so the view takes its real new frame without drawing
			// the transform again.
			as.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					graphicalView.clearAnimation();
					graphicalView.setLayoutParams(layoutParams);
				}
			});
			if (moduleContext.optBoolean("anim")) {
				graphicalView.startAnimation(as);
			} else {
				graphicalView.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Removes the view from the window and the map, so later calls with this id do nothing.
	 */
	public void jsmethod_close(UZModuleContext moduleContext) {
		final int id = moduleContext.optInt("id");
		final GraphicalView graphicalView = map.get(id);
		if (graphicalView != null) {
			removeViewFromCurWindow(graphicalView);
			map.remove(id);
			barView = null;
		}
	}

	public void jsmethod_show(UZModuleContext moduleContext) {
		final int id = moduleContext.optInt("id");
		final GraphicalView graphicalView = map.get(id);
		if (graphicalView != null) {
			graphicalView.setVisibility(View.VISIBLE);
		}
	}

	public void jsmethod_hide(UZModuleContext moduleContext) {
		final int id = moduleContext.optInt("id");
		final GraphicalView graphicalView = map.get(id);
		if (graphicalView != null) {
			// GONE, unlike INVISIBLE, also frees the chart's space in the layout.
			graphicalView.setVisibility(View.GONE);
		}
	}

	/**
	 * Gives each of the two series its own renderer, in the order barBg then bar; a null bitmap is
	 * passed on as it is.
	 */
	private void addSeriesRender(int barBgColor, int barColor , Bitmap barBgBitmap ,Bitmap barBitmap) {
		int[] colors = new int[] { barBgColor,barColor };
		Bitmap[] bitmap = new Bitmap[]{barBgBitmap ,barBitmap };
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer renderer = new XYSeriesRenderer();
			renderer.setColor(colors[i]);
			renderer.setBarBitmap(bitmap[i]);
			mRenderer.addSeriesRenderer(renderer);
		}
	}

	public Bitmap generateBitmap(String path) {
		String pathname = UZUtility.makeRealPath(path,
				getWidgetInfo());
		try {
			String sharePath;
			if (pathname.contains("android_asset")) {
				int dotPosition = pathname.lastIndexOf('/');
				String ext = pathname.substring(dotPosition + 1, pathname.length()).toLowerCase();
				File file = new File(getContext().getExternalCacheDir(), ext);
				sharePath = file.getAbsolutePath();
				InputStream picInputStream = UZUtility.guessInputStream(pathname);
				copy(picInputStream, file);
			} else if (pathname.contains("file://")) {
				sharePath = substringAfter(pathname,"file://");
			} else {
				sharePath = path;
			}
			InputStream input = UZUtility.guessInputStream(sharePath);
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String substringAfter(String str, String separator) {
		   if (isEmpty(str)) {
		        return str;
		    }
		    if (separator == null) {
		        return "";
		    }
		    int pos = str.indexOf(separator);
		    if (pos == -1) {
		        return "";
		    }
		    return str.substring(pos + separator.length());
	}
	
	/**
	 * Copies the stream in 1024-byte chunks, replacing the file's contents. Both streams are
	 * closed in the finally block, and the nested finally closes the output even if closing the
	 * input throws.
	 */
	private void copy(InputStream inputStream, File output) throws IOException {
		OutputStream outputStream = null;
		try {
			if (!output.exists()) {
				output.createNewFile();
			}
			outputStream = new FileOutputStream(output);
			int read = 0;
			byte[] bytes = new byte[1024];
			while ((read = inputStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, read);
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} finally {
					if (outputStream != null) {
						outputStream.close();
					}
				}
			}
			if (outputStream != null) {
				outputStream.close();
			}

		}

	}
	public boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
