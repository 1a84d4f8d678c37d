/*
 * Bridges the Alibaba trade SDK, its login, and Alipay payment to the module's script callers.
 * Each jsmethod_ method reads its arguments from a UZModuleContext, calls the SDK and answers
 * through that context's success or error with a JSONObject. Most SDK calls finish later in
 * callbacks that keep the context captured. jsmethod_payOrder runs the payment on a new thread and
 * hands the result back through mHandler, which builds the reply. The module's mutable state is
 * mWebView, set by jsmethod_show when a frame is given and cleared in onClean.
 */
package com.garleto.alibc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alipay.sdk.app.PayTask;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Alibc extends UZModule {

	static final int ACTIVITY_REQUEST_CODE_A = 100;

	/**
	 * Holds the WebView built by the latest jsmethod_show call that gave a frame rectangle; each
	 * such call replaces it with a new view.
	 */
	private WebView mWebView;

	public Alibc(UZWebView webView) {
		super(webView);
	}

	/**
	 * Initializes the SDK asynchronously; the caller's optional settings are applied only after
	 * init succeeds, inside onSuccess.
	 */
	public void jsmethod_initSDK(final UZModuleContext param) {
		AlibcTradeSDK.asyncInit(mContext, new AlibcTradeInitCallback() {
			public void onSuccess() {
				String mmPID = param.optString("mmPID"),
					channelType = param.optString("channelType"),
					channelName = param.optString("channelName"),
					isvCode = param.optString("isvCode"),
					isvVersion = param.optString("isvVersion");
				boolean isSyncForTaoke = param.optBoolean("isSyncForTaoke");

				AlibcTradeSDK.setShouldUseAlipay(true);
				// An empty mmPID skips taoke setup entirely rather than passing an empty pid to
				// the SDK.
				if (mmPID.length() > 0) {  // 设置淘客信息
					AlibcTradeSDK.setTaokeParams(new AlibcTaokeParams(mmPID, null, null));
				}
				// Channel is set when either value is present, so one of the two may be passed
				// empty.
				if (channelType.length() > 0 || channelName.length() > 0) {  // 设置渠道信息
					AlibcTradeSDK.setChannel(channelType, channelName);
				}
				// These three setters run even when their inputs are empty or false; their results
				// are only reported below when the caller actually asked for the setting.
				boolean isTaoke = AlibcTradeSDK.setSyncForTaoke(isSyncForTaoke);
				boolean isCode = AlibcTradeSDK.setISVCode(isvCode);  // 设置授权码
				boolean isVer = AlibcTradeSDK.setISVVersion(isvVersion);  // 设置授权码版本

				JSONObject js = new JSONObject();
				try {
					// status is true whenever init succeeded, even if a setter failed; failures
					// show up only as extra keys carrying a message, so callers must check for
					// those keys.
					js.put("status", true);
					if (isSyncForTaoke && !isTaoke) {
						js.put("isSyncForTaoke", "淘客参数设置失败");
					}
					if (isvCode.length() > 0 && !isCode) {
						js.put("isvCode", "设置isvCode失败");
					}
					if (isvVersion.length() > 0 && !isVer) {
						js.put("isvVersion", "设置isvVersion失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.success(js, true);
			}

			/**
			 * 初始化失败回调
			 */
			public void onFailure(int code, String msg) {
				JSONObject js = new JSONObject();
				try {
					js.put("code", code);
					js.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Init failure forwards the SDK's own code and message unchanged.
				param.error(null, js, true);
			}
		});
	}

	/**
	 * 登录
	 */
	public void jsmethod_login(final UZModuleContext param) {
		// On success the reply has the same four session fields that jsmethod_getUserInfo and
		// jsmethod_showLogin return.
		AlibcLogin.getInstance().showLogin(mContext, new AlibcLoginCallback() {
			@Override
			public void onSuccess() {
				Session ss = AlibcLogin.getInstance().getSession();
				JSONObject js = new JSONObject();
				try {
					js.put("nick", ss.nick);
					js.put("avatarUrl", ss.avatarUrl);
					js.put("openId", ss.openId);
					js.put("openSid", ss.openSid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.success(js, true);
			}

			@Override
			public void onFailure(int code, String message) {
				JSONObject js = new JSONObject();
				try {
					js.put("code", code);
					js.put("msg", message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.error(null, js, true);
			}
		});
	}

	/**
	 * 获取用户信息,未登录时返回错误
	 */
	public void jsmethod_getUserInfo(final UZModuleContext param) {


		// When no session exists the caller gets the shared not-signed-in error with code 9000
		// instead of user data.
		if (AlibcLogin.getInstance().isLogin()) {
			Session ss = AlibcLogin.getInstance().getSession();
			JSONObject js = new JSONObject();
			try {
				js.put("nick", ss.nick);
				js.put("avatarUrl", ss.avatarUrl);
				js.put("openId", ss.openId);
				js.put("openSid", ss.openSid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			param.success(js, true);
		} else {
			notSignedIn(param);
		}
	}


	public void jsmethod_logout(final UZModuleContext param) {
		// Logout is only attempted with an active session; otherwise the SDK is not called and the
		// reply is the code 9000 error.
		if (AlibcLogin.getInstance().isLogin()) {
			AlibcLogin.getInstance().logout(mContext, new LogoutCallback() {
				@Override
				public void onSuccess() {
					JSONObject js = new JSONObject();
					try {
						// Success is reported as code 0 so the reply shape matches the failure
						// case.
						js.put("code", 0);
						js.put("msg", "成功");
					} catch (Exception e) {
						e.printStackTrace();
					}
					param.success(js, true);
				}

				@Override
				public void onFailure(int code, String msg) {
					JSONObject js = new JSONObject();
					try {
						js.put("code", code);
						js.put("msg", msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					param.error(null, js, true);
				}
			});
		} else {
			notSignedIn(param);
		}
	}

	/**
	 * 打开手淘,自定义的webview,自定义url
	 */
	public void jsmethod_show(final UZModuleContext param) {
		// All four frame values at zero select the SDK's own presentation; any non-zero value
		// embeds a WebView in the current window instead.
		int x = param.optInt("x");
		int y = param.optInt("y");
		int w = param.optInt("w");
		int h = param.optInt("h");
		boolean isH5 = param.optBoolean("isforceH5");
		boolean fixed = param.optBoolean("fixed");
		String frameName = param.optString("frameName");
		String mmPID = param.optString("mmPID");
		String isvCode = param.optString("isvCode");

		// page is chosen by page.type; the recognised names are detail, shop, addCart, myOrders,
		// myCarts and url.
		AlibcBasePage page = null;
		AlibcShowParams showParams;
		if (isH5) {
			showParams = new AlibcShowParams(OpenType.H5, true);
		} else {
			showParams = new AlibcShowParams(OpenType.Native, true);
		}

		AlibcTaokeParams taokeParams = null;
		if (mmPID.length() > 0) {
			taokeParams = new AlibcTaokeParams(mmPID, null, null);
		}

		// error names the key being read at the moment an exception occurs, so the error message
		// can point to the bad parameter.
		String error = "";
		try {
			JSONObject pageParam = param.optJSONObject("page");
			// For example, type myOrders with a valid status but no allOrder throws at getBoolean
			// while error is allOrder, giving code -1000 and msg allOrder followed by the
			// invalid-parameter text.
			error = "type";
			String name = pageParam.getString("type");
			if (name.equals("detail")) {
				error = "itemId";
				page = new AlibcDetailPage(pageParam.getString("itemId"));
			} else if (name.equals("shop")) {
				error = "shopId";
				page = new AlibcShopPage(pageParam.getString("shopId"));
			} else if (name.equals("addCart")) {
				error = "itemId";
				page = new AlibcAddCartPage(pageParam.getString("itemId"));
			} else if (name.equals("myOrders")) {
				error = "status";
				int s = pageParam.getInt("status");
				error = "allOrder";
				boolean b = pageParam.getBoolean("allOrder");
				page = new AlibcMyOrdersPage(s, b);
			} else if (name.equals("myCarts")) {
				page = new AlibcMyCartsPage();
			} else if (name.equals("url")) {
				error = "url";
				page = new AlibcPage(pageParam.getString("url"));
			}
		} catch (Exception e) {
			JSONObject js = new JSONObject();
			try {
				js.put("code", -1000);
				js.put("msg", error + "参数不正确");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			param.error(null, js, true);
			e.printStackTrace();
			return;
		}

		// isv_code is added only when supplied, unlike the older show methods below, which always
		// add it.
		Map<String, String> exParams = new HashMap<String, String>();
		if (isvCode.length() > 0) {
			exParams.put("isv_code", isvCode);
		}

		AlibcTradeCallback callback = new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(TradeResult tradeResult) {
				JSONObject js = new JSONObject();
				try {
					js.put("status", true);
					// status is the literal true here, while jsmethod_showDetailByURL and
					// jsmethod_showTaokeItemById put resultType in status instead.
					js.put("resultType", tradeResult.resultType);
					js.put("paySuccessOrders", tradeResult.payResult.paySuccessOrders);
					js.put("payFailedOrders", tradeResult.payResult.payFailedOrders);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.success(js, true);
			}

			@Override
			public void onFailure(int code, String msg) {
				JSONObject js = new JSONObject();
				try {
					js.put("code", code);
					js.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.error(null, js, true);
			}
		};
		if (x == 0 && y == 0 && w == 0 && h == 0) {
			AlibcTrade.show(mContext, page, showParams, taokeParams, exParams, callback);
		} else {
			mWebView = new WebView(mContext);
			// A zero width or height means fill the parent; x and y become margins. For example,
			// x=0, y=64, w=0, h=0 gives a full-size view pushed down 64 units.
			if (w == 0) {
				w = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			if (h == 0) {
				h = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
			rlp.leftMargin = x;
			rlp.topMargin = y;
			insertViewToCurWindow(mWebView, rlp, frameName, fixed);

			// These clients only defer to the default behaviour; they exist because this
			// AlibcTrade.show overload takes them as arguments.
			WebViewClient wvClient = new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {

				}

				@Override
				public void onPageFinished(WebView view, String url) {

				}

				@Override
				public void onLoadResource(WebView view, String url) {

				}
			};
			WebChromeClient wcClient = new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
				}
			};

			AlibcTrade.show(mContext, mWebView, wvClient, wcClient, page, showParams, taokeParams, exParams, callback);
		}
	}

	/**
	 * The dialog cannot be cancelled, so the caller gets a reply only when the single button is
	 * pressed, always with buttonIndex 1.
	 */
	public void jsmethod_showAlert(final UZModuleContext param) {
		String showMsg = param.optString("msg");
		final AlertDialog.Builder mAlert = new AlertDialog.Builder(mContext);
		mAlert.setTitle("这是标题");
		mAlert.setMessage(showMsg);
		mAlert.setCancelable(false);
		mAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				JSONObject ret = new JSONObject();
				try {
					ret.put("buttonIndex", 1);

				} catch (Exception e) {
					e.printStackTrace();
				}
				param.success(ret, true);
			}
		});
		mAlert.show();
	}

	@SuppressLint("ShowToast")
	public void jsmethod_showDialog(final UZModuleContext param) {
		String showMsg = param.optString("msg");
		Toast.makeText(mContext, showMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onClean() {
		// Only drops the reference; the view inserted into the window is not removed here.
		if (mWebView != null) {
			mWebView = null;
		}
	}

	public void jsmethod_payOrder(final UZModuleContext param) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask aliPay = new PayTask(mContext);
				// orderStr defaults to an empty string and the loading indicator defaults to shown
				// when the caller omits them.
				Map<String, String> result = aliPay.payV2(param.optString("orderStr", ""), param.optBoolean("isShowPayLoading", true));


				Message msg = new Message();
				// what=1 is the only code handleMessage acts on; the PayResult carries both the
				// caller's context and the payment map across threads.
				msg.what = 1;
				msg.obj = new PayResult(param, result);
				mHandler.sendMessage(msg);
			}
		};
		/*
		 * 必须异步调用
		 */
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created at module construction with the no-argument Handler constructor, so it is bound to
	 * that thread's Looper and the pay reply is sent from there rather than from the pay thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					PayResult result = ((PayResult) msg.obj);
					// If payV2 returned null, mapToJSON yields null and that null is passed to
					// success.
					result.param.success(mapToJSON(result.result), true);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Pairs a pending call's context with its payment result so one Message can carry both to the
	 * handler.
	 */
	private class PayResult{
		UZModuleContext param;
		Map<String, String> result;
		PayResult(UZModuleContext param, Map<String, String> result) {
			this.param = param;
			this.result = result;
		}
	}

	/**
	 * Init variant that only enables Alipay, replies code true and shows a toast; it applies none
	 * of the taoke, channel or ISV settings that jsmethod_initSDK does.
	 */
	public void jsmethod_initTaeSDK(final UZModuleContext param) {
		AlibcTradeSDK.asyncInit(mContext, new AlibcTradeInitCallback() {
			public void onSuccess() {
				AlibcTradeSDK.setShouldUseAlipay(true);

				JSONObject js = new JSONObject();
				try {
					js.put("code", true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.success(js, true);
				Toast.makeText(mContext, "初始化成功", Toast.LENGTH_LONG).show();
			}

			/**
			 * 初始化失败回调
			 */
			public void onFailure(int code, String msg) {
				JSONObject js = new JSONObject();
				try {
					js.put("code", code);
					js.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.error(null, js, true);
				Toast.makeText(mContext, "初始化失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Same flow and reply shape as jsmethod_login.
	 */
	public void jsmethod_showLogin(final UZModuleContext param) {
		AlibcLogin.getInstance().showLogin(mContext, new AlibcLoginCallback() {
			@Override
			public void onSuccess() {
				Session ss = AlibcLogin.getInstance().getSession();
				JSONObject js = new JSONObject();
				try {
					js.put("nick", ss.nick);
					js.put("avatarUrl", ss.avatarUrl);
					js.put("openId", ss.openId);
					js.put("openSid", ss.openSid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.success(js, true);
			}

			@Override
			public void onFailure(int code, String message) {
				JSONObject js = new JSONObject();
				try {
					js.put("code", code);
					js.put("msg", message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.error(null, js, true);
			}
		});
	}



	/**
	 * Opens an arbitrary URL as a trade page; nativeview picks a native or H5 opening, with H5 as
	 * the fallback.
	 */
	public void jsmethod_showDetailByURL(final UZModuleContext param) {
		AlibcBasePage page;
		AlibcShowParams showParams;

		String urlStr = param.optString("url");
		page = new AlibcPage(urlStr);
		if (param.optBoolean("nativeview")) {
			showParams = new AlibcShowParams(OpenType.Native, true);
		} else {
			showParams = new AlibcShowParams(OpenType.H5, true);
		}
		// Shows the nativeview flag as a toast before the page opens.
		Toast.makeText(mContext, param.optBoolean("nativeview") + "", Toast.LENGTH_LONG).show();

		Map<String, String> exParams = new HashMap<String, String>();
		// isv_code and the taoke pid are always set here, even when empty, unlike jsmethod_show,
		// which skips empty values.
		exParams.put("isv_code", param.optString("isvcode"));

		AlibcTaokeParams taokeParams = new AlibcTaokeParams(param.optString("mmpid"), null, null);

		AlibcTrade.show(mContext, page, showParams, taokeParams, exParams,

			new AlibcTradeCallback() {
				@Override
				public void onTradeSuccess(TradeResult tradeResult) {
					JSONObject js = new JSONObject();
					try {
						js.put("status", tradeResult.resultType);
						js.put("paySuccessOrders", tradeResult.payResult.paySuccessOrders);
						js.put("payFailedOrders", tradeResult.payResult.payFailedOrders);
					} catch (Exception e) {
						e.printStackTrace();
					}
					param.success(js, true);
				}

				@Override
				public void onFailure(int code, String msg) {
					JSONObject js = new JSONObject();
					try {
						js.put("code", code);
						js.put("msg", msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					param.error(null, js, true);
				}
			});
	}


	/**
	 * Same flow as jsmethod_showDetailByURL, but builds a detail page from the itemid argument
	 * instead of a URL.
	 */
	public void jsmethod_showTaokeItemById(final UZModuleContext param) {
		AlibcBasePage page;
		AlibcShowParams showParams;
		String idStr = param.optString("itemid");
		String isvcode = param.optString("isvcode");
		page = new AlibcDetailPage(idStr);
		if (param.optBoolean("nativeview")) {
			showParams = new AlibcShowParams(OpenType.Native, true);
		} else {
			showParams = new AlibcShowParams(OpenType.H5, true);
		}

		Map<String, String> exParams = new HashMap<>();
		exParams.put("isv_code", isvcode);

		Toast.makeText(mContext, param.optBoolean("nativeview") + "", Toast.LENGTH_LONG).show();
		AlibcTaokeParams taokeParams = new AlibcTaokeParams(param.optString("mmpid"), null, null);

		AlibcTrade.show(mContext, page, showParams, taokeParams, exParams, new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(TradeResult tradeResult) {
				JSONObject js = new JSONObject();
				try {
					js.put("status", tradeResult.resultType);
					js.put("paySuccessOrders", tradeResult.payResult.paySuccessOrders);
					js.put("payFailedOrders", tradeResult.payResult.payFailedOrders);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.success(js, true);
			}

			@Override
			public void onFailure(int code, String msg) {
				JSONObject js = new JSONObject();
				try {
					js.put("code", code);
					js.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param.error(null, js, true);
			}
		});
	}

	// 私有方法
	private void notSignedIn(UZModuleContext param) {
		// Code 9000 is the fixed not-signed-in error that jsmethod_getUserInfo and jsmethod_logout
		// send.
		JSONObject js = new JSONObject();
		try {
			js.put("code", 9000);
			js.put("msg", "用户未登录");
		} catch (Exception e) {
			e.printStackTrace();
		}
		param.error(null, js, true);
	}

	/**
	 * Copies each map entry into a JSONObject as a string value; a null map gives null rather than
	 * an empty object.
	 */
	private JSONObject mapToJSON (Map<String, String> map) {
		if (map == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		Set<String> set = map.keySet();
		for (Iterator<String> iter = set.iterator(); iter.hasNext(); ) {
			String key = iter.next();
			String value = map.get(key);
			try {
				obj.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

}
