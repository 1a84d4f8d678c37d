// Stand-in for ShareSDK (sign-in and social-sharing service, not rebuilt): one platform, its sign-in and its shares.
// No platform service is reached from here: a sign-in answers refused unless a test's own call has
// put an account in, and a test's own call may back out of the next sign-in or share as the user.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private PlatformDb account;
	private boolean cancelled;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener actionListener) {
		listener = actionListener;
	}

	/** A test's own call: the account that signs in here. */
	public void setAccount(PlatformDb signedIn) {
		account = signedIn;
	}

	/** A test's own call: the user backs out of what comes next. */
	public void setCancelled(boolean backOut) {
		cancelled = backOut;
	}

	/**
	 * Ignores user and answers with the set account; ShareSDK looks up the named user.
	 */
	public void showUser(String user) {
		HashMap<String, Object> res = null;
		if (account != null) {
			res = new HashMap<String, Object>();
			res.put("userId", account.getUserId());
			res.put("nickname", account.getUserName());
		}
		answer(ACTION_USER_INFOR, res);
	}

	/** Shares the content through this platform's app. */
	public void share(HashMap<String, Object> content) {
		answer(SHARE, content);
	}

	private void answer(int action, HashMap<String, Object> res) {
		if (!ShareSDK.isEnabled(name)) {
			listener.onError(this, action, new Throwable(name + " 未配置或未启用"));
		} else if (cancelled) {
			listener.onCancel(this, action);
		} else if (res == null) {
			listener.onError(this, action, new Throwable(name + " 没有可用的账号服务"));
		} else {
			listener.onComplete(this, action, res);
		}
	}

	public void removeAccount(boolean removeCookie) {
		account = null;
	}

	public PlatformDb getDb() {
		return account;
	}
}
