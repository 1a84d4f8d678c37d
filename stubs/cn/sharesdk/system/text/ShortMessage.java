// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): the name of the text message platform.
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
