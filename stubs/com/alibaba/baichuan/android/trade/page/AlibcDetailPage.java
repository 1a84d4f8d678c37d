// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): an item's page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
	public AlibcDetailPage(String itemId) {
		super("https://item.taobao.com/item.htm?id=" + itemId);
	}
}
