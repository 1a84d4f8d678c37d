// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): the answer to a login.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {
	void onSuccess();

	void onFailure(int code, String msg);
}
