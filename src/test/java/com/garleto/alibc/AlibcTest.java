/*
 * Drives the Alibc module's JavaScript methods through HostTest. call() builds a context whose
 * success and error answers are recorded as strings, and answer() reads the last one. Each test
 * gets a new Alibc on the web view the base class puts in the window. Login sessions, trade
 * results, pay results and the SDK's set-up live in static or singleton state, so release() clears
 * them after every test. Otherwise one test's state would leak into the next.
 */
package com.garleto.alibc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alipay.sdk.app.PayTask;
import com.galmenex.tbk.HostTest;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AlibcTest extends HostTest {

	/**
	 * This is what show answers when no paid result is set. The text begins "error null" because
	 * the error answer is recorded as "error " + ret + " " + err, and ret is null here.
	 */
	private static final String UNPAID = "error null {\"code\":4,\"msg\":\"订单未支付\"}";
	/**
	 * The session JSON the module answers once signIn has run; its values match the ones signIn
	 * sets.
	 */
	private static final String SESSION = "{\"nick\":\"tb\",\"avatarUrl\":\"a.png\",\"openId\":\"o1\",\"openSid\":\"s1\"}";

	private Alibc alibc;

	@Before
	public void load() {
		// JUnit runs HostTest's @Before first, so webView already exists when this runs.
		alibc = new Alibc(webView);
	}

	@After
	public void release() {
		// Finishing the activity releases the trade SDK. The three resets then clear the login
		// singleton, the preset trade result and the preset pay result.
		new EasDelegate().onActivityFinish(activity, new AppInfo());
		AlibcLogin.getInstance().setSession(null);
		AlibcTrade.setPaidResult(null);
		PayTask.setResult(null);
	}

	private void signIn() {
		Session session = new Session();
		session.nick = "tb";
		session.avatarUrl = "a.png";
		session.openId = "o1";
		session.openSid = "s1";
		AlibcLogin.getInstance().setSession(session);
	}

	/**
	 * Most show tests need this first. Its own answer stays in answers, but later asserts read
	 * only the newest answer, so it does not get in their way.
	 */
	private void init() throws Exception {
		alibc.jsmethod_initTaeSDK(call("{}"));
	}

	@Test
	public void initSDKTakesTaokeChannelAndIsvSettings() throws Exception {
		// initSDK alone is enough to open a page. Its channelType and channelName come back joined
		// as "type:name" in the channel extra.
		alibc.jsmethod_initSDK(call("{mmPID:'mm_1',channelType:'1',channelName:'c',isvCode:'code',isvVersion:'2'}"));
		assertEquals("success {\"status\":true}", answer());

		alibc.jsmethod_show(call("{page:{type:'detail',itemId:'42'}}"));
		// getNextStartedActivity removes the intent it returns, so each call yields the next page
		// opened.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://item.taobao.com/item.htm?id=42", page.getDataString());
		assertEquals("mm_1", page.getStringExtra("pid"));
		assertEquals("1:c", page.getStringExtra("channel"));
		assertEquals("code", page.getStringExtra("isv_code"));
		assertEquals("2", page.getStringExtra("isv_version"));
	}

	@Test
	public void initTaeSDKAnswersAndToasts() throws Exception {
		init();
		assertEquals("success {\"code\":true}", answer());
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginIsRefusedWithoutAnAccountAndAnswersTheSession() throws Exception {
		alibc.jsmethod_login(call("{}"));
		// With no session set, login fails with code 10.
		assertEquals("error null {\"code\":10,\"msg\":\"淘宝登录失败：没有可用的账号服务\"}", answer());
		signIn();
		alibc.jsmethod_login(call("{}"));
		assertEquals("success " + SESSION, answer());
		// showLogin answers the same session JSON as login.
		alibc.jsmethod_showLogin(call("{}"));
		assertEquals("success " + SESSION, answer());
	}

	@Test
	public void getUserInfoAnswersTheSessionOrNotSignedIn() throws Exception {
		alibc.jsmethod_getUserInfo(call("{}"));
		assertEquals("error null {\"code\":9000,\"msg\":\"用户未登录\"}", answer());
		signIn();
		alibc.jsmethod_getUserInfo(call("{}"));
		assertEquals("success " + SESSION, answer());
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		signIn();
		alibc.jsmethod_logout(call("{}"));
		assertEquals("success {\"code\":0,\"msg\":\"成功\"}", answer());
		assertEquals(false, AlibcLogin.getInstance().isLogin());
	}

	@Test
	public void showOpensEachPageTypeNativeOrH5AndAnswersUnpaid() throws Exception {
		init();
		// Each row pairs a page description with the address the opened page should carry.
		String[][] pages = { { "{type:'detail',itemId:'1'}", "https://item.taobao.com/item.htm?id=1" },
				{ "{type:'shop',shopId:'2'}", "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=2" },
				{ "{type:'addCart',itemId:'3'}", "https://item.taobao.com/item.htm?id=3&addCart=true" },
				{ "{type:'myOrders',status:1,allOrder:true}", "https://h5.m.taobao.com/mlapp/olist.html?status=1&allOrder=true" },
				{ "{type:'myCarts'}", "https://h5.m.taobao.com/mlapp/cart.html" },
				{ "{type:'url',url:'https://m.tb.cn/x'}", "https://m.tb.cn/x" } };
		for (String[] page : pages) {
			// isforceH5 makes every page open with openType H5.
			alibc.jsmethod_show(call("{isforceH5:true,page:" + page[0] + "}"));
			assertEquals(UNPAID, answer());
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(page[1], opened.getDataString());
			assertEquals("H5", opened.getStringExtra("openType"));
		}
		// Without isforceH5 the page opens as Native. The mmPID and isvCode given in this call go
		// into the pid and isv_code extras.
		alibc.jsmethod_show(call("{mmPID:'mm_2',isvCode:'isv',page:{type:'myCarts'}}"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("Native", opened.getStringExtra("openType"));
		assertEquals("mm_2", opened.getStringExtra("pid"));
		assertEquals("isv", opened.getStringExtra("isv_code"));
	}

	@Test
	public void showAnswersThePaidTrade() throws Exception {
		init();
		TradeResult paid = new TradeResult();
		paid.resultType = TradeResult.ResultType.TYPEPAY;
		paid.payResult.paySuccessOrders.add("9001");
		AlibcTrade.setPaidResult(paid);
		alibc.jsmethod_show(call("{page:{type:'detail',itemId:'1'}}"));
		// The order lists appear as quoted strings such as "[9001]", not as JSON arrays.
		assertEquals("success {\"status\":true,\"resultType\":\"TYPEPAY\",\"paySuccessOrders\":\"[9001]\",\"payFailedOrders\":\"[]\"}", answer());
	}

	@Test
	public void showInAFrameLoadsThePageInAWebViewInsertedInTheWindow() throws Exception {
		init();
		// The frame is added after the base web view, so it is the window's last child. A width of
		// 0 becomes MATCH_PARENT, while x and y become the left and top margins.
		alibc.jsmethod_show(call("{x:10,y:20,w:0,h:100,page:{type:'detail',itemId:'7'}}"));
		assertEquals(UNPAID, answer());
		WebView frame = (WebView) window.getChildAt(window.getChildCount() - 1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frame.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(100, params.height);
		assertEquals("https://item.taobao.com/item.htm?id=7", shadowOf(frame).getLastLoadedUrl());
	}

	@Test
	public void showNamesTheMissingPageField() throws Exception {
		init();
		// Each row pairs a page with the field it lacks. Every one answers code -1000, naming that
		// field. An unknown type such as coupon answers code 3 instead.
		String[][] pages = { { "{type:'detail'}", "itemId" }, { "{type:'shop'}", "shopId" },
				{ "{type:'myOrders',status:1}", "allOrder" }, { "{type:'url'}", "url" }, { "{}", "type" } };
		for (String[] page : pages) {
			alibc.jsmethod_show(call("{page:" + page[0] + "}"));
			assertEquals("error null {\"code\":-1000,\"msg\":\"" + page[1] + "参数不正确\"}", answer());
		}
		alibc.jsmethod_show(call("{page:{type:'coupon'}}"));
		assertEquals("error null {\"code\":3,\"msg\":\"页面参数不正确\"}", answer());
	}

	@Test
	public void taokeItemAndUrlOpenTheTradePage() throws Exception {
		init();
		// These methods take lower-case keys (itemid, mmpid, isvcode) instead of show's mmPID and
		// isvCode.
		alibc.jsmethod_showTaokeItemById(call("{itemid:'5',isvcode:'i',mmpid:'mm_3',nativeview:true}"));
		assertEquals(UNPAID, answer());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://item.taobao.com/item.htm?id=5", opened.getDataString());
		assertEquals("mm_3", opened.getStringExtra("pid"));

		TradeResult cart = new TradeResult();
		cart.resultType = TradeResult.ResultType.TYPECART;
		AlibcTrade.setPaidResult(cart);
		alibc.jsmethod_showDetailByURL(call("{url:'https://s.click.taobao.com/t?e=1',mmpid:'mm_3',isvcode:'i2'}"));
		// For a cart result, status holds the result type name instead of true.
		assertEquals("success {\"status\":\"TYPECART\",\"paySuccessOrders\":\"[]\",\"payFailedOrders\":\"[]\"}", answer());
		opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("H5", opened.getStringExtra("openType"));
		assertEquals("i2", opened.getStringExtra("isv_code"));
	}

	@Test
	public void payOrderDeliversAlipaysAnswerOnTheMainThread() throws Exception {
		// The pay answer comes from another thread. The loop polls up to 250 × 20 ms = 5 s, and
		// each answer() call runs the main looper so a posted answer is delivered. With no result
		// preset, the answer is resultStatus 4000.
		alibc.jsmethod_payOrder(call("{orderStr:'app_id=1'}"));
		for (int i = 0; i < 250 && answer() == null; i++) {
			Thread.sleep(20);
		}
		assertEquals("success {\"resultStatus\":\"4000\",\"result\":\"\",\"memo\":\"订单未支付\"}", answer());

		PayTask.setResult(Collections.singletonMap("resultStatus", "9000"));
		alibc.jsmethod_payOrder(call("{orderStr:'app_id=1'}"));
		// The first answer is still in the list, so the loop waits for a second one rather than
		// for a non-null one.
		for (int i = 0; i < 250 && answers.size() < 2; i++) {
			Thread.sleep(20);
			answer();
		}
		assertEquals("success {\"resultStatus\":\"9000\"}", answer());
	}

	@Test
	public void showAlertAnswersOkAndShowDialogToasts() throws Exception {
		alibc.jsmethod_showAlert(call("{msg:'你好'}"));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("你好", dialog.getMessage());
		// No answer is given until a button is pressed. The positive button answers buttonIndex 1.
		assertNull(answer());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("success {\"buttonIndex\":1}", answer());

		alibc.jsmethod_showDialog(call("{msg:'提示'}"));
		assertEquals("提示", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activityFinishReleasesTheTradeSdk() throws Exception {
		init();
		// After the activity finishes, show answers code 2 even though the SDK was initialised
		// earlier.
		new EasDelegate().onActivityFinish(activity, new AppInfo());
		alibc.jsmethod_show(call("{page:{type:'myCarts'}}"));
		assertEquals("error null {\"code\":2,\"msg\":\"百川SDK未初始化\"}", answer());
	}
}
