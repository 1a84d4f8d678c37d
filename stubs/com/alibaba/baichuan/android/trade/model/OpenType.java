// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): how a trade page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
	H5, Native
}
