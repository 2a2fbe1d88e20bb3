/*
 * Tests the subscription and purchase flows, the restoring of purchases, Manage Features and
 * Preview App against the shared harness backend and BillingClientWrapper. The wrapper records the
 * last launched product as "type:id" in the static lastLaunched, which the setup clears before
 * each test. A billing launch in these tests ends with the unpaid toast, so tests wait for it and
 * then check which product was launched. Helpers create a backend user with one app, count a
 * user's apps through /api/myapps and count B4A log lines.
 */
package com.briralix.briralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BillingClientWrapper;

import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Subscription and purchase flows against the billing stand-in, Manage Features and Preview App. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Toast the tests wait for after each billing launch; it shows that the flow ended without a
	 * purchase.
	 */
	static final String UNPAID = "Please purchase subscription to use amazing App Maker features";
	static final String DESIGN = "1;Ocean;/img/design1.png;ocean;/img/bg1.png;/img/icon1.png";

	AppHarness h;

	@Before
	public void launch() throws Exception {
		h = AppHarness.launch(true);
		// The field is static, so a value left from an earlier test would pass the null checks
		// wrongly.
		BillingClientWrapper.lastLaunched = null;
	}

	static long logged(String message) {
		// Counts exact matches in the B4A log tag, so repeats of a message within a test add up.
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals(message)).count();
	}

	static void expectUnpaidToast() {
		// Resetting first keeps an unpaid toast from an earlier step from ending the wait.
		ShadowToast.reset();
		AppHarness.waitUntil(() -> UNPAID.equals(AppHarness.latestToast()));
	}

	/** A user logged in with one app on the backend, about to create the app named name. */
	static int loggedInWithOneApp(String email, String name) throws Exception {
		JSONObject user = AppHarness.newUser(email);
		int id = user.getInt("user_id");
		// Creates Firstapp straight through the backend API, so the user already has one app
		// before the app's own flow runs.
		AppHarness.backendCall("GET", "/api/createapk?appname=Firstapp&user_id=" + id + "&app_design=1&app_layout=1&locale=en_US"
				+ "&background_image_unified=x&icon=x&splash_version=2&startup_image_unified=x&version=4.1");
		b4xmainpage mp = AppHarness.state();
		// These fields are set as if login had finished, so the app's flow runs for that user.
		mp._redirecturl = user.getString("redirect_url");
		mp._user_id = String.valueOf(id);
		mp._appname = name;
		mp._selecteddesign = DESIGN;
		return id;
	}

	static void selectLayout() throws Exception {
		layoutx page = (layoutx) AppHarness.show("App Layout");
		// Select is pressed only after the three layout entries have been built.
		AppHarness.waitUntil(() -> page._scdesigns.getPanel().getObject().getChildCount() == 3);
		page._btnselect.getObject().performClick();
	}

	static int apps(int userId) throws Exception {
		// The length of the JSON array that myapps returns is the user's app count.
		return new JSONArray(AppHarness.backendCall("GET", "/api/myapps?user_id=" + userId)).length();
	}

	@Test
	public void userWithAnAppSelectingALayoutIsAskedToSubscribe() throws Exception {
		int id = loggedInWithOneApp("layout8@billing.example", "Secondapp");
		selectLayout();
		expectUnpaidToast();
		// A user who already has an app is sent to subs:ultimateplan; no second app is created and
		// the page stays on App Layout.
		assertEquals("subs:ultimateplan", BillingClientWrapper.lastLaunched);
		assertEquals(1, apps(id));
		assertEquals("App Layout", AppHarness.topPage());
	}

	@Test
	public void subscribedUserWithAnAppGetsTheNewAppWithoutBilling() throws Exception {
		int id = loggedInWithOneApp("subscribed8@billing.example", "Secondapp");
		// With subscribed set to "yes" billing is skipped: the app count becomes 2 and nothing is
		// launched.
		AppHarness.state()._subscribed = "yes";
		selectLayout();
		AppHarness.waitUntil(() -> "App Features".equals(AppHarness.topPage()));
		assertEquals(2, apps(id));
		assertNull(BillingClientWrapper.lastLaunched);
	}

	@Test
	public void loginPagePlansBuyAndWatch() throws Exception {
		login page = (login) AppHarness.show("Login");
		View root = (View) page.pageView.getObject();
		// The plans panel starts hidden; Subscribe shows it and hides the subscribe panel, and
		// choosing Pro hides it again.
		assertFalse(AppHarness.visible(page._pnlplans));

		root.findViewById(R.id.btnsubscribe).performClick();
		assertTrue(AppHarness.visible(page._pnlplans));
		assertFalse(AppHarness.visible(page._pnlsubscribe));
		page._btnpro.getObject().performClick();
		assertFalse(AppHarness.visible(page._pnlplans));
		expectUnpaidToast();
		assertEquals("subs:proplan", BillingClientWrapper.lastLaunched);

		root.findViewById(R.id.btnbuy).performClick();
		expectUnpaidToast();
		assertEquals("inapp:buyoneapp", BillingClientWrapper.lastLaunched);

		root.findViewById(R.id.btnwatch).performClick();
		// The watch button only logs its loading message once, and no rewarded ad is loaded.
		assertEquals(1, logged("wait... loading reward ad"));
		assertFalse(page.adsHelper._isrewardedadloaded());

		root.findViewById(R.id.btnviewplans).performClick();
		AppHarness.idle();
		assertEquals("Subscribe", AppHarness.topPage());
	}

	@Test
	public void restoringPurchasesSetsNothingWithNoneOrAnUnverifiedOne() throws Exception {
		BA ba = AppHarness.state().ba;
		new billingclassx()._initialize(ba);
		// Five queries complete; with no purchases neither flag is set and nothing is logged as
		// invalid.
		AppHarness.waitUntil(() -> logged("Query completed: true") == 5);
		assertEquals("", AppHarness.state()._subscribed);
		assertEquals("", AppHarness.state()._oneapppurchased);
		assertEquals(0, logged("Invalid purchase"));

		String json = "{\"productId\":\"proplan\",\"purchaseState\":1,\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok-billingtest\"}";
		// This purchase fails verification, logged once as "Invalid purchase", and a further
		// second of looper time still sets neither flag.
		BillingClientWrapper.addPurchase("subs", new Purchase(json, "c2lnbmF0dXJl"));
		try {
			new billingclassx()._initialize(ba);
			AppHarness.waitUntil(() -> logged("Invalid purchase") == 1);
			AppHarness.pass(1000);
			assertEquals("", AppHarness.state()._subscribed);
			assertEquals("", AppHarness.state()._oneapppurchased);
		} finally {
			// The added purchase is consumed by its token in finally, so later tests start without
			// it.
			new BillingClientWrapper().Consume(ba, "tok-billingtest", "");
		}
	}

	@Test
	public void manageFeaturesShowsTheBackendAddressAndHidesItsDialogWhenLoaded() throws Exception {
		AppHarness.state()._redirecturl = AppHarness.newUser("manage8@billing.example").getString("redirect_url");
		WebView web = ((manage) AppHarness.show("Manage Features"))._webview1.getObject();
		// The page loads the user's redirect address and shows a progress dialog until
		// onPageFinished, called here directly on its client, hides it.
		assertEquals(AppHarness.state()._redirecturl, shadowOf(web).getLastLoadedUrl());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		shadowOf(web).getWebViewClient().onPageFinished(web, AppHarness.state()._redirecturl);
		assertFalse(progress.isShowing());
	}

	/** Presses back while another thread answers the modal close request with the button which. */
	void backAnswering(int which) throws Exception {
		// onKeyDown runs on this thread, so after 300 ms a second thread posts the click to the
		// main looper to answer the dialog that back opened.
		new Thread(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				// If interrupted, the thread gives up without clicking.
				return;
			}
			new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick());
		}).start();
		h.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle();
	}

	@Test
	public void previewShowsItsAddressAndBackAsksBeforeClosing() throws Exception {
		String url = AppHarness.backend().url() + "/preview1";
		AppHarness.state()._previewurl = url;
		AppHarness.show("App Types");
		preview page = (preview) AppHarness.show("Preview App");
		WebView web = (WebView) ((android.view.ViewGroup) page._rootview.getObject()).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		Dialog progress = ShadowDialog.getLatestDialog();
		// After the page finishes, the progress dialog still shows at 12 s of looper time and is
		// gone by 13 s.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		AppHarness.pass(12000);
		assertTrue(progress.isShowing());
		AppHarness.pass(1000);
		assertFalse(progress.isShowing());

		// Negative keeps the preview open with its address; positive returns to App Types and
		// clears previewurl.
		backAnswering(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Would you like to close the preview and go to main page?", AppHarness.latestDialogMessage());
		assertEquals("Preview App", AppHarness.topPage());
		assertEquals(url, AppHarness.state()._previewurl);

		backAnswering(DialogInterface.BUTTON_POSITIVE);
		assertEquals("App Types", AppHarness.topPage());
		assertEquals("", AppHarness.state()._previewurl);
		AppHarness.show("Preview App");
		// Showing the page again leaves a single child in its root, so the web view is not added
		// twice.
		assertEquals(1, ((android.view.ViewGroup) page._rootview.getObject()).getChildCount());
	}
}
