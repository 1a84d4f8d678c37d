// Stand-in for the APICloud engine: finds the app's resources by name.
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZResourcesIDFinder {

	private static Context context;

	/** The engine gives it the app when it loads a module. */
	public static void init(Context app) {
		context = app.getApplicationContext();
	}

	public static int getResDrawableID(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
