// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the name of the WeChat favourites platform.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
	public static final String NAME = "WechatFavorite";
}
