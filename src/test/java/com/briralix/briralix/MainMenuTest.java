/*
 * Tests the main page's dashboard tiles, the Rate menu on other pages, the back key and the
 * starter's offline warning, using Robolectric shadows to read started intents, dialogs, toasts
 * and menus. launch drops the intents queued during start-up, so each getNextStartedActivity sees
 * only what a test caused. Tiles are found by integer tag on the dashboard view. askTutorial pins
 * the tutorial question between 900 and 1000 ms of looper time after tile 2 is tapped.
 * Connectivity changes are sent as broadcasts carrying a shadow NetworkInfo.
 */
package com.briralix.briralix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The main menu's tiles, the pages' Rate menu and back key, the starter's offline warning. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * The store URI expected from tile 4 and from every page's Rate item.
	 */
	static final String STORE = "market://details?id=com.briralix.briralix";
	static final String TUTORIAL_QUESTION = "Do you want to view Tutorial on how to create an app first?";

	static AppHarness launch() {
		AppHarness h = AppHarness.launch(true);
		// Otherwise intents started during launch would be read first.
		shadowOf(h.activity).clearNextStartedActivities();
		return h;
	}

	static void tile(int tag) throws Exception {
		((View) AppHarness.state()._dashboard.getObject()).findViewWithTag(tag).performClick();
		// Runs the work the click posted before the test checks results.
		AppHarness.idle();
	}

	static AlertDialog askTutorial() throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tile(2);
		// After 900 ms the latest dialog is unchanged, and 100 ms later a new one shows, so the
		// question appears after a delay between 900 and 1000 ms.
		AppHarness.pass(900);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		AppHarness.pass(100);
		assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(TUTORIAL_QUESTION, AppHarness.latestDialogMessage());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void back(AppHarness h) {
		// Both down and up are dispatched, so handlers that wait for the release also see a full
		// press.
		h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHarness.idle();
	}

	@Test
	public void tilesOpenPagesAndStartIntents() throws Exception {
		AppHarness h = launch();
		ShadowActivity sa = shadowOf(h.activity);

		// Tile 3 only toasts; tile 4 views the store, tile 5 sends a chooser wrapping plain-text
		// sharing that ends with the Play link, and tile 6 sends mail.
		tile(3);
		assertEquals("Coming Soon", AppHarness.latestToast());
		tile(4);
		Intent market = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(STORE, market.getDataString());
		tile(5);
		Intent chooser = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://play.google.com/store/apps/details?id=com.briralix.briralix"));
		tile(6);
		Intent mail = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"support@briralix.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("App Maker", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// Yes opens the tutorial video in the YouTube app and leaves MainPage on top.
		askTutorial().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
		Intent video = sa.getNextStartedActivity();
		assertEquals("com.google.android.youtube/.UrlActivity", video.getComponent().flattenToShortString());
		assertEquals("https://youtu.be/fWXCJh6rZAQ", video.getDataString());
		assertEquals("MainPage", AppHarness.topPage());

		// Tile 1 opens My Apps and sets the title, starting no activity.
		tile(1);
		assertEquals("My Apps", AppHarness.topPage());
		assertEquals("My Apps", String.valueOf(h.activity.getTitle()));
		assertNull(sa.getNextStartedActivity());
	}

	@Test
	public void tutorialNoOrCancelOpensAppMakerWeb() throws Exception {
		AppHarness h = launch();
		// No and Cancel both open App Maker Web without an intent; back returns to the main page
		// before the next try.
		for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			askTutorial().getButton(button).performClick();
			AppHarness.idle();
			assertEquals("App Maker Web", AppHarness.topPage());
			assertNull(shadowOf(h.activity).getNextStartedActivity());
			back(h);
		}
	}

	@Test
	public void everyRateMenuStartsTheStore() throws Exception {
		AppHarness h = launch();
		// On each of seven pages, after 3 s, the menu holds exactly one "Rate" item that opens the
		// store; the page name is the assertion message.
		for (String page : new String[] {"Create App", "App Design", "App Layout", "Login", "My Apps", "App Features", "Manage Features"}) {
			b4xpages._showpage(null, page);
			AppHarness.pass(3000);
			RoboMenu menu = new RoboMenu();
			h.activity.onPrepareOptionsMenu(menu);
			assertEquals(page, 1, menu.size());
			assertEquals(page, "Rate", String.valueOf(menu.getItem(0).getTitle()));
			h.activity.onOptionsItemSelected(menu.getItem(0));
			AppHarness.idle();
			assertEquals(page, STORE, shadowOf(h.activity).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void backReturnsToThePageBeforeAndEndsOnTheMainPage() throws Exception {
		AppHarness h = launch();
		tile(1);
		((View) AppHarness.state()._myapps._btnlogin.getObject()).performClick();
		AppHarness.pass(100);
		assertEquals("Login", AppHarness.topPage());

		back(h);
		assertEquals("My Apps", AppHarness.topPage());
		back(h);
		assertEquals("MainPage", AppHarness.topPage());
		assertEquals("App Maker Pro", String.valueOf(h.activity.getTitle()));
		RoboMenu menu = new RoboMenu();
		h.activity.onPrepareOptionsMenu(menu);
		assertEquals(0, menu.size());
		assertFalse(h.activity.isFinishing());
		back(h);
		assertTrue(h.activity.isFinishing());
	}

	static void connectivity(NetworkInfo.DetailedState state) {
		// A Wi-Fi NetworkInfo whose connected flag is true only for CONNECTED, broadcast as the
		// connectivity action.
		NetworkInfo info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
				state == NetworkInfo.DetailedState.CONNECTED);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		AppHarness.idle();
	}

	@Test
	public void starterWarnsWhileNotConnected() throws Exception {
		launch();
		ShadowToast.reset();
		// Going offline toasts the warning and starts the main activity.
		connectivity(NetworkInfo.DetailedState.DISCONNECTED);
		assertEquals("Please connect to internet to use App Maker", AppHarness.latestToast());
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.briralix.briralix.main.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void starterIsQuietOnceConnected() throws Exception {
		launch();
		ShadowToast.reset();
		// The warning comes within 10 s with no broadcast at all, so the starter treats the
		// unknown start as offline.
		AppHarness.pass(10000);
		assertEquals("Please connect to internet to use App Maker", AppHarness.latestToast());
		ShadowToast.reset();
		connectivity(NetworkInfo.DetailedState.CONNECTED);
		// Once connected, 20 s of looper time shows no toast and starts nothing.
		AppHarness.pass(20000);
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
