// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the share of one content to one platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {

	private final HashMap<String, Object> content = new HashMap<String, Object>();
	private String platform;
	private PlatformActionListener callback;

	public void setPlatform(String name) {
		platform = name;
	}

	/** Sign-in through the platform's app: none is reached from here anyway. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		content.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		content.put("text", text);
	}

	public void setImagePath(String imagePath) {
		content.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		content.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setCallback(PlatformActionListener listener) {
		callback = listener;
	}

	public void show(Context context) {
		if (platform == null) {
			callback.onError(null, Platform.SHARE, new Throwable("没有选择分享平台"));
			return;
		}
		Platform target = ShareSDK.getPlatform(context, platform);
		target.setPlatformActionListener(callback);
		target.share(content);
	}
}
