// Stand-in for the APICloud engine: a module's hooks into the life of the app and its activity.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

public abstract class ApplicationDelegate {

	public void onApplicationCreate(Context context, AppInfo info) {
	}

	public void onActivityResume(Activity activity, AppInfo info) {
	}

	public void onActivityPause(Activity activity, AppInfo info) {
	}

	public void onActivityFinish(Activity activity, AppInfo info) {
	}
}
