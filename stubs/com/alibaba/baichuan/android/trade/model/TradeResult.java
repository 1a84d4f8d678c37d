// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): what a trade ended in.
package com.alibaba.baichuan.android.trade.model;

import java.util.ArrayList;
import java.util.List;

public class TradeResult {

	public enum ResultType {
		TYPECART, TYPEPAY
	}

	public static class PayResult {
		public List<String> paySuccessOrders = new ArrayList<String>();
		public List<String> payFailedOrders = new ArrayList<String>();
	}

	public ResultType resultType;
	public PayResult payResult = new PayResult();
}
