/*
 * Starts the app through AppHarness, checks that the first thing it does is ask for the storage
 * permission while the main page's root still holds no view, then answers the request and lets the
 * main looper run. It then checks that every page in PAGES is registered with b4xpages, that the
 * dashboard has six tiles, and that the root holds exactly two children with the banner second. It
 * also checks the activity title and that each tile button and the banner lie fully inside the
 * content area, and it expects the toast about the internet connection to be the latest one shown.
 * Last, it prints the title and every text the root shows.
 */
package com.briralix.briralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch job; also the README's start command, which prints what the first page shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
	static final String[] PAGES = {"Preview App", "Design App", "App Types", "App Maker Web", "Manage Features",
			"Select Features", "App Features", "Subscribe", "App Layout", "Create App", "Login", "My Apps", "App Design"};

	@Test
	public void launchAsksStoragePermissionThenShowsTheMenu() throws Exception {
		AppHarness h = AppHarness.launch(false);
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
				shadowOf(h.activity).getLastRequestedPermission().requestedPermissions[0]);
		// Nothing is built until the permission is answered.
		assertNull(AppHarness.state()._root.getObject());

		// The grant result 0 is PackageManager.PERMISSION_GRANTED.
		h.activity.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {0});
		// Runs the posted work that the grant starts, so the pages exist before the checks below.
		AppHarness.idle();

		for (String id : PAGES)
			assertNotNull(id, b4xpages._getpage(null, id));
		b4xmainpage mp = AppHarness.state();
		assertEquals(6, ((ViewGroup) mp._dashboard.getObject()).getChildCount());
		ViewGroup root = (ViewGroup) mp._root.getObject();
		assertEquals(2, root.getChildCount());
		// The banner must be the root's second child, after the dashboard's container.
		assertEquals(mp._bannerad.getObject(), root.getChildAt(1));
		assertEquals("App Maker Pro", String.valueOf(h.activity.getTitle()));
		// Each tile's button and the banner are wholly inside the content area below the action bar.
		Rect area = new Rect(), shown = new Rect();
		h.activity.findViewById(android.R.id.content).getGlobalVisibleRect(area);
		ViewGroup tiles = (ViewGroup) mp._dashboard.getObject();
		// The loop goes one past the last tile so that the same checks cover the banner too. With
		// 6 tiles, indexes 0 to 5 check the tiles' button1 views and index 6 checks the banner.
		for (int i = 0; i <= tiles.getChildCount(); i++) {
			View v = i < tiles.getChildCount() ? tiles.getChildAt(i).findViewById(R.id.button1) : (View) mp._bannerad.getObject();
			assertTrue(v.getGlobalVisibleRect(shown));
			// If the visible rectangle equals the view's own size, no part of the view is clipped.
			// Comparing the sizes as "WxH" strings puts both sizes in the failure message.
			assertEquals(v.getWidth() + "x" + v.getHeight(), shown.width() + "x" + shown.height());
			assertTrue(area.contains(shown));
		}
		// The app's offline warning is expected even here, so this checks the last toast and not
		// whether a connection exists.
		assertEquals("This app requires connection to internet for it to work, please ensure you are connected to internet",
				AppHarness.latestToast());

		System.out.println("Title: " + h.activity.getTitle());
		for (String text : AppHarness.texts((View) mp._root.getObject()))
			System.out.println("Shows: " + text);
	}
}
