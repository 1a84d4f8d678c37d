// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the name of the WeChat moments platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
