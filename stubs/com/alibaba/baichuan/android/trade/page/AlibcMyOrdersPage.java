// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): the user's orders.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
	public AlibcMyOrdersPage(int status, boolean allOrder) {
		super("https://h5.m.taobao.com/mlapp/olist.html?status=" + status + "&allOrder=" + allOrder);
	}
}
