/*
 * Shows an XYChart on screen and turns touches into chart actions. Drawing always passes the
 * view's current width and height to the chart. A horizontal drag pans the chart step by step, and
 * a tap that stays inside the touch slop becomes a click. The last press point is kept so a click
 * listener can ask which bar was tapped. The position, size and fixing values the module sets are
 * only stored here; drawing and touch handling do not read them.
 */
package com.uzmap.pkg.uzmodules.uzBarchar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.chart.XYChart;
import com.uzmap.pkg.uzmodules.uzBarchar.org.achartengine.model.SeriesSelection;

/**
 * 显示图表的 View：画图、左右拖动、点击，并记住模块给它的位置和尺寸
 */
public class GraphicalView extends View {

	private final XYChart chart;
	/**
	 * System touch slop in pixels; a press that moves less than this on both axes still counts as
	 * a tap.
	 */
	private final int touchSlop;
	/**
	 * Set on each ACTION_DOWN and read by getCurrentSeriesAndPoint. Both coordinates are 0 until
	 * the first touch.
	 */
	private float downX;
	private float downY;
	/**
	 * X of the last handled event, so each move pans only by the change since the previous one.
	 */
	private float lastX;
	private int mx;
	private int my;
	private int mwidth;
	private int mheight;
	private String fixedOn;
	private boolean fixed;

	public GraphicalView(Context context, XYChart chart) {
		super(context);
		this.chart = chart;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public XYChart getChart() {
		return chart;
	}

	public void repaint() {
		postInvalidate();
	}

	public void zoomReset() {
		chart.zoomReset();
		repaint();
	}

	/** 最后一次按下处的柱子，没有时为 null */
	public SeriesSelection getCurrentSeriesAndPoint() {
		// Uses the press point rather than the release point, so inside a click listener this
		// returns the bar under the finger when it went down.
		return chart.getSeriesAndPointForScreenCoordinate(downX, downY, getWidth(), getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true here makes the view receive the MOVE and UP events that follow this
			// press.
			downX = lastX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (chart.getRenderer().isPanXEnabled()) {
				// Example: press at x=100, move to 130, then to 125 gives pan(30) and then
				// pan(-5).
				chart.pan(event.getX() - lastX, getWidth(), getHeight());
				lastX = event.getX();
				repaint();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Both axes must stay under the slop. A press at (100, 50) released at (100, 50 +
			// touchSlop) is not a click.
			if (chart.getRenderer().isClickEnabled() && Math.abs(event.getX() - downX) < touchSlop
					&& Math.abs(event.getY() - downY) < touchSlop) {
				performClick();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	public int getMx() {
		return mx;
	}

	public void setMx(int mx) {
		this.mx = mx;
	}

	public int getMy() {
		return my;
	}

	public void setMy(int my) {
		this.my = my;
	}

	public int getMwidth() {
		return mwidth;
	}

	public void setMwidth(int mwidth) {
		this.mwidth = mwidth;
	}

	public int getMheight() {
		return mheight;
	}

	public void setMheight(int mheight) {
		this.mheight = mheight;
	}

	public void setFixedOn(String fixedOn) {
		this.fixedOn = fixedOn;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}
}
