// Stand-in for the Alibaba Baichuan trade SDK (shopping service, not rebuilt): opens a trade page.
// No shop is reached from here: each trade answers unpaid, unless a test's own call set a paid result.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {

	public static final int NOT_INITIALIZED = 2;
	public static final int BAD_PAGE = 3;
	public static final int NOT_PAID = 4;

	private static TradeResult paidResult;

	/** A test's own call: the next trades end in this result. */
	public static void setPaidResult(TradeResult result) {
		paidResult = result;
	}

	/** Opens the page full screen: an Intent with the page's address and the taoke and ISV settings. */
	public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
			AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
		if (opens(page, callback)) {
			AlibcTaokeParams taoke = taokeParams != null ? taokeParams : AlibcTradeSDK.taokeParams;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.url));
			intent.putExtra("openType", showParams.openType.name());
			intent.putExtra("pid", taoke == null ? null : taoke.pid);
			intent.putExtra("channel", AlibcTradeSDK.channel);
			intent.putExtra("isv_code", exParams.containsKey("isv_code") ? exParams.get("isv_code") : AlibcTradeSDK.isvCode);
			intent.putExtra("isv_version", AlibcTradeSDK.isvVersion);
			activity.startActivity(intent);
			answer(callback);
		}
	}

	/** Opens the page in the given web view, with the given clients. */
	public static void show(Activity activity, WebView webView, WebViewClient webViewClient,
			WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
			AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
		if (opens(page, callback)) {
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webChromeClient);
			webView.loadUrl(page.url);
			answer(callback);
		}
	}

	private static boolean opens(AlibcBasePage page, AlibcTradeCallback callback) {
		if (AlibcTradeSDK.context == null) {
			callback.onFailure(NOT_INITIALIZED, "百川SDK未初始化");
		} else if (page == null) {
			callback.onFailure(BAD_PAGE, "页面参数不正确");
		} else {
			return true;
		}
		return false;
	}

	private static void answer(AlibcTradeCallback callback) {
		if (paidResult != null) {
			callback.onTradeSuccess(paidResult);
		} else {
			callback.onFailure(NOT_PAID, "订单未支付");
		}
	}
}
