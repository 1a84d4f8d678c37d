/*
 * Drives the ThbShare module's login, logout and share methods against ShareSDK platforms. Each
 * ThbShare is loaded on a web view whose config.xml share feature holds the QQ and WeChat keys
 * under test. The SDK keeps its platforms and accounts in static maps. Creating the application
 * before each test and finishing the activity after it start and stop the SDK, so accounts and
 * cancel flags from one test are gone in the next.
 */
package com.garleto.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galmenex.tbk.HostTest;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ThbShareTest extends HostTest {

	/**
	 * Each key is a param element placed inside the share feature of the widget's config.xml.
	 */
	private static final String QQ_KEYS = "<param name='qq_AppId' value='1'/><param name='qq_AppKey' value='k'/>";
	private static final String WX_KEYS = "<param name='wx_AppId' value='wx1'/><param name='wx_AppSecret' value='s'/>";
	private static final String USER = "success {\"userId\":\"u1\",\"nickname\":\"nick\",\"headimg\":\"i.png\",\"token\":\"t1\"}";

	private final EasDelegate delegate = new EasDelegate();

	@Before
	public void create() {
		// Runs after HostTest has opened the window, so activity is already set.
		delegate.onApplicationCreate(activity.getApplication(), new AppInfo());
	}

	@After
	public void finish() {
		delegate.onActivityFinish(activity, new AppInfo());
	}

	private ThbShare load(String keys) throws Exception {
		// Each load adds another web view to the window, with a config holding only the keys
		// given.
		return new ThbShare(webView(keys));
	}

	private Platform platform(String name) {
		// Returns the same Platform for a name until the SDK is stopped, so an account or cancel
		// flag set here is what the module sees.
		return ShareSDK.getPlatform(activity, name);
	}

	@Test
	public void loginAnswersTheQqOrWechatAccount() throws Exception {
		ThbShare share = load(QQ_KEYS + WX_KEYS);
		share.jsmethod_login(call("{target:'qq'}"));
		// QQ is configured, but no account is set, so login answers code 8.
		assertEquals("error null {\"code\":8,\"msg\":\"QQ 没有可用的账号服务\"}", answer());
		platform(QQ.NAME).setAccount(new PlatformDb("u1", "nick", "i.png", "t1"));
		share.jsmethod_login(call("{target:'qq'}"));
		assertEquals(USER, answer());
		platform(Wechat.NAME).setAccount(new PlatformDb("u1", "nick", "i.png", "t1"));
		share.jsmethod_getUserInfo(call("{target:'wx'}"));
		assertEquals(USER, answer());
	}

	@Test
	public void loginCancelledOrWithoutKeys() throws Exception {
		ThbShare share = load(WX_KEYS);
		share.jsmethod_login(call("{target:'qq'}"));
		// Without QQ keys the platform is not enabled, and that error is checked before any
		// account.
		assertEquals("error null {\"code\":8,\"msg\":\"QQ 未配置或未启用\"}", answer());
		platform(Wechat.NAME).setCancelled(true);
		// With no target, login goes to WeChat: only WeChat is enabled here and carries the cancel
		// flag, so the answer is a cancel with code -1.
		share.jsmethod_login(call("{}"));
		assertEquals("error null {\"code\":-1,\"msg\":\"取消登录\"}", answer());
	}

	@Test
	public void logoutRemovesBothAccounts() throws Exception {
		ThbShare share = load(QQ_KEYS + WX_KEYS);
		platform(QQ.NAME).setAccount(new PlatformDb("u1", "nick", "i.png", "t1"));
		platform(Wechat.NAME).setAccount(new PlatformDb("u2", "nick", "i.png", "t2"));
		share.jsmethod_logout(call("{}"));
		assertEquals("success {\"msg\":\"注销登录成功\"}", answer());
		// Logout clears the accounts on both platforms, not only one of them.
		assertEquals(null, platform(QQ.NAME).getDb());
		assertEquals(null, platform(Wechat.NAME).getDb());
	}

	@Test
	public void shareImgsOffersAChooserWithAFileUriAnImage() throws Exception {
		ThbShare share = load("");
		share.jsmethod_shareImgs(call("{}"));
		assertEquals("error null {\"code\":-1,\"msg\":\"没有图片\"}", answer());
		share.jsmethod_shareImgs(call("{imgs:['/data/a.jpg','/data/b.jpg']}"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Arrays.asList(Uri.parse("file:///data/a.jpg"), Uri.parse("file:///data/b.jpg")),
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareReachesEachTargetWithItsKeys() throws Exception {
		ThbShare share = load(QQ_KEYS + WX_KEYS);
		// The same content goes to every target in turn. The first argument to assertEquals names
		// the target that failed.
		for (String target : new String[] { "qq", "qZone", "wxSession", "wxTimeline", "sms" }) {
			share.jsmethod_share(call("{target:'" + target + "',title:'t',text:'x',imgPaths:'fs://a.png',url:'u'}"));
			assertEquals(target, "success {\"status\":true}", answer());
		}
		share.jsmethod_share(call("{target:'weibo',text:'x'}"));
		// weibo reaches no platform, so the share fails with code 9, and its message carries the
		// "分享失败:" prefix.
		assertEquals("error null {\"code\":9,\"msg\":\"分享失败:没有选择分享平台\"}", answer());
		platform(QQ.NAME).setCancelled(true);
		share.jsmethod_share(call("{target:'qq',imgPaths:'https://h/a.png'}"));
		// A cancelled share answers an error with a message but no code.
		assertEquals("error null {\"msg\":\"取消分享\"}", answer());
	}

	@Test
	public void shareFailsOnAPlatformWithoutKeys() throws Exception {
		ThbShare share = load(WX_KEYS);
		share.jsmethod_share(call("{target:'qq',text:'x'}"));
		assertEquals("error null {\"code\":9,\"msg\":\"分享失败:QQ 未配置或未启用\"}", answer());
		// sms succeeds although only the WeChat keys are present.
		share.jsmethod_share(call("{target:'sms',text:'x'}"));
		assertEquals("success {\"status\":true}", answer());
	}

	@Test
	public void activityFinishStopsTheSdk() throws Exception {
		ThbShare share = load(QQ_KEYS);
		platform(QQ.NAME).setAccount(new PlatformDb("u1", "nick", "i.png", "t1"));
		share.jsmethod_login(call("{target:'qq'}"));
		assertEquals(USER, answer());
		delegate.onActivityFinish(activity, new AppInfo());
		share.jsmethod_login(call("{target:'qq'}"));
		// The answer is the no-account error, not the not-configured one. So QQ is enabled again
		// by this call, while the account set before the finish is gone.
		assertEquals("error null {\"code\":8,\"msg\":\"QQ 没有可用的账号服务\"}", answer());
	}

	@Test
	public void aPageOpenedAfterAnotherIsCleanedSetsTheSdkUpAgain() throws Exception {
		ThbShare share = load(QQ_KEYS);
		share.jsmethod_share(call("{target:'qq',text:'x'}"));
		assertEquals("success {\"status\":true}", answer());
		// After one page is cleaned, a newly loaded page must still be able to share through QQ.
		share.onClean();
		load(QQ_KEYS).jsmethod_share(call("{target:'qq',text:'x'}"));
		assertEquals("success {\"status\":true}", answer());
	}
}
