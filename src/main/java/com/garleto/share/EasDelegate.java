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
	private static Context mContext;
	static boolean init = false;
	@Override
	public void onApplicationCreate(Context context, AppInfo info) {
		mContext = context;
	}
	public static void initSDK(UZModule module){
		if(!init){
			init=true;
			String key="share";
	        String appKey = module.getFeatureValue(key, "android_api_key");
	        String qq_AppId =  module.getFeatureValue(key, "qq_AppId");
	        String qq_AppKey =  module.getFeatureValue(key, "qq_AppKey");
	        String wx_AppId =  module.getFeatureValue(key, "wx_AppId");
	        String wx_AppSecret =  module.getFeatureValue(key, "wx_AppSecret");
	        
			ShareSDK.initSDK(mContext, appKey);
			if(qq_AppId!=null && qq_AppKey!=null){
	        HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
	        hashMap1.put("Id", "1");
	        hashMap1.put("SortId", "1");
	        hashMap1.put("AppId", qq_AppId);
	        hashMap1.put("AppKey", qq_AppKey);
	        hashMap1.put("ShareByAppClient", "true");
	        hashMap1.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap1);
	        
	        HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
	        hashMap3.put("Id", "2");
	        hashMap3.put("SortId", "2");
	        hashMap3.put("AppId", qq_AppId);
	        hashMap3.put("AppKey", qq_AppKey);
	        hashMap3.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap3);
	        }
			if(wx_AppId!=null && wx_AppSecret!=null){
	        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
	        hashMap2.put("Id", "3");
	        hashMap2.put("SortId", "3");
	        hashMap2.put("AppId", wx_AppId);
	        hashMap2.put("AppSecret", wx_AppSecret);
	        hashMap2.put("BypassApproval", "false");
	        hashMap2.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap2);
	        HashMap<String, Object> hashMap4 = new HashMap<String, Object>();
	        //微信朋友圈
	        hashMap4.put("Id", "4");
	        hashMap4.put("SortId", "4");
	        hashMap4.put("AppId", wx_AppId);
	        hashMap4.put("AppSecret", wx_AppSecret);
	        hashMap4.put("BypassApproval", "false");
	        hashMap4.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap4);
	        

	        HashMap<String, Object> hashMap8 = new HashMap<String, Object>();
	        //微信收藏
	        hashMap8.put("Id", "5");
	        hashMap8.put("SortId", "5");
	        hashMap8.put("AppId", wx_AppId);
	        hashMap8.put("AppSecret", wx_AppSecret);
	        hashMap8.put("Enable", "false");
	        ShareSDK.setPlatformDevInfo(WechatFavorite.NAME, hashMap8);
			} 
	        HashMap<String, Object> hashMap5 = new HashMap<String, Object>();
	        //短信分享
	        hashMap5.put("Id", "5");
	        hashMap5.put("SortId", "5");
	        hashMap5.put("ShareByAppClient", "true");
	        hashMap5.put("Enable", "true");
	        ShareSDK.setPlatformDevInfo(ShortMessage.NAME, hashMap5);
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
		init=false;
        ShareSDK.stopSDK();
	}

}
