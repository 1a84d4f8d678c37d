// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the name of the QQ Zone platform.
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
