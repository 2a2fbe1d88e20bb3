/*
 * Tests the tutorial slider on Create App, App Maker Web from tile 2, the Subscribe plans, the
 * Design App feature tab and App Types. slide finds which tutorial image is showing by comparing
 * the centre pixel of the slider's bitmap with the assets appmk1 to appmk10. The tutorial test
 * steps forward and back through the ten slides and checks that both ends wrap.
 */
package com.briralix.briralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import anywheresoftware.b4a.objects.BillingClientWrapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tutorial, App Maker Web, Subscribe, Design App and App Types pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	static int centre(Bitmap b) {
		// With integer division an even size picks the pixel just past the middle; a 4x4 bitmap
		// gives (2,2).
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** The number (1..10) of the tutorial slide whose colour the slider shows. */
	static int slide(createapp page) throws Exception {
		// Idling first makes sure a pending slide change has been drawn.
		AppHarness.idle();
		int shown = centre(((BitmapDrawable) ((ImageView) page._imageslider1.imageView.getObject()).getDrawable()).getBitmap());
		for (int i = 1; i <= 10; i++)
			try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("appmk" + i + ".png")) {
				// The first asset with the same centre colour wins, so the count is right only
				// while the slides have distinct centre colours.
				if (centre(BitmapFactory.decodeStream(in)) == shown)
					return i;
			}
		// Zero means no asset matched, which fails any expected slide number.
		return 0;
	}

	static void press(View root, int id) {
		root.findViewById(id).performClick();
		AppHarness.idle();
	}

	@Test
	public void tutorialOpensOnSlideOneMovesThroughTenAndWraps() throws Exception {
		AppHarness.launch(true);
		createapp page = (createapp) AppHarness.show("Create App");
		// The slider opens on slide 1 with the tutorial panel hidden.
		assertEquals(1, slide(page));
		assertFalse(AppHarness.visible(page._pnltutorial));
		View root = (View) page.rootView.getObject();

		press(root, R.id.btntutorial);
		assertTrue(AppHarness.visible(page._pnltutorial));
		// Next moves 2 to 10, then wraps to 1; Prev from 1 wraps to 10, then goes to 9.
		for (int i = 2; i <= 10; i++) {
			press(root, R.id.btnnext);
			assertEquals(i, slide(page));
		}
		press(root, R.id.btnnext);
		assertEquals(1, slide(page));
		press(root, R.id.btnprev);
		assertEquals(10, slide(page));
		press(root, R.id.btnprev);
		assertEquals(9, slide(page));
		press(root, R.id.btnclose);
		assertFalse(AppHarness.visible(page._pnltutorial));
	}

	@Test
	public void tileTwoAnsweredNoShowsTheUsersBackendAddress() throws Exception {
		AppHarness h = AppHarness.launch(true);
		AppHarness.state()._redirecturl = AppHarness.newUser("web7@pages.example").getString("redirect_url");
		// Tile 2 is the dashboard's second child; its button opens the tutorial question after 1
		// s.
		View tile = ((ViewGroup) AppHarness.state()._dashboard.getObject()).getChildAt(1);
		tile.findViewById(R.id.button1).performClick();
		AppHarness.pass(1000);
		assertEquals("Do you want to view Tutorial on how to create an app first?", AppHarness.latestDialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idle();

		assertEquals("App Maker Web", AppHarness.topPage());
		assertEquals("App Maker Web", String.valueOf(h.activity.getTitle()));
		WebView web = ((appmkerweb2) b4xpages._getpage(null, "App Maker Web"))._webview1.getObject();
		// No opens App Maker Web, which loads the user's redirect address, of the form
		// .../account/N, with JavaScript on.
		assertTrue(AppHarness.state()._redirecturl.matches("http://.*/account/\\d+"));
		assertEquals(AppHarness.state()._redirecturl, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void subscribeShowsThePlansAndAPlanStartsBillingAnsweredUnpaid() throws Exception {
		AppHarness.launch(true);
		BillingClientWrapper.lastLaunched = null;
		purchasesx page = (purchasesx) AppHarness.show("Subscribe");
		// The Subscribe page lists its four plan labels in this order.
		assertEquals(List.of("Basic", "Pro", "Ultimate", "Buy one app"), AppHarness.texts((View) page._root.getObject()));

		// Basic launches subs:basicplan, and the flow ends with the unpaid toast.
		page._btnbasic.getObject().performClick();
		AppHarness.waitUntil(() -> "Please purchase subscription to use amazing App Maker features".equals(AppHarness.latestToast()));
		assertEquals("subs:basicplan", BillingClientWrapper.lastLaunched);
	}

	@Test
	public void designAppListsTheFeaturesOnItsAppFeaturesTab() throws Exception {
		AppHarness.launch(true);
		designapp page = (designapp) AppHarness.show("Design App");
		TabHost tabs = page._tabhost1.getObject();
		TabHost.TabSpec tab = shadowOf(tabs).getCurrentTabSpec();
		assertEquals("App Features", shadowOf(tab).getIndicatorLabel());
		// The rows come from the lsfeature list in the tab shown first, collected in adapter
		// order.
		ListView list = tabs.findViewById(shadowOf(tab).getContentViewId()).findViewById(R.id.lsfeature);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.addAll(AppHarness.texts(list.getAdapter().getView(i, null, list)));
		assertEquals(List.of("Webview", "Video View", "Audio/Music Player", "About Us Page", "Map", "Contact Us Page"), rows);
	}

	@Test
	public void appTypesOpens() throws Exception {
		AppHarness h = AppHarness.launch(true);
		AppHarness.show("App Types");
		assertEquals("App Types", AppHarness.topPage());
		assertEquals("App Types", String.valueOf(h.activity.getTitle()));
	}
}
