// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): adding an item to the cart.
package com.alibaba.baichuan.android.trade.page;

public class AlibcAddCartPage extends AlibcBasePage {
	public AlibcAddCartPage(String itemId) {
		super("https://item.taobao.com/item.htm?id=" + itemId + "&addCart=true");
	}
}
