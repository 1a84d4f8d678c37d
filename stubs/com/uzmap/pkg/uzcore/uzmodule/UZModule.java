// Stand-in for the APICloud engine: the base of a native module, bound to the window of a web view.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;

public class UZModule {

	protected Activity mContext;
	private final UZWebView webView;

	public UZModule(UZWebView webView) {
		this.webView = webView;
		mContext = (Activity) webView.getContext();
		UZResourcesIDFinder.init(mContext);
	}

	public Context getContext() {
		return mContext;
	}

	public WidgetInfo getWidgetInfo() {
		return webView.widgetInfo;
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	public String makeRealPath(String path) {
		return UZUtility.makeRealPath(path, getWidgetInfo());
	}

	/** The widget's setting of a feature, null when config.xml does not set it. */
	public String getFeatureValue(String feature, String key) {
		return getWidgetInfo().features.get(feature + "/" + key);
	}

	/** Puts the view into the window, over the web view; one window here, so frameName and fixed change nothing. */
	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String frameName, boolean fixed) {
		((ViewGroup) webView.getParent()).addView(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		((ViewGroup) webView.getParent()).removeView(view);
	}

	/** Called by the engine when the window closes. */
	protected void onClean() {
	}
}
