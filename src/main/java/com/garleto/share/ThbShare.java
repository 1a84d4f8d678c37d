/*
 * Exposes login, logout and sharing to the script layer and reports each result as a JSON object
 * through the calling `UZModuleContext`. Every method that looks up a ShareSDK platform first
 * calls `EasDelegate.initSDK`, so the platform credentials are in place before the lookup. Login
 * and sharing finish asynchronously: the outcome arrives in a `PlatformActionListener`, which
 * calls `param.success` or `param.error`. Image-set sharing skips ShareSDK and hands a multi-file
 * send intent to the system chooser. `onClean` stops the SDK and clears `EasDelegate.init`, so the
 * next module call initialises again.
 */
package com.garleto.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThbShare extends UZModule{
	/**
	 * `what` codes the handler below turns into toasts. Any other code gets no toast and goes
	 * straight to the base handler.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR= 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	 private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_AUTH_CANCEL: {
					
					Toast.makeText(mContext, "授权已经被取消", Toast.LENGTH_LONG).show();
					
				}
					break;
				case MSG_AUTH_ERROR: {
					Toast.makeText(mContext, "授权失败", Toast.LENGTH_LONG).show();
				}
					break;
				case MSG_AUTH_COMPLETE: {
					
					Toast.makeText(mContext, "授权成功正在跳转 = ", Toast.LENGTH_LONG).show();					
				}
					break;
				}
				super.handleMessage(msg);
			}
		};
		public ThbShare(UZWebView webView) {
		super(webView);
	}
	 /*
	 * 1、获取微信或者qq开放平台信息，
	 * [target] 目前可以是：qq，其他值为微信
	 * 回调函数，
	 * @param  [userId],[nickname],[headimg],[token]
	 * 
	 * */
	
	public void jsmethod_login(final UZModuleContext param){ 
		// Must run before `getPlatform` so that QQ/WeChat have their credentials registered.
		EasDelegate.initSDK(this);		
		String target = param.optString("target");
		Platform pla;
	// Only the exact value "qq" selects QQ; any other target, including an empty one, falls back
	// to WeChat.
	if(target.equals("qq")){
		 pla = ShareSDK.getPlatform(mContext, QQ.NAME);
	} else {
		 pla = ShareSDK.getPlatform(mContext, Wechat.NAME);
	}

    pla.setPlatformActionListener(new PlatformActionListener() {
    	@Override
    	public void onError(Platform platform, int action, Throwable t) {
    		JSONObject js = new JSONObject();
        	try {
    			// `action` is the platform's action code, reported back as `code`.
    			js.put("code",action);
    			js.put("msg", t.getMessage());
    		} catch (Exception e) {
    			e.printStackTrace();
    		} 
        	param.error(null, js, true);
    	}
    	@Override
    	public void onComplete(Platform platform, int action,
    			HashMap<String, Object> res) {
    		 JSONObject js = new JSONObject();
    		Platform pla;
    		// Looks the platform up again by the captured target rather than using the `platform`
    		// argument. It then reads the authorised user's id, name, icon and token from that
    		// platform's stored record.
    		if(target.equals("qq")){
    			 pla = ShareSDK.getPlatform(mContext, QQ.NAME);
    		} else {
    			 pla = ShareSDK.getPlatform(mContext, Wechat.NAME);
    		}    		
    		try {
    			js.put("userId", pla.getDb().getUserId());
    			js.put("nickname",pla.getDb().getUserName());   
    			js.put("headimg",pla.getDb().getUserIcon());
    			js.put("token",pla.getDb().getToken());
			} catch (Exception e) {
				e.printStackTrace();
			}
    		param.success(js, true);
    	}
    	
    	@Override
    	public void onCancel(Platform plat, int action) {    		
    		JSONObject js = new JSONObject();
    		try {
				// Cancellation is reported as an error with code -1, so scripts tell it apart from
				// a failure by the code.
				js.put("code", -1);
				js.put("msg","取消登录");
			} catch (Exception e) {
				e.printStackTrace();		
			}
    		param.error(null, js, true);
    		
    	}
	});
    // Starts the user request. The result comes back only through the listener set above, so that
    // listener must be attached before this call.
    pla.showUser(null);
	}
	public void jsmethod_getUserInfo(final UZModuleContext param){
		// Runs the same flow as login, including the target choice and the callback fields.
		jsmethod_login( param);
	}
	
	
	
	/*
	 * 2、注销qq和微信开放平台的登录
	 * 
	 * */
	public void jsmethod_logout(final UZModuleContext param){
		EasDelegate.initSDK(this);
		// Removes the stored accounts for both QQ and WeChat whatever was logged in. Success is
		// then reported without any check.
		Platform  pla = ShareSDK.getPlatform(mContext, QQ.NAME);
		pla.removeAccount(true);
		pla = ShareSDK.getPlatform(mContext, Wechat.NAME);
		pla.removeAccount(true);
		JSONObject js=new JSONObject();
		try {
			js.put("msg", "注销登录成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.success(js, true);
	}
	
	/*
	 * 3、分享图片集，
	 * @param [imgs] 图片数组
	 * 没有图片时回调错误
	 *     
	 * * */
	public void jsmethod_shareImgs(final UZModuleContext param){
		 ArrayList<Uri> imageUris = new ArrayList<Uri>();
		JSONArray arr= param.optJSONArray("imgs");
		// Only a missing `imgs` array is rejected. An empty array goes on and sends an intent with
		// no streams.
		if(arr==null){
			JSONObject err=new JSONObject();
			try {
				err.put("code", -1);
				err.put("msg", "没有图片");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			param.error(null, err, true);
			return;
		}
		for(int i =0;i<arr.length();i++){
			imageUris.add(Uri.fromFile(new  File(arr.optString(i))));
		}
		 Intent mulIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
	     mulIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
	     // The MIME type is fixed at image/jpeg for every file in the list.
	     mulIntent.setType("image/jpeg"); // 设置分享内容的类型
	     // Nothing is sent back through `param` on this path, so the script gets no callback after
	     // the chooser opens.
	     startActivity(Intent.createChooser(mulIntent, "多文件分享"));
	}
	
	
	/**
	 * @param [target] 目前可以是：qq ,wxSession,wxTimeline,qZone,sms
	 * @param [title]	 .title,
	 * @param [titleUrl] .titleUrl,
	 * @param [text]     .text,
	 * @param [imgPaths] 图片路径（fs://、widget:// 或 http(s)://）
	 * @param [url]	     .url
	 * 回调函数，
	 * @param [status]
	 * 
	 */
	public void jsmethod_share(final UZModuleContext param) {
		EasDelegate.initSDK(this);
		
		String target = param.optString("target");
		String title = param.optString("title");
		String titleUrl = param.optString("titleUrl");
		String	text = param.optString("text");
		String	 imgPaths= param.optString("imgPaths");
		String 	url = param.optString("url");
		
		OnekeyShare oks = new OnekeyShare();
		// A target outside qq, qZone, wxSession, wxTimeline and sms leaves the platform unset on
		// `oks`.
		if(target.equals("qq")){
			oks.setPlatform(QQ.NAME);
		} else if(target.equals("qZone")){
			oks.setPlatform(QZone.NAME);
		} else if(target.equals("wxSession")){
			oks.setPlatform(Wechat.NAME);
		} else if(target.equals("wxTimeline")){
			oks.setPlatform(WechatMoments.NAME);
		} else if(target.equals("sms")){
			oks.setPlatform(ShortMessage.NAME);
		}
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(titleUrl);
		// text是分享文本
		oks.setText(text);
		// 本地路径转换为真实路径，网络地址直接作为图片链接
		if(imgPaths.length()>0){
			if(imgPaths.indexOf("fs://")==0 ){
				oks.setImagePath(makeRealPath(imgPaths));
			}else 	if(imgPaths.indexOf("widget://")==0 ){
				 oks.setImagePath(makeRealPath(imgPaths));
			}else
			if(imgPaths.indexOf("http://")==0 || imgPaths.indexOf("https://")==0){
				oks.setImageUrl(imgPaths);
			}
		}
		oks.setUrl(url);
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int code, Throwable t) {
				JSONObject js=new JSONObject();
				try {
					// `code` is the platform action code, and the message is prefixed with a fixed
					// "share failed" text.
					js.put("code", code);
					js.put("msg", "分享失败:"+t.getMessage());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				param.error(null,js,true);
				
			}

			@Override
			public void onComplete(Platform platform, int code, HashMap<String, Object> data) {
				JSONObject js=new JSONObject();
				try {
					// Success carries only `status: true`; the `data` map from the platform is not
					// forwarded.
					js.put("status", true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				param.success(js,true);
			}

			@Override
			public void onCancel(Platform platform, int code) {
				JSONObject js=new JSONObject();
				try {
					js.put("msg", "取消分享");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Cancelling is reported through the error callback, with a message but no code.
				param.error(null,js,true);
			}
		});
		// 启动分享GUI
		oks.show(mContext);
	}
	@Override
	protected void onClean() {
		 // Stopping the SDK and then clearing the flag makes the next `initSDK` call from any
		 // method register all platforms again.
		 ShareSDK.stopSDK();
		 EasDelegate.init = false;
	}
	
	
}
