// Stand-in for Alipay (billing service, not rebuilt): no payment is made here, so every order
// answers unpaid, unless a test's own call set the result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static Map<String, String> result;

	/** A test's own call: what the next payments answer. */
	public static void setResult(Map<String, String> paid) {
		result = paid;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Ignores orderInfo; Alipay pays that very order.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		if (result != null) {
			return new HashMap<String, String>(result);
		}
		Map<String, String> unpaid = new HashMap<String, String>();
		unpaid.put("resultStatus", "4000");
		unpaid.put("memo", "订单未支付");
		unpaid.put("result", "");
		return unpaid;
	}
}
