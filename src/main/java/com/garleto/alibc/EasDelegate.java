/*
 * Ties the Alibc trade SDK to the host framework's lifecycle callbacks: the create, resume and
 * pause hooks do nothing, and each activity-finish callback calls the SDK's destroy method, so
 * teardown happens there alone.
 */
package com.garleto.alibc;

import android.app.Activity;
import android.content.Context;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class EasDelegate extends ApplicationDelegate {

	@Override
	public void onApplicationCreate(Context context, AppInfo appInfo) {
	}

	@Override
	public void onActivityResume(Activity activity, AppInfo appInfo) {
	}

	@Override
	public void onActivityPause(Activity activity, AppInfo appInfo) {
	}

	@Override
	public void onActivityFinish(Activity activity, AppInfo appInfo) {
		// 百川电商SDK在退出时，需要释放资源。
		AlibcTradeSDK.destory();

	}
}
