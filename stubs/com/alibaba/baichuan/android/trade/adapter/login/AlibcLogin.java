// Stand-in for Taobao login (sign-in service, not rebuilt). No account service is reached from here:
// a login answers refused unless a test's own call has signed an account in.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {

	public static final int LOGIN_REFUSED = 10;

	private static final AlibcLogin INSTANCE = new AlibcLogin();
	private Session session;

	public static AlibcLogin getInstance() {
		return INSTANCE;
	}

	/** A test's own call: the account that the next login signs in, null for none. */
	public void setSession(Session account) {
		session = account;
	}

	public void showLogin(Activity activity, AlibcLoginCallback callback) {
		if (session == null) {
			callback.onFailure(LOGIN_REFUSED, "淘宝登录失败：没有可用的账号服务");
		} else {
			callback.onSuccess();
		}
	}

	public boolean isLogin() {
		return session != null;
	}

	public Session getSession() {
		return session;
	}

	public void logout(Activity activity, LogoutCallback callback) {
		session = null;
		callback.onSuccess();
	}
}
