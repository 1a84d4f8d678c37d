// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): the user's cart.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
	public AlibcMyCartsPage() {
		super("https://h5.m.taobao.com/mlapp/cart.html");
	}
}
