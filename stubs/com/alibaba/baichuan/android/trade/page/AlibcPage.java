// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): a page by its URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
	public AlibcPage(String url) {
		super(url);
	}
}
