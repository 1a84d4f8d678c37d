// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the name of the WeChat platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
