// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the name of the QQ platform.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
