// Stand-in for the APICloud engine: the web view of a window, which carries the widget it shows.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.uzmodule.WidgetInfo;

public class UZWebView extends WebView {

	public final WidgetInfo widgetInfo;

	public UZWebView(Activity activity, WidgetInfo widgetInfo) {
		super(activity);
		this.widgetInfo = widgetInfo;
	}
}
