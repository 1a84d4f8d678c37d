package com.uzmap.pkg.uzmodules.uzBarchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galmenex.tbk.HostTest;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.chart.XYChart;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.XYSeries;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class UzBarCharTest extends HostTest {

	/**
	 * The closing brace is left off so each test can append its own fields.
	 */
	private static final String CHART = "{x:5,y:20,w:320,h:260,datas:[10,25,40,5,30],"
			+ "xAxisMarks:['a','b','c','d','e'],yAxisStep:10,yAxisMax:40";

	private UzBarChar module;

	@Before
	public void load() {
		module = new UzBarChar(webView);
	}

	private GraphicalView open(String json) throws Exception {
		module.jsmethod_open(call(json));
		// Idling runs the posted work that adds the view, so it is the window's last child before
		// it is read.
		answer();
		return (GraphicalView) window.getChildAt(window.getChildCount() - 1);
	}

	private void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Where bar x of value y stands on the screen. */
	private float[] at(GraphicalView view, double x, double y) {
		XYChart chart = view.getChart();
		RectF plot = chart.getPlotArea(view.getWidth(), view.getHeight());
		XYMultipleSeriesRenderer r = chart.getRenderer();
		// x maps linearly from XMin to XMax across the plot width. y runs from 0 at the plot
		// bottom up to getYAxisMax: on a 50 axis, 25 sits halfway up.
		return new float[] { plot.left + (float) ((x - chart.getXMin()) * plot.width() / (chart.getXMax() - chart.getXMin())),
				plot.bottom - (float) (y * plot.height() / r.getYAxisMax()) };
	}

	@Test
	public void openPutsTheChartInTheWindow() throws Exception {
		GraphicalView view = open(CHART + "}");
		assertEquals("success {\"id\":1}", answer());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(5, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(320, params.width);
		assertEquals(260, params.height);
		XYChart chart = view.getChart();
		// The axis is drawn to 50 although yAxisMax is 40. Series 1 holds the given values, and
		// series 0 stands at 60 at each index checked, above the axis top.
		assertEquals(50.0, chart.getRenderer().getYAxisMax(), 0);
		assertEquals(5, chart.getRenderer().getYLabels());
		assertEquals("c", chart.getRenderer().getXTextLabels().get(2.0));
		XYSeries data = chart.getDataset().getSeriesAt(1);
		assertEquals(40.0, data.getY(2), 0);
		assertEquals(60.0, chart.getDataset().getSeriesAt(0).getY(2), 0);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void openTakesItsFrameInDip() throws Exception {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) open(CHART + "}").getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(40, params.topMargin);
		assertEquals(640, params.width);
		assertEquals(520, params.height);
	}

	@Test
	public void openWithoutASizeTakesTheScreenWidth() throws Exception {
		GraphicalView view = open("{datas:[1],xAxisMarks:['a']}");
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
		// Without h, the height is the width minus 20.
		assertEquals(view.getLayoutParams().width - 20, view.getLayoutParams().height);
	}

	@Test
	public void openRefusesAMaximumThatIsNotAMultipleOfTheStep() throws Exception {
		module.jsmethod_open(call("{datas:[1],xAxisMarks:['a'],yAxisStep:10,yAxisMax:45}"));
		assertEquals("error {\"status\":false} {\"msg\":\"最大值不能整除步幅\"}", answer());
		// A refused open adds no view, so only the widget's web view remains.
		assertEquals(1, window.getChildCount());
	}

	@Test
	public void openTakesStyleColoursAndImages() throws Exception {
		try (FileOutputStream png = new FileOutputStream(activity.getFilesDir() + "/bar.png")) {
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		GraphicalView view = open(CHART + ",style:{bg:'#000',barBg:'rgba(255,0,0,0.5)',bar:'fs://bar.png'}}");
		XYMultipleSeriesRenderer renderer = view.getChart().getRenderer();
		assertEquals(Color.BLACK, renderer.getBackgroundColor());
		// An alpha of 0.5 becomes 128 (0.5 × 255 = 127.5, rounded). The colour goes to series 0,
		// and the bar image to series 1.
		assertEquals(Color.argb(128, 255, 0, 0), renderer.getSeriesRendererAt(0).getColor());
		assertNotNull(renderer.getSeriesRendererAt(1).getBarBitmap());
		assertNull(renderer.getSeriesRendererAt(0).getBarBitmap());
	}

	@Test
	public void tappingABarAnswersItsIndex() throws Exception {
		GraphicalView view = open(CHART + "}");
		// Value 1 lies just above the base, inside bar 2's value of 40.
		float[] bar = at(view, 2, 1);
		touch(view, MotionEvent.ACTION_DOWN, bar[0], bar[1]);
		touch(view, MotionEvent.ACTION_UP, bar[0], bar[1]);
		assertEquals("success {\"status\":true,\"id\":\"\",\"index\":2}", answer());

		// 2.5 falls midway between bars 2 and 3, where there is no bar, so no answer is added.
		float[] gap = at(view, 2.5, 1);
		touch(view, MotionEvent.ACTION_DOWN, gap[0], gap[1]);
		touch(view, MotionEvent.ACTION_UP, gap[0], gap[1]);
		assertEquals(2, answers.size());
	}

	@Test
	public void tappingAChartAnswersItsOwnOpenAfterAnotherOpensAndCloses() throws Exception {
		GraphicalView first = open(CHART + "}");
		final List<String> second = new ArrayList<String>();
		// The second chart answers through its own context. A tap on the first chart answers the
		// first open's context and never the second's.
		module.jsmethod_open(new UZModuleContext(new JSONObject(CHART + ",y:300}")) {
			@Override
			public void success(JSONObject ret, boolean delete) {
				second.add("success " + ret);
			}
		});
		float[] bar = at(first, 1, 1);
		touch(first, MotionEvent.ACTION_DOWN, bar[0], bar[1]);
		touch(first, MotionEvent.ACTION_UP, bar[0], bar[1]);
		assertEquals("success {\"status\":true,\"id\":\"\",\"index\":1}", answer());
		module.jsmethod_close(call("{id:2}"));
		touch(first, MotionEvent.ACTION_DOWN, bar[0], bar[1]);
		touch(first, MotionEvent.ACTION_UP, bar[0], bar[1]);
		// Even after chart 2 is closed, chart 1's taps still reach its own context.
		assertEquals(3, answers.size());
		assertEquals(1, second.size());
	}

	@Test
	public void barsStandAsHighAsTheirValueOnTheYRange() throws Exception {
		GraphicalView view = open(CHART + "}");
		float[] top = at(view, 2, 40);
		// 2 px below the top of bar 2 (value 40) hits series 1, the data. 2 px above hits series
		// 0, the taller column. Below the axis nothing is hit.
		touch(view, MotionEvent.ACTION_DOWN, top[0], top[1] + 2);
		assertEquals(1, view.getCurrentSeriesAndPoint().getSeriesIndex());
		touch(view, MotionEvent.ACTION_DOWN, top[0], top[1] - 2);
		assertEquals(0, view.getCurrentSeriesAndPoint().getSeriesIndex());
		float[] below = at(view, 2, -1);
		touch(view, MotionEvent.ACTION_DOWN, below[0], below[1]);
		assertNull(view.getCurrentSeriesAndPoint());
	}

	@Test
	public void panMovesAlongXAndZoomResetComesBack() throws Exception {
		GraphicalView view = open(CHART + "}");
		float[] one = at(view, 1, 1);
		float[] zero = at(view, 0, 1);
		touch(view, MotionEvent.ACTION_DOWN, one[0], one[1]);
		// Dragging from bar 1 to bar 0 moves one bar to the left, so XMin goes from -0.5 to 0.5.
		// The release ends a drag, so no tap answer is added.
		touch(view, MotionEvent.ACTION_MOVE, zero[0], one[1]);
		touch(view, MotionEvent.ACTION_UP, zero[0], one[1]);
		assertEquals(0.5, view.getChart().getXMin(), 1e-6);
		assertEquals(1, answers.size());
		view.zoomReset();
		assertEquals(-0.5, view.getChart().getXMin(), 1e-6);
	}

	@Test
	public void reloadDataRedrawsWithTheNewMarksAndData() throws Exception {
		GraphicalView view = open(CHART + "}");
		module.jsmethod_reloadData(call("{id:1,datas:[7,8],xAxisMarks:['x','y']}"));
		XYChart chart = view.getChart();
		assertEquals(2, chart.getDataset().getSeriesAt(1).getItemCount());
		assertEquals(8.0, chart.getDataset().getSeriesAt(1).getY(1), 0);
		assertEquals(60.0, chart.getDataset().getSeriesAt(0).getY(1), 0);
		assertEquals("y", chart.getRenderer().getXTextLabels().get(1.0));
		// The marks from the first open beyond the new data are gone.
		assertNull(chart.getRenderer().getXTextLabels().get(2.0));
	}

	@Test
	public void setFrameMovesAndResizesWithOrWithoutAnimation() throws Exception {
		GraphicalView view = open(CHART + "}");
		// Fields that are not given keep their earlier values.
		module.jsmethod_setFrame(call("{id:1,x:30,w:200}"));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(30, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(200, params.width);
		assertEquals(260, params.height);

		module.jsmethod_setFrame(call("{id:1,y:40,h:100,anim:true}"));
		// With anim, the new frame only applies after the animation runs, hence the one-second
		// idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(40, params.topMargin);
		assertEquals(100, params.height);
		assertEquals(200, params.width);
	}

	@Test
	public void showHideAndClose() throws Exception {
		GraphicalView view = open(CHART + "}");
		module.jsmethod_hide(call("{id:1}"));
		assertEquals(View.GONE, view.getVisibility());
		module.jsmethod_show(call("{id:1}"));
		assertEquals(View.VISIBLE, view.getVisibility());
		module.jsmethod_close(call("{id:1}"));
		// close takes the view out of the window.
		assertNull(view.getParent());
	}
}
