// Stand-in for Taobao login (sign-in service, not rebuilt): the answer to a logout.
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
	void onSuccess();

	void onFailure(int code, String msg);
}
