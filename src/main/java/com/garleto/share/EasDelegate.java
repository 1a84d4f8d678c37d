/*
 * Registers the app's sharing credentials with ShareSDK once per activity lifetime. The context
 * saved in `onApplicationCreate` is the one `initSDK` later hands to ShareSDK, so the application
 * hook must run before any module calls `initSDK`. `initSDK` reads the keys from the "share"
 * feature of the calling module. It registers QQ and QZone only when both QQ values are present,
 * the three WeChat targets only when both WeChat values are present, and SMS in every case.
 * `onActivityFinish` clears the `init` flag and stops the SDK, so the next `initSDK` call
 * registers everything again.
 */
package com.garleto.share;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.util.HashMap;

public class EasDelegate extends ApplicationDelegate {
	/**
	 * Set in `onApplicationCreate` and passed to `ShareSDK.initSDK`; it is null until that hook
	 * has run.
	 */
	private static Context mContext;
	/**
	 * Guards `initSDK` so that registration happens once. It is package-visible so
	 * `ThbShare.onClean` can reset it after stopping the SDK.
	 */
	static boolean init = false;
	@Override
	public void onApplicationCreate(Context context, AppInfo info) {
		mContext = context;
	}
	public static void initSDK(UZModule module){
		// The flag is set before any SDK call. If a call below throws, later calls still skip
		// initialisation until something resets the flag.
		if(!init){
			init=true;
			String key="share";
	        // Every value is read from the same "share" feature block. A key missing from that
	        // block gives the null that the checks below test.
	        String appKey = module.getFeatureValue(key, "android_api_key");
	        String qq_AppId =  module.getFeatureValue(key, "qq_AppId");
	        String qq_AppKey =  module.getFeatureValue(key, "qq_AppKey");
	        String wx_AppId =  module.getFeatureValue(key, "wx_AppId");
	        String wx_AppSecret =  module.getFeatureValue(key, "wx_AppSecret");
	        
			ShareSDK.initSDK(mContext, appKey);
			// QQ and QZone use the same AppId/AppKey pair, so both are registered or neither is.
			if(qq_AppId!=null && qq_AppKey!=null){
	        HashMap<String, Object> qqInfo = new HashMap<String, Object>();
	        qqInfo.put("Id", "1");
	        qqInfo.put("SortId", "1");
	        qqInfo.put("AppId", qq_AppId);
	        qqInfo.put("AppKey", qq_AppKey);
	        qqInfo.put("ShareByAppClient", "true");
	        qqInfo.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(QQ.NAME, qqInfo);
	        
	        HashMap<String, Object> qZoneInfo = new HashMap<String, Object>();
	        qZoneInfo.put("Id", "2");
	        qZoneInfo.put("SortId", "2");
	        qZoneInfo.put("AppId", qq_AppId);
	        qZoneInfo.put("AppKey", qq_AppKey);
	        qZoneInfo.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(QZone.NAME, qZoneInfo);
	        }
			// WeChat chat, Moments and Favorites all take the same AppId/AppSecret pair and are
			// registered together under one check.
			if(wx_AppId!=null && wx_AppSecret!=null){
	        HashMap<String, Object> wechatInfo = new HashMap<String, Object>();
	        wechatInfo.put("Id", "3");
	        wechatInfo.put("SortId", "3");
	        wechatInfo.put("AppId", wx_AppId);
	        wechatInfo.put("AppSecret", wx_AppSecret);
	        wechatInfo.put("BypassApproval", "false");
	        wechatInfo.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatInfo);
	        HashMap<String, Object> momentsInfo = new HashMap<String, Object>();
	        //微信朋友圈
	        momentsInfo.put("Id", "4");
	        momentsInfo.put("SortId", "4");
	        momentsInfo.put("AppId", wx_AppId);
	        momentsInfo.put("AppSecret", wx_AppSecret);
	        momentsInfo.put("BypassApproval", "false");
	        momentsInfo.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, momentsInfo);
	        

	        HashMap<String, Object> favoriteInfo = new HashMap<String, Object>();
	        //微信收藏
	        favoriteInfo.put("Id", "5");
	        favoriteInfo.put("SortId", "5");
	        favoriteInfo.put("AppId", wx_AppId);
	        favoriteInfo.put("AppSecret", wx_AppSecret);
	        // Favorites is registered with its credentials but with Enable set to "false", unlike
	        // the other WeChat entries.
	        favoriteInfo.put("Enable", "false");
	        ShareSDK.setPlatformDevInfo(WechatFavorite.NAME, favoriteInfo);
			} 
	        // SMS needs no credentials, so it is registered whenever initialisation runs, whatever
	        // the QQ and WeChat checks found.
	        HashMap<String, Object> smsInfo = new HashMap<String, Object>();
	        //短信分享
	        smsInfo.put("Id", "5");
	        smsInfo.put("SortId", "5");
	        smsInfo.put("ShareByAppClient", "true");
	        smsInfo.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(ShortMessage.NAME, smsInfo);
        }
	}

	@Override
	public void onActivityResume(Activity activity, AppInfo info) {
	}

	@Override
	public void onActivityPause(Activity activity, AppInfo info) {
	}

	@Override
	public void onActivityFinish(Activity activity, AppInfo info) {
		// Resetting the flag before stopping the SDK lets the next `initSDK` call, after the
		// activity returns, rebuild the whole platform registration.
		init=false;
        ShareSDK.stopSDK();
	}

}
