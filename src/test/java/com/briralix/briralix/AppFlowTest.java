/*
 * Robolectric tests walk the app-building flow through the Create App, App Design, App Layout, App
 * Features and Select Features pages. They also call two featureclass subs directly. Users and
 * apps are made on the backend with backendCall. Logging in is done by writing fields of the main
 * page state rather than through the Login page. List contents are read by walking view trees:
 * ScrollViewWrapper panels give one row per item, while ListView rows are built from the adapter.
 * HTTP work is awaited with waitUntil, and Sleep is awaited with pass.
 */
package com.briralix.briralix;

import static com.briralix.briralix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import com.briralix.backend.BackendServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Creating an app, its design and layout, its features, building and previewing it. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
	/**
	 * The record the design page stores for the second design, Forest: id, name, preview image,
	 * key, background and icon paths.
	 */
	static final String DESIGN2 = "2;Forest;/img/design2.png;forest;/img/bg2.png;/img/icon2.png";

	static BA ba() throws Exception {
		return state().ba;
	}

	static Object open(String id) throws Exception {
		// Unlike AppHarness.show, this does not idle, so work posted by showing the page runs at
		// the next idle or waitUntil.
		b4xpages._showpage(ba(), id);
		return b4xpages._getpage(null, id);
	}

	/** The rows (one panel per item) of a design or layout list. */
	static List<ViewGroup> rows(ScrollViewWrapper list) {
		ViewGroup g = (ViewGroup) list.getPanel().getObject();
		List<ViewGroup> out = new ArrayList<ViewGroup>();
		for (int i = 0; i < g.getChildCount(); i++)
			out.add((ViewGroup) g.getChildAt(i));
		return out;
	}

	static List<String> labels(ScrollViewWrapper list) {
		List<String> out = new ArrayList<String>();
		for (ViewGroup r : rows(list))
			out.add(texts(r).get(0));
		return out;
	}

	static <T extends View> T find(View root, Class<T> type) {
		// A depth-first search that includes root itself and returns the first view of the given
		// type, or null.
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = find(((ViewGroup) root).getChildAt(i), type);
				if (t != null)
					return t;
			}
		return null;
	}

	static String match(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// The body is the failure message, so a response without a match shows up in the report.
		assertTrue(text, m.find());
		return m.group(1);
	}

	static int newUser(String email) throws Exception {
		// The regex expects backslash-escaped quotes, as in a JSON string that itself holds JSON,
		// and captures the digits after user_id.
		return Integer.parseInt(match("user_id\\\\\":(\\d+)", backendCall("POST", "/api/createuser?email=" + email + "&password=pw123456")));
	}

	static String newApp(int user, String name) throws Exception {
		// Here the app id is itself quoted inside the escaped JSON, so the pattern also expects an
		// escaped quote before the digits.
		return match("app_id\\\\\":\\\\\"(\\d+)", backendCall("GET", "/api/createapk?appname=" + name + "&user_id=" + user
				+ "&app_design=2&app_layout=1&locale=en_US&background_image_unified=x&icon=%E2%88%91img%E2%88%91icon2.png"
				+ "&splash_version=2&startup_image_unified=x&version=4.1"));
	}

	static void logIn(int user, String appName, String appId) throws Exception {
		b4xmainpage s = state();
		// These four fields are what the flow pages read for the current user and app; an empty
		// app id means no app exists yet.
		s._redirecturl = backend().url() + "/account/" + user;
		s._user_id = String.valueOf(user);
		s._appname = appName;
		s._app_id = appId;
	}

	static void tap(int id) {
		View v = ((View) b4xpages._gettoppage()._root.getObject()).findViewById(id);
		// performClick returns true only when a click listener is set, so this also checks that
		// the view is wired.
		assertTrue(v.performClick());
	}

	@Test
	public void createAppTakesSevenToTwentyNineLettersOnly() throws Exception {
		launch(true);
		createapp page = (createapp) open("Create App");
		// Names of 6 and of 30 letters, a name with digits and one with a space and a symbol are
		// all refused; then a 7-letter name is accepted.
		for (String bad : new String[] {"Sixsix", "Abcdefghijklmnopqrstuvwxyzabcd", "Myapp12", "My App!"}) {
			// The reset makes latestDialogMessage report only this attempt's dialog.
			ShadowAlertDialog.reset();
			page._txtappname.setText(bad);
			tap(R.id.btncreate);
			idle();
			assertEquals(bad, "App name should have between 6 and 30 letters without any symbols", latestDialogMessage());
			assertEquals("Create App", topPage());
		}
		page._txtappname.setText("Sevenxy");
		tap(R.id.btncreate);
		idle();
		assertEquals("App Design", topPage());
		assertEquals("Sevenxy", state()._appname);
	}

	@Test
	public void appDesignListsDesignsPreviewsAndStoresTheSelectedOne() throws Exception {
		launch(true);
		design page = (design) open("App Design");
		// Rows appear before their images finish loading, so the test waits for all three bitmaps.
		waitUntil(() -> rows(page._scdesigns).size() == 3 && rows(page._scdesigns).stream().allMatch(r -> image(r) != null));
		assertEquals(List.of("Ocean", "Forest", "Sunset"), labels(page._scdesigns));
		ViewGroup forest = rows(page._scdesigns).get(1);
		assertNotEquals(image(rows(page._scdesigns).get(0)).getPixel(0, 0), image(forest).getPixel(0, 0));

		// Tapping a row image shows the preview holding that same bitmap, and tapping the preview
		// hides it.
		assertTrue(forest.findViewById(R.id.imglayoutimage).performClick());
		assertTrue(AppHarness.visible(page._imgpreview));
		assertSame(image(forest), page._imgpreview.getBitmap());
		assertTrue(((View) page._imgpreview.getObject()).performClick());
		assertFalse(AppHarness.visible(page._imgpreview));

		assertTrue(forest.findViewById(R.id.btnselect).performClick());
		assertEquals(DESIGN2, state()._selecteddesign);
		assertEquals("App Design", topPage());
		pass(1000);
		// Selecting a design stores it at once, but moving to App Layout happens only after a
		// second of looper time.
		assertEquals("App Layout", topPage());
	}

	@Test
	public void designsAndLayoutsWithTheBackendDownAskForTheInternet() throws Exception {
		launch(true);
		String server = System.getProperty("appmaker.server");
		// Port 0 binds a free port that is closed when the block ends, leaving an address where
		// connections are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("appmaker.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		try {
			design page = (design) open("App Design");
			waitUntil(() -> "Please connect to the internet".equals(latestDialogMessage()));
			assertTrue(rows(page._scdesigns).isEmpty());
			ShadowAlertDialog.reset();
			layoutx layouts = (layoutx) open("App Layout");
			waitUntil(() -> "Please connect to the internet".equals(latestDialogMessage()));
			assertTrue(rows(layouts._scdesigns).isEmpty());
		} finally {
			// The finally block restores the real server URL so later tests reach the backend
			// again.
			System.setProperty("appmaker.server", server);
		}
	}

	@Test
	public void appLayoutSendsALoggedOutUserToLogin() throws Exception {
		launch(true);
		layoutx page = (layoutx) open("App Layout");
		waitUntil(() -> rows(page._scdesigns).size() == 3 && rows(page._scdesigns).stream().allMatch(r -> image(r) != null));
		assertEquals(List.of("Grid", "List", "Tabs"), labels(page._scdesigns));
		// Row index 1 is stored as layout id "2". With no user in the state, selecting a layout
		// leads to Login.
		assertTrue(rows(page._scdesigns).get(1).findViewById(R.id.btnselect).performClick());
		assertEquals("2", state()._layoutid);
		assertEquals("Login", topPage());
	}

	@Test
	public void appLayoutCreatesTheFirstAppOfALoggedInUser() throws Exception {
		launch(true);
		int user = newUser("flow-create@example.com");
		logIn(user, "Flowapp", "");
		state()._selecteddesign = DESIGN2;
		layoutx page = (layoutx) open("App Layout");
		waitUntil(() -> rows(page._scdesigns).size() == 3);
		assertTrue(rows(page._scdesigns).get(0).findViewById(R.id.btnselect).performClick());
		waitUntil(() -> "App Features".equals(topPage()));
		assertEquals("The app Flowapp has been created", latestToast());
		String apps = backendCall("GET", "/api/myapps?user_id=" + user);
		// A myapps entry reads "<id>;<icon path>:<name>:preview<id>", and the icon path is the
		// last field of DESIGN2.
		assertEquals("[\"" + state()._app_id + ";/img/icon2.png:Flowapp:preview" + state()._app_id + "\"]", apps);
		// The design stored for the new app is 2, the first field of DESIGN2.
		assertEquals(2, backendApp(state()._app_id, "design"));
	}

	@Test
	public void appFeaturesListsOpensAndBuilds() throws Exception {
		launch(true);
		int user = newUser("flow-build@example.com");
		String app = newApp(user, "Buildme");
		// One Contact feature (option 2, icon 12) is added, so the list has exactly one row to
		// build from.
		backendCall("GET", "/api/addfeature?option_id=2&icon_id=12&app_id=" + app + "&position=1&is_active=1");
		logIn(user, "Buildme", app);
		featureactivity page = (featureactivity) open("App Features");
		waitUntil(() -> page._lsfeatures.getSize() == 1 && page._preview.length() > 0);
		assertEquals(List.of("Contact", "Feature ID:2"), rowTexts(page._lsfeatures.getObject(), 0));

		tap(R.id.btnaddfeature);
		assertEquals("Select Features", topPage());
		// Each button replaces the top page, so App Features is shown again before the next tap.
		open("App Features");
		tap(R.id.btnmanage);
		assertEquals("Manage Features", topPage());
		open("App Features");
		tap(R.id.btnpreview);
		pass(1000);
		assertEquals("Preview App", topPage());
		assertEquals("https://android.buildsite-info.example/var/apps/overview/index-prod.html#/preview" + app,
				shadowOf(lastWebView()).getLastLoadedUrl());

		open("App Features");
		String apk = "/var/tmp/applications/ionic/buildme_" + app + ".apk";
		// backendCall returns null for statuses of 300 and above, so the apk is not there before
		// the build.
		assertNull(backendCall("GET", apk));
		waitUntil(() -> page._lsfeatures.getSize() == 1);
		tap(R.id.btnbuild);
		// dialogs() is used because the build message stays open after the page has already
		// switched to My Apps.
		assertTrue(dialogs().contains("Your app is being built, you will get a notification once its ready"));
		assertEquals("My Apps", topPage());
		waitUntil(() -> call(apk) != null);
	}

	@Test
	public void appFeaturesWithNoFeatureWillNotBuild() throws Exception {
		launch(true);
		int user = newUser("flow-empty@example.com");
		String app = newApp(user, "Emptyapp");
		logIn(user, "Emptyapp", app);
		featureactivity page = (featureactivity) open("App Features");
		waitUntil(() -> page._preview.length() > 0);
		tap(R.id.btnbuild);
		assertEquals("You must add at least one feature before building your app", latestDialogMessage());
		assertEquals("App Features", topPage());
		// Two seconds of looper time pass, and still no apk exists for an app with no features.
		pass(2000);
		assertNull(backendCall("GET", "/var/tmp/applications/ionic/emptyapp_" + app + ".apk"));
	}

	@Test
	public void selectFeaturesAddsTheTappedFeatureAtTheNextPosition() throws Exception {
		launch(true);
		int user = newUser("flow-select@example.com");
		String app = newApp(user, "Pickapp");
		backendCall("GET", "/api/addfeature?option_id=1&icon_id=11&app_id=" + app + "&position=1&is_active=1");
		logIn(user, "Pickapp", app);
		features page = (features) open("Select Features");
		ListView list = page._lsfeatures.getObject();
		waitUntil(() -> page._lsfeatures.getSize() == 4);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			names.add(rowTexts(list, i).get(0));
			assertNotNull(find(list.getAdapter().getView(i, null, list), ImageView.class).getDrawable());
		}
		assertEquals(List.of("Webview", "Contact", "Gallery", "Map"), names);

		// Indexes 3 and 1 are Map and Contact, option ids 4 and 2. Each is added after the last
		// position, giving "option:position" pairs 4:2 and 2:3 after the existing 1:1.
		for (int pick : new int[] {3, 1}) {
			open("Select Features");
			waitUntil(() -> page._lsfeatures.getSize() == 4);
			assertTrue(list.performItemClick(null, pick, pick));
			waitUntil(() -> "App Features".equals(topPage()));
			assertEquals("The feature has been added", latestDialogMessage());
		}
		assertEquals("[\"1:1\",\"4:2\",\"2:3\"]", backendCall("GET", "/api/featurepositions?app_id=" + app));
		featureactivity features = (featureactivity) b4xpages._getpage(null, "App Features");
		waitUntil(() -> features._lsfeatures.getSize() == 3);
		assertEquals("Contact", rowTexts(features._lsfeatures.getObject(), 2).get(0));
	}

	@Test
	public void checkPositionsAddsTheChosenOptionAfterTheLast() throws Exception {
		launch(true);
		int user = newUser("flow-positions@example.com");
		String app = newApp(user, "Posapp");
		for (int p = 1; p <= 2; p++)
			backendCall("GET", "/api/addfeature?option_id=1&icon_id=11&app_id=" + app + "&position=" + p + "&is_active=1");
		logIn(user, "Posapp", app);
		// The value is "<icon id>;<option id>". Icon 13 and option 3 appear in addedfeatures as
		// "3;13;Gallery", placed at position 3 after the two existing ones.
		state()._optiondesign = "13;3";
		featureclass fc = new featureclass();
		fc._initialize(ba());
		fc._checkpositions();
		waitUntil(() -> call("/api/featurepositions?app_id=" + app).contains("3:3"));
		assertEquals("[\"1;11;Webview\",\"1;11;Webview\",\"3;13;Gallery\"]", backendCall("GET", "/api/addedfeatures?app_id=" + app));
	}

	@Test
	public void showResponseErrorShowsTheErrorCode() throws Exception {
		launch(true);
		featureclass fc = new featureclass();
		fc._initialize(ba());
		// Only the error field of the JSON, 409, becomes the dialog message.
		fc._showresponseerror("{\"error\":409,\"message\":\"taken\"}");
		assertEquals("409", latestDialogMessage());
	}

	static List<String> dialogs() {
		// Collects every alert dialog still showing, not only the latest one.
		List<String> out = new ArrayList<String>();
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing())
				out.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
		return out;
	}

	static String call(String pathAndQuery) {
		try {
			return backendCall("GET", pathAndQuery);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static List<String> rowTexts(ListView list, int i) {
		// A fresh row view is built from the adapter, so rows can be read whether or not the
		// ListView has laid them out.
		return texts(list.getAdapter().getView(i, null, list));
	}

	static WebView lastWebView() {
		ViewGroup root = (ViewGroup) b4xpages._gettoppage()._root.getObject();
		// Assumes the WebView is the last child of the top page's root; any other view there makes
		// the cast fail.
		return (WebView) root.getChildAt(root.getChildCount() - 1);
	}

	/** A field of an app that the backend stand-in keeps. */
	static Object backendApp(String id, String field) throws Exception {
		// Reflection reads the backend's private apps map, keyed by Integer id, and then the named
		// field of that app's record.
		Field apps = BackendServer.class.getDeclaredField("apps");
		apps.setAccessible(true);
		Object app = ((java.util.Map<?, ?>) apps.get(backend())).get(Integer.valueOf(id));
		Field f = app.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(app);
	}

	static Bitmap image(View row) {
		ImageViewWrapper w = new ImageViewWrapper();
		// getBitmap gives null until the image has loaded, which is what the waits in the design
		// tests check.
		w.setObject((ImageView) row.findViewById(R.id.imglayoutimage));
		return w.getBitmap();
	}
}
