// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): a trade page, by its address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
	public final String url;

	protected AlibcBasePage(String url) {
		this.url = url;
	}
}
