// Stand-in for Taobao login (sign-in service, not rebuilt): the signed-in account.
package com.ali.auth.third.core.model;

public class Session {
	public String nick;
	public String avatarUrl;
	public String openId;
	public String openSid;
}
