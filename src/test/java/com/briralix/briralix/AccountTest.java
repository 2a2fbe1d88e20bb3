/*
 * Robolectric tests drive the Login and My Apps pages through their real views, and check results
 * against a local backend queried directly over HTTP. Users and apps are created with backendCall
 * before or after AppHarness.launch. The tests then fill text fields, click views by resource id,
 * and wait on toasts, dialogs or the top page id. Login state comes either from the Login form or
 * from writing login.txt, which My Apps reads each time it reappears.
 */
package com.briralix.briralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Create an account, log in, My Apps. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	static String email(String tag) {
		// The nanoTime suffix keeps each address unique, so repeated createuser calls against the
		// one shared backend never reuse an email.
		return tag + System.nanoTime() + "@example.com";
	}

	static String userId(String email) throws Exception {
		// Every non-digit is stripped from the body, so a response such as {"user_id":42} yields
		// "42" whatever the wrapping.
		return AppHarness.backendCall("GET", "/api/userid?email=" + email).replaceAll("\\D", "");
	}

	static String newUser(String email) throws Exception {
		// The password matches the one the login tests type; the create response is ignored and
		// the id is looked up separately.
		AppHarness.backendCall("POST", "/api/createuser?email=" + email + "&password=pw12345");
		return userId(email);
	}

	static String newApp(String userId, String name) throws Exception {
		// The '=' of the three image parameters comes from this fragment itself, which also sits
		// before each image file name.
		String img = "=%E2%88%91img%E2%88%91";
		return AppHarness.backendCall("GET", "/api/createapk?appname=" + name + "&user_id=" + userId
				+ "&app_design=1&app_layout=1&locale=en_US&background_image_unified" + img + "bg1.png&icon" + img
				+ "icon1.png&splash_version=2&startup_image_unified" + img + "bg1.png&version=4.1")
				.replaceAll("(?s).*app_id\\D*(\\d+).*", "$1");
	}

	static login openLogin() throws Exception {
		// The page is shown first, so _getpage returns an instance that has already built its
		// layout.
		b4xpages._showpage(AppHarness.state().ba, "Login");
		return (login) b4xpages._getpage(null, "Login");
	}

	/**
	 * The id is looked up under the page's own root, so it must belong to that page's layout;
	 * otherwise findViewById returns null and the click throws.
	 */
	static void click(Object page, int id) {
		((View) b4xpages._findbypage(page)._root.getObject()).findViewById(id).performClick();
	}

	@Test
	public void createAccountOpensMyAppsAndRefusesAnInvalidEmail() throws Exception {
		AppHarness.launch(true);
		login page = openLogin();
		// Tab 1 holds the account-creation fields, so they are shown before the button is clicked.
		page._tabhost1.getObject().setCurrentTab(1);
		page._txtusernamecreate.setText("not-an-email");
		page._txtpasswordcreate.setText("pw12345");
		click(page, R.id.btncreateuse);
		// A plain idle is enough here because the invalid-email dialog appears without any HTTP
		// round trip.
		AppHarness.idle();
		assertEquals("Invalid email", AppHarness.latestDialogMessage());

		String mail = email("create");
		page._txtusernamecreate.setText(mail);
		// The password typed earlier is kept; only the email is replaced. Creation goes over HTTP,
		// hence waitUntil.
		click(page, R.id.btncreateuse);
		AppHarness.waitUntil(() -> "My Apps".equals(AppHarness.topPage()));
		String id = userId(mail);
		assertEquals(id, AppHarness.state()._user_id);
		// Both values come from the main page's shared state, which the login page fills from the
		// backend's answer.
		assertEquals(AppHarness.backend.url() + "/account/" + id, AppHarness.state()._redirecturl);
	}

	@Test
	public void loginWritesLoginFileAndOpensMyAppsAndRefusesAWrongPassword() throws Exception {
		String mail = email("login");
		String id = newUser(mail);
		AppHarness.launch(true);
		login page = openLogin();
		page._txtusername.setText(mail);
		page._txtpassword.setText("wrong");
		click(page, R.id.btnlogin);
		// The refusal arrives from an HTTP answer on another thread, so the test polls instead of
		// idling once.
		AppHarness.waitUntil(() -> "Invalid username or password".equals(AppHarness.latestDialogMessage()));

		page._txtpassword.setText("pw12345");
		click(page, R.id.btnlogin);
		AppHarness.waitUntil(() -> "My Apps".equals(AppHarness.topPage()));
		assertEquals("You have succesfully logged in, we are checking your subscription..", AppHarness.latestToast());
		String url = AppHarness.backend.url() + "/account/" + id;
		assertEquals(url, AppHarness.state()._redirecturl);
		// login.txt holds "<redirect url>;<user id>", the same layout that logIn below writes by
		// hand.
		assertEquals(url + ";" + id, new String(Files.readAllBytes(loginFile().toPath()), "UTF-8"));
	}

	@Test
	public void loginWithAnAppNamePendingCreatesThatApp() throws Exception {
		String mail = email("pending");
		String id = newUser(mail);
		AppHarness.launch(true);
		// A pending app name and design make login create that app and open App Features instead
		// of My Apps. The design string is semicolon-separated: id, name, then image paths.
		AppHarness.state()._appname = "Pendingapp";
		AppHarness.state()._selecteddesign = "1;Ocean;/img/design1.png;ocean;/img/bg1.png;/img/icon1.png";
		login page = openLogin();
		page._txtusername.setText(mail);
		page._txtpassword.setText("pw12345");
		click(page, R.id.btnlogin);
		AppHarness.waitUntil(() -> "App Features".equals(AppHarness.topPage()));
		assertEquals("The app Pendingapp has been created", AppHarness.latestToast());
		// Entries of /api/myapps carry the app name between colons, so ":Pendingapp:" finds the
		// new app.
		assertTrue(AppHarness.backendCall("GET", "/api/myapps?user_id=" + id).contains(":Pendingapp:"));
	}

	static File loginFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "login.txt");
	}

	static void logIn(String id) throws Exception {
		// Writes a login file straight away, skipping the Login page; the host here is fixed
		// rather than taken from the backend URL.
		Files.write(loginFile().toPath(), ("http://127.0.0.1/account/" + id + ";" + id).getBytes("UTF-8"));
	}

	static myapps myApps() throws Exception {
		return (myapps) b4xpages._getpage(null, "My Apps");
	}

	static ViewGroup rows() throws Exception {
		// Rows live on the inner panel of the scroll view, not on the scroll view itself.
		return (ViewGroup) myApps()._scrollview1.getPanel().getObject();
	}

	static View row(String app) throws Exception {
		// rows() is read again on each step. A row matches when one of its visible texts equals
		// the app name exactly, and null is returned when no row does.
		for (int i = 0; i < rows().getChildCount(); i++)
			if (AppHarness.texts(rows().getChildAt(i)).contains(app))
				return rows().getChildAt(i);
		return null;
	}

	/** Shows My Apps again (it reloads on appear) and waits for the app's row. */
	static View reopenMyApps(String app) throws Exception {
		// Showing another page first makes My Apps appear again, and appearing is what triggers
		// its reload.
		b4xpages._showpage(AppHarness.state().ba, "MainPage");
		b4xpages._showpage(AppHarness.state().ba, "My Apps");
		AppHarness.waitUntil(() -> {
			try {
				return row(app) != null;
			} catch (Exception e) {
				// BooleanSupplier cannot throw checked exceptions, so they are rethrown unchecked.
				throw new RuntimeException(e);
			}
		});
		return row(app);
	}

	static void press(View row, int id) {
		row.findViewById(id).performClick();
		// Advancing the clock by a second lets any Sleep in the click handler resume before the
		// test checks the result.
		AppHarness.pass(1000);
	}

	@Test
	public void myAppsListsTheUsersAppsAndEditsPreviewsAndDownloadsThem() throws Exception {
		String id = newUser(email("apps"));
		String built = newApp(id, "Builtapp"), plain = newApp(id, "Plainapp");
		// Only Builtapp is compiled, so Plainapp has no apk and takes the "not built" branch
		// later.
		AppHarness.backendCall("GET", "/api/compileapp?app_id=" + built + "&appname=Builtapp");
		AppHarness h = AppHarness.launch(true);
		ShadowEnvironment.setExternalStorageState("mounted");
		// Storage is mounted and installs are allowed, so the download of a built app can reach
		// the install intent.
		shadowOf(h.activity.getPackageManager()).setCanRequestPackageInstalls(true);
		b4xpages._showpage(AppHarness.state().ba, "My Apps");
		// Without a login file, My Apps toasts, keeps its login button enabled and lists no rows.
		AppHarness.waitUntil(() -> "please login".equals(AppHarness.latestToast()));
		assertTrue(((View) myApps()._btnlogin.getObject()).isEnabled());
		assertEquals(0, rows().getChildCount());

		logIn(id);
		View row = reopenMyApps("Builtapp");
		assertNotNull(row("Plainapp"));
		assertFalse(((View) myApps()._btnlogin.getObject()).isEnabled());
		// Icons load asynchronously, so the test waits for a drawable rather than asserting at
		// once.
		AppHarness.waitUntil(() -> ((ImageView) row.findViewById(R.id.imgappicon)).getDrawable() != null);

		press(row, R.id.btneditapp);
		assertEquals("App Features", AppHarness.topPage());
		assertEquals(built, AppHarness.state()._app_id);

		press(reopenMyApps("Builtapp"), R.id.btnpreview);
		assertEquals("Preview App", AppHarness.topPage());
		assertTrue(AppHarness.state()._previewurl.endsWith("#/preview" + built));

		press(reopenMyApps("Plainapp"), R.id.btndownloadapk);
		// String.valueOf turns a missing dialog into "null", so the condition stays false instead
		// of throwing.
		AppHarness.waitUntil(() -> String.valueOf(AppHarness.latestDialogMessage()).startsWith("Your app was not built "));

		press(row("Builtapp"), R.id.btndownloadapk);
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns it.
		AppHarness.waitUntil(() -> shadowOf(h.activity).peekNextStartedActivity() != null
				&& "android.intent.action.INSTALL_PACKAGE".equals(shadowOf(h.activity).peekNextStartedActivity().getAction()));
		Intent install = shadowOf(h.activity).getNextStartedActivity();
		assertEquals("content", install.getData().getScheme());
		assertTrue(install.getData().getPath().endsWith("/Builtapp_" + built + ".apk"));
		assertTrue(new File(myApps().runtimePermissions.GetSafeDirDefaultExternal(""), "Builtapp_" + built + ".apk").isFile());
	}

	@Test
	public void downloadInstallsASavedApkOnceStorageAndInstallingAreAllowed() throws Exception {
		String id = newUser(email("install"));
		String app = newApp(id, "Savedapp");
		AppHarness h = AppHarness.launch(true);
		logIn(id);
		// An apk file is placed in the app's external directory under the "<name>_<id>.apk" naming
		// the download uses.
		Files.write(new File(myApps().runtimePermissions.GetSafeDirDefaultExternal(""), "Savedapp_" + app + ".apk").toPath(),
				"saved".getBytes("UTF-8"));
		ShadowEnvironment.setExternalStorageState("unmounted");
		press(reopenMyApps("Savedapp"), R.id.btndownloadapk);
		AppHarness.waitUntil(() -> String.valueOf(AppHarness.latestDialogMessage()).startsWith("Storage card not available."));

		ShadowEnvironment.setExternalStorageState("mounted");
		// With storage back but installs refused, the download asks for permission. Its positive
		// button opens the unknown-sources settings for this package.
		shadowOf(h.activity.getPackageManager()).setCanRequestPackageInstalls(false);
		press(row("Savedapp"), R.id.btndownloadapk);
		AppHarness.waitUntil(() -> "Please allow me to install applications.".equals(AppHarness.latestDialogMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
		Intent settings = shadowOf(h.activity).getNextStartedActivity();
		assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
		assertEquals("package:com.briralix.briralix", settings.getDataString());

		shadowOf(h.activity.getPackageManager()).setCanRequestPackageInstalls(true);
		// After the permission is granted, a pause and resume cycle is what makes the page start
		// installing the saved apk.
		h.controller.pause().resume();
		AppHarness.idle();
		Intent install = shadowOf(h.activity).getNextStartedActivity();
		assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
		assertTrue(install.getData().getPath().endsWith("/Savedapp_" + app + ".apk"));
	}
}
