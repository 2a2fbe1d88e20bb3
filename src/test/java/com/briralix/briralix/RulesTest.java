/*
 * Tests how httpjob reports a failed request and how login counts a user's apps when an app is
 * pending. get builds a job owned by the Login page, downloads a link and waits until it has an
 * error message or success. The first test finds the failure message for a 404 and for an
 * unreachable server by changing the appmaker.server property for one call.
 */
package com.briralix.briralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the account jobs: failed requests and the reading of the user's app list at login. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	static httpjob get(String link) throws Exception {
		httpjob j = new httpjob();
		j._initialize(AppHarness.state().ba, "", b4xpages._getpage(null, "Login"));
		j._download(link);
		// Returns on either outcome, so callers check _success and _errormessage.
		AppHarness.waitUntil(() -> j._errormessage.length() > 0 || j._success);
		return j;
	}

	@Test
	public void aFailedRequestEndsWithoutSuccessAndWithTheStatusOrTheError() throws Exception {
		AppHarness.launch(true);
		// The nanoTime suffix gives an unknown address, so the backend replies 404, reported as
		// the status and body text.
		httpjob notFound = get("https://backend.example/api/userid?email=nobody" + System.nanoTime() + "@example.com");
		assertFalse(notFound._success);
		assertEquals("404 unknown e-mail", notFound._errormessage);

		String server = System.getProperty("appmaker.server");
		int port;
		// Binding port 0 and closing the socket at once leaves a free port with nothing listening
		// on it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("appmaker.server", "http://127.0.0.1:" + port);
		try {
			httpjob noAnswer = get("https://backend.example/api/designs");
			assertFalse(noAnswer._success);
			assertTrue(noAnswer._errormessage, noAnswer._errormessage.contains("127.0.0.1"));
		} finally {
			// Restored in finally so later tests reach the backend again.
			System.setProperty("appmaker.server", server);
		}
	}

	@Test
	public void loginWithAnAppPendingCountsTheUsersAppsAndAsksForASubscriptionPastOne() throws Exception {
		String mail = AccountTest.email("counted");
		String id = AccountTest.newUser(mail);
		AccountTest.newApp(id, "Firstapp");
		AccountTest.newApp(id, "Secondapp");
		AppHarness.launch(true);
		AppHarness.state()._appname = "Thirdapp";
		AppHarness.state()._selecteddesign = "1;Ocean;/img/design1.png;ocean;/img/bg1.png;/img/icon1.png";
		login page = AccountTest.openLogin();
		page._txtusername.setText(mail);
		page._txtpassword.setText("pw12345");
		AccountTest.click(page, R.id.btnlogin);
		// With two apps and Thirdapp pending, login asks for a subscription, keeps _counter at 2,
		// stays on Login and does not create Thirdapp.
		AppHarness.waitUntil(() -> "Please purchase subscription to use amazing App Maker features".equals(AppHarness.latestToast()));
		assertEquals(2, AppHarness.state()._counter);
		assertEquals("Login", AppHarness.topPage());
		assertFalse(AppHarness.backendCall("GET", "/api/myapps?user_id=" + id).contains("Thirdapp"));
	}
}
