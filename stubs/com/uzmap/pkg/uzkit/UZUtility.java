// Stand-in for the APICloud engine: helpers that modules call for colours, units and paths.
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;

import com.uzmap.pkg.uzcore.uzmodule.WidgetInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UZUtility {

	/** CSS colours as scripts give them: #rgb, #rrggbb, #aarrggbb, rgb(r,g,b), rgba(r,g,b,a). */
	public static int parseCssColor(String css) {
		String c = css.trim();
		if (c.startsWith("rgb")) {
			String[] v = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
			int alpha = v.length > 3 ? Math.round(Float.parseFloat(v[3].trim()) * 255) : 255;
			return Color.argb(alpha, Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()),
					Integer.parseInt(v[2].trim()));
		}
		if (c.length() == 4) {
			c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
		}
		return Color.parseColor(c);
	}

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** widget://x is a file of the widget's folder, fs://x one of the app's storage; other paths stay. */
	public static String makeRealPath(String path, WidgetInfo widget) {
		if (path.startsWith("widget://")) {
			return "file://" + widget.widgetDir + "/" + path.substring("widget://".length());
		}
		if (path.startsWith("fs://")) {
			return "file://" + widget.fsDir + "/" + path.substring("fs://".length());
		}
		return path;
	}

	/** Opens a file path, or a file:// or http(s):// URL. */
	public static InputStream guessInputStream(String path) throws IOException {
		if (path.contains("://")) {
			return new URL(path).openStream();
		}
		return new FileInputStream(path);
	}
}
