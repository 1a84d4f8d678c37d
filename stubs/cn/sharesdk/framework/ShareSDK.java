// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the platforms set up with their keys.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static Context context;
	private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<String, HashMap<String, Object>>();
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Ignores the key here; ShareSDK registers the app with it.
	 */
	public static void initSDK(Context appContext, String key) {
		context = appContext;
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
		devInfo.put(name, info);
	}

	public static Platform getPlatform(Context appContext, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** Forgets the set-up, the platforms and their accounts. */
	public static void stopSDK() {
		context = null;
		devInfo.clear();
		platforms.clear();
	}

	/** Started with a context, and the platform registered with Enable set. */
	static boolean isEnabled(String name) {
		HashMap<String, Object> info = devInfo.get(name);
		return context != null && info != null && "true".equals(info.get("Enable"));
	}
}
