// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): its start and its settings.
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;

public class AlibcTradeSDK {

	public static final int INIT_FAILED = 1;

	static Context context;
	static boolean shouldUseAlipay;
	static boolean syncForTaoke;
	static AlibcTaokeParams taokeParams;
	static String channel;
	static String isvCode;
	static String isvVersion;

	public static void asyncInit(Context appContext, AlibcTradeInitCallback callback) {
		if (appContext == null) {
			callback.onFailure(INIT_FAILED, "初始化失败：没有 context");
			return;
		}
		context = appContext.getApplicationContext();
		callback.onSuccess();
	}

	public static void setShouldUseAlipay(boolean use) {
		shouldUseAlipay = use;
	}

	public static void setTaokeParams(AlibcTaokeParams params) {
		taokeParams = params;
	}

	public static void setChannel(String type, String name) {
		channel = type + ":" + name;
	}

	public static boolean setSyncForTaoke(boolean sync) {
		if (context == null) {
			return false;
		}
		syncForTaoke = sync;
		return true;
	}

	public static boolean setISVCode(String code) {
		if (!taken(code)) {
			return false;
		}
		isvCode = code;
		return true;
	}

	public static boolean setISVVersion(String version) {
		if (!taken(version)) {
			return false;
		}
		isvVersion = version;
		return true;
	}

	/** Not before init, and not an empty value. */
	private static boolean taken(String value) {
		return context != null && value != null && value.length() > 0;
	}

	public static void destory() {
		context = null;
		taokeParams = null;
		channel = isvCode = isvVersion = null;
		syncForTaoke = shouldUseAlipay = false;
	}
}
