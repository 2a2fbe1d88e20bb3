/*
 * Runs the create-app, account and feature jobs against a JDK HttpServer on a loopback port that
 * the OS picks, and points the appmaker.server property at it. Each test puts bodies into answers,
 * keyed by request path. The handler appends every full request URI to asked and replies 200 with
 * the stored bytes, or 404 with no body when the path has no answer. askedFor waits for a request
 * and returns the newest one, while neverAsked drives the looper and then checks that no such
 * request came. serve launches the app before starting the server, and restore points the property
 * back at the harness backend and stops the server.
 */
package com.briralix.briralix;

import static com.briralix.briralix.AppHarness.*;
import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The answers that the create-app and feature jobs rest on, served by a backend that answers what each test says. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
	/**
	 * Keyed by path alone, so a query string never changes which answer is served; the map is
	 * concurrent because server threads read it while the test thread writes it.
	 */
	final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	/**
	 * Holds the path plus query of every request in arrival order; a copy-on-write list lets the
	 * test thread stream it while server threads append.
	 */
	final List<String> asked = new CopyOnWriteArrayList<String>();
	HttpServer fake;

	@Before
	public void serve() throws Exception {
		launch(true);
		// Port 0 lets the OS choose a free port, which is read back when the property is set; a
		// backlog of 0 means the system default.
		fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One context at "/" catches every path, so any request is recorded whether or not it has
		// an answer.
		fake.createContext("/", ex -> {
			asked.add(ex.getRequestURI().toString());
			byte[] body = answers.get(ex.getRequestURI().getPath());
			// A length of -1 tells HttpServer there is no body, so an unanswered path gives a bare
			// 404.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				ex.getResponseBody().write(body);
			// Closing the exchange finishes the response; the app's request would not complete
			// without it.
			ex.close();
		});
		fake.start();
		System.setProperty("appmaker.server", "http://127.0.0.1:" + fake.getAddress().getPort());
	}

	@After
	public void restore() {
		// Later tests then reach the shared backend again rather than a stopped server.
		System.setProperty("appmaker.server", backend().url());
		fake.stop(0);
	}

	/**
	 * Stores the body as UTF-8 bytes; calling again with the same path replaces the answer, which
	 * tests use to change replies partway through.
	 */
	void answer(String path, String body) {
		answers.put(path, body.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * waitUntil blocks until at least one matching URI exists, so get() always has a value; reduce
	 * keeps the last match, so after repeated calls the newest request is checked.
	 */
	String askedFor(String path) {
		waitUntil(() -> asked.stream().anyMatch(u -> u.startsWith(path)));
		return asked.stream().filter(u -> u.startsWith(path)).reduce((a, b) -> b).get();
	}

	@Test
	public void createApkUnwrapsTheQuotedAnswerAndRejectsAnyOther() throws Exception {
		b4xmainpage s = state();
		s._user_id = "[7]";
		s._appname = "Rulesapp";
		featureclass fc = new featureclass();
		fc._initialize(s.ba);
		// The body is a JSON string whose content is itself JSON with escaped slashes; the app
		// must unwrap it to read app_id 42, move to App Features and toast the created message.
		answer("/api/createapk", "\"{\\\"success\\\":1,\\n\\\"app_id\\\":\\\"42\\\",\\\"app_url\\\":\\\"http:\\\\/\\\\/x.example\\\\/apps\\\\/42\\\"}\"");
		fc._createapk("Rulesapp", "", 9, 8, "en_US", "bg", "ic", "2", "st", "4.1");
		waitUntil(() -> "App Features".equals(topPage()));
		assertEquals("42", s._app_id);
		assertEquals("The app Rulesapp has been created", latestToast());
		// The user_id "[7]" goes out as 7, so the brackets are stripped before the query is built.
		assertTrue(askedFor("/api/createapk").contains("?appname=Rulesapp&user_id=7&app_design=9&app_layout=8&"));

		// A bare object is refused even with success 1; only the quoted form counts as an answer.
		answer("/api/createapk", "{\"success\":1,\"app_id\":\"43\"}");
		fc._createapk("Rulesapp", "", 9, 8, "en_US", "bg", "ic", "2", "st", "4.1");
		waitUntil(() -> "Error creating app. Please use a valid name".equals(latestDialogMessage()));

		// Clearing the shown dialogs means the next wait can only be met by a dialog from the next
		// call.
		ShadowAlertDialog.reset();
		b4xpages._showpage(s.ba, "MainPage");
		// A quoted answer with success 0 is refused too; the page stays MainPage and app_id keeps
		// 42 from the first call.
		answer("/api/createapk", "\"{\\\"success\\\":0,\\\"app_id\\\":\\\"\\\"}\"");
		fc._createapk("Rulesapp", "", 9, 8, "en_US", "bg", "ic", "2", "st", "4.1");
		waitUntil(() -> "Error creating app. Please use a valid name".equals(latestDialogMessage()));
		assertEquals("MainPage", topPage());
		assertEquals("42", s._app_id);

		ShadowAlertDialog.reset();
		// With no answer the server replies 404; after the request and 500 ms of looper time there
		// is no dialog and app_id is unchanged.
		answers.remove("/api/createapk");
		asked.clear();
		fc._createapk("Rulesapp", "", 9, 8, "en_US", "bg", "ic", "2", "st", "4.1");
		askedFor("/api/createapk");
		pass(500);
		assertNull(latestDialogMessage());
		assertEquals("42", s._app_id);
	}

	/** Runs the main looper for 3 s of its clock, and real time for the requests, and checks that none asked for path. */
	void neverAsked(String path) throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			pass(100);
			Thread.sleep(20);
		}
		// Only the prefix is compared, so the path with any query string counts as asked.
		assertFalse(asked.stream().anyMatch(u -> u.startsWith(path)));
	}

	static boolean progressShowing() {
		// Looks at every dialog shown so far and is true only while a ProgressDialog among them is
		// still showing.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	/** Taps the button, then waits for the message, the progress dialog gone. */
	void failsWith(login page, int button, String message) {
		// Without the reset, an earlier dialog with the same message would end the wait at once.
		ShadowAlertDialog.reset();
		AccountTest.click(page, button);
		// The progress dialog must already show when the click returns, before any answer arrives.
		assertTrue(progressShowing());
		waitUntil(() -> message.equals(latestDialogMessage()));
		assertFalse(progressShowing());
	}

	@Test
	public void accountRequestsKeepThePasswordOutOfTheAddressAndStopOnAFailure() throws Exception {
		b4xmainpage s = state();
		login page = AccountTest.openLogin();
		page._txtusername.setText("rules@example.com");
		page._txtpassword.setText("pw12345");
		// With success 0 login fails, the request URI is exactly the path with no query, and
		// /api/userid is never asked, so redirecturl stays empty.
		answer("/api/loginuser", "\"{\\\"success\\\":0,\\\"redirect_url\\\":\\\"x\\\"}\"");
		failsWith(page, R.id.btnlogin, "Invalid username or password");
		assertEquals("/api/loginuser", askedFor("/api/loginuser"));
		neverAsked("/api/userid");
		assertEquals("", s._redirecturl);

		// With success 1 the job goes on to /api/userid, which has no answer, so the 404 ends it
		// with the same message.
		answer("/api/loginuser", "\"{\\\"success\\\":1,\\\"redirect_url\\\":\\\"x\\\"}\"");
		failsWith(page, R.id.btnlogin, "Invalid username or password");
		askedFor("/api/userid");

		page._tabhost1.getObject().setCurrentTab(1);
		page._txtusernamecreate.setText("rules@example.com");
		page._txtpasswordcreate.setText("pw12345");
		// createuser has no answer yet, so the 404 fails account creation, and its URI also
		// carries no query.
		failsWith(page, R.id.btncreateuse, "Error creating account");
		assertEquals("/api/createuser", askedFor("/api/createuser"));
		// A quoted success 0 leaves user_id empty even though the body has a user_id of 9, and the
		// page stays on Login.
		answer("/api/createuser", "\"{\\\"success\\\":0,\\\"user_id\\\":9,\\\"redirect_url\\\":\\\"x\\\"}\"");
		failsWith(page, R.id.btncreateuse, "Error creating account");
		assertEquals("", s._user_id);
		assertEquals("Login", topPage());
	}

	@Test
	public void addedFeaturesDropQuotesAndBracketsAndEndAtABrokenItem() throws Exception {
		state()._app_id = "5";
		// After quotes and brackets are dropped, the first item reads 3;13;Gallery and the second
		// 1;11;Webview; "broken" has no fields, so reading stops there and 2;12;Contact is never
		// listed.
		answer("/api/addedfeatures", "[\"3];13;\\\"Gallery\\\"\",\"1;11;Webview\",\"broken\",\"2;12;Contact\"]");
		featureactivity page = (featureactivity) b4xpages._getpage(null, "App Features");
		b4xpages._showpage(state().ba, "App Features");
		// The extra 500 ms after two rows gives any later row time to appear before the count is
		// checked.
		waitUntil(() -> page._lsfeatures.getSize() == 2);
		pass(500);
		ListView list = page._lsfeatures.getObject();
		assertEquals(2, list.getCount());
		assertEquals(List.of("Gallery", "Feature ID:3"), texts(list.getAdapter().getView(0, null, list)));
		assertEquals(List.of("Webview", "Feature ID:1"), texts(list.getAdapter().getView(1, null, list)));
	}

	@Test
	public void featureIconsComeFromTheImageHostAndAFeatureWithoutOneIsLeftOut() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		// Items have the form id:name;icon path;number; the expected rows show /app/chat.png
		// fetched as listed and the other paths fetched under /images/library.
		answer("/api/features", "[\"21:Chat;/app/chat.png;7\",\"22:Shop;/shop.png;8\",\"23:Blog;/blog.png;9\"]");
		answers.put("/app/chat.png", png.toByteArray());
		answers.put("/images/library/shop.png", png.toByteArray());
		features page = (features) b4xpages._getpage(null, "Select Features");
		b4xpages._showpage(state().ba, "Select Features");
		// blog.png is asked for but never answered, so Blog gets no icon and is left out, leaving
		// two rows.
		askedFor("/images/library/blog.png");
		pass(500);
		ListView list = page._lsfeatures.getObject();
		assertEquals(2, list.getCount());
		assertEquals(List.of("Chat", "Add Chat feature"), texts(list.getAdapter().getView(0, null, list)));
		assertEquals(List.of("Shop", "Add Shop feature"), texts(list.getAdapter().getView(1, null, list)));
		// The Shop row's image view holds a drawable decoded from the 4x4 PNG served for it.
		assertNotNull(AppFlowTest.find(list.getAdapter().getView(1, null, list), ImageView.class).getDrawable());
	}

	@Test
	public void checkPositionsTakesTheLastListedPositionOrCountsFromNothingAndAddsNothingUnread() throws Exception {
		b4xmainpage s = state();
		s._app_id = "5";
		// "14;4" is sent as icon_id=14 and option_id=4.
		s._optiondesign = "14;4";
		answer("/api/addfeature", "{\"success\":1}");
		// The last entry, 3:3.7, and not the largest, 5, gives position=4.
		answer("/api/featurepositions", "[\"1:2\",\"2:5\",\"3:3.7\"]");
		featureclass fc = new featureclass();
		fc._initialize(s.ba);
		fc._checkpositions();
		assertEquals("/api/addfeature?option_id=4&icon_id=14&app_id=5&position=4&is_active=1", askedFor("/api/addfeature"));

		// An empty list counts from nothing, giving position=1.
		answer("/api/featurepositions", "[]");
		asked.clear();
		fc = new featureclass();
		fc._initialize(s.ba);
		fc._checkpositions();
		assertTrue(askedFor("/api/addfeature").contains("&position=1&"));

		// With positions answered 404, neither this call nor the item click, each of which asks
		// for positions again, may lead to an addfeature request.
		answers.remove("/api/featurepositions");
		asked.clear();
		fc._checkpositions();
		features page = (features) b4xpages._getpage(null, "Select Features");
		page._lsfeatures_itemclick(0, "Chat:21;7");
		waitUntil(() -> asked.stream().filter(u -> u.startsWith("/api/featurepositions")).count() == 2);
		neverAsked("/api/addfeature");
	}
}
