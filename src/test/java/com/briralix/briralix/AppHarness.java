package com.briralix.briralix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briralix.backend.BackendServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as Android would under Robolectric, against the backend stand-in. */
final class AppHarness {
	static BackendServer backend;

	final ActivityController<main> controller;
	final main activity;

	private AppHarness(ActivityController<main> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	static synchronized BackendServer backend() {
		if (backend == null) {
			backend = BackendServer.start(0);
			System.setProperty("appmaker.server", backend.url());
		}
		return backend;
	}

	/**
	 * Launches main in a fresh process: the activity starts the starter service, the test plays
	 * the system and creates it, then answers the storage permission request.
	 */
	static AppHarness launch(boolean answerPermission) {
		backend();
		main.processBA = null;
		main.processGlobalsRun = false;
		starter.processBA = null;
		httputils2service.processBA = null;
		AppHarness h = new AppHarness(Robolectric.buildActivity(main.class).setup());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		idle();
		if (answerPermission) {
			h.activity.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
					new int[] {PackageManager.PERMISSION_GRANTED});
			idle();
		}
		return h;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, advancing its clock, until cond holds (HTTP answers come from other threads). */
	static void waitUntil(BooleanSupplier cond) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("condition not reached");
	}

	/** Advances the main looper's clock by ms, so that Sleep(ms) resumes. */
	static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Shows the page with b4xpages._showpage, runs what that posted, and returns the page. */
	static Object show(String id) throws Exception {
		b4xpages._showpage(state().ba, id);
		idle();
		return b4xpages._getpage(null, id);
	}

	static String topPage() {
		return b4xpages._gettoppage()._id;
	}

	static b4xmainpage state() throws Exception {
		return b4xpages._mainpage(null);
	}

	static String latestDialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	static boolean visible(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		return view.getObject().getVisibility() == View.VISIBLE;
	}

	static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the shown views under root, in order. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Sends a request straight to the backend stand-in, as another client would. */
	static String backendCall(String method, String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend().url() + pathAndQuery).openConnection();
		c.setRequestMethod(method);
		if (c.getResponseCode() >= 300)
			return null;
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Creates an account on the backend as another client would; its answer unwrapped (user_id, redirect_url). */
	static JSONObject newUser(String email) throws Exception {
		String quoted = backendCall("POST", "/api/createuser?email=" + email + "&password=secret1");
		return new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
	}
}
