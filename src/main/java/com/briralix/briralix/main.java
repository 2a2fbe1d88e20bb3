/*
 * Android activity that turns its lifecycle callbacks into event subs. onCreate builds activityBA,
 * which shares the sub table of a process-wide processBA loaded once by reflection. It then runs
 * the process globals and raises activity_create, either at once or after the starter service is
 * up. Each later callback raises an event on activityBA, and the static subs below pass it to
 * b4xpages with mostCurrent's BA. That is why onCreate and onResume set mostCurrent before raising
 * anything.
 */
package com.briralix.briralix;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The launcher activity. It makes sure the starter service runs, then runs the pages manager with
 * b4xmainpage as the main page, and forwards its menu, back key, permission results and resume to
 * the page on top.
 */
public class main extends android.app.Activity {
	/**
	 * The static subs read activityBA from it, so it must point at the latest created or resumed
	 * instance.
	 */
	public static main mostCurrent;
	public static BA processBA;
	static boolean processGlobalsRun = false;
	public BA activityBA;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public com.briralix.briralix.starter _starter = null;
	public com.briralix.briralix.b4xpages _b4xpages = null;
	public com.briralix.briralix.b4xcollections _b4xcollections = null;
	public com.briralix.briralix.httputils2service _httputils2service = null;

	public static Class<?> getObject() {
		return main.class;
	}

	/** Runs every module's process globals once per process, before any of its subs. */
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			// The flag is set before the calls, so a failing process_globals throws once as a
			// RuntimeException and is not run again on a later onCreate.
			processGlobalsRun = true;
			try {
				starter._process_globals();
				httputils2service._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		BA.activity = this;
		activityBA = new BA(this, null, null, "com.briralix.briralix", "com.briralix.briralix.main");
		// A recreated activity gets a new activityBA but reuses the sub table loaded here once per
		// process.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.briralix.briralix", "com.briralix.briralix.main");
			processBA.loadHtSubs(this.getClass());
		}
		// Without this table, raiseEvent on activityBA would find no subs, not even
		// activity_create.
		activityBA.htSubs = processBA.htSubs;
		initializeProcessGlobals();
		Runnable create = new Runnable() {
			public void run() {
				BA.LogInfo("** Activity (main) Create **");
				activityBA.raiseEvent(null, "activity_create", true);
			}
		};
		// The starter service is created first; until it is, the activity's start waits for it.
		if (starter.processBA != null) {
			create.run();
		} else {
			// create is queued and runs once the starter service is ready.
			ServiceHelper.StarterHelper.addWaitForLayout(create);
			startService(new Intent(this, starter.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		BA.activity = this;
		activityBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		activityBA.raiseEvent(null, "create_menu", menu);
		// Returning true keeps the menu shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The title is the page's tag, because create_menu adds each tag as an item title.
		activityBA.raiseEvent(null, "b4xpage_menuclick", String.valueOf(item.getTitle()));
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True means b4xpages took the back key, which needs two or more pages on the stack;
		// otherwise default handling ends the activity.
		if (Boolean.TRUE.equals(activityBA.raiseEvent(null, "activity_keypress", keyCode)))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++)
			activityBA.raiseEvent(null, "activity_permissionresult", permissions[i],
					grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED);
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
// b4xpages._initialize clears the pages and the stack, so each activity creation starts again from
// MainPage.
b4xpages._initialize(mostCurrent.activityBA);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
return b4xpages._activity_keypress(mostCurrent.activityBA,_keycode);
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
b4xpages._activity_permissionresult(mostCurrent.activityBA,_permission,_result);
return "";
}
public static String  _activity_resume() throws Exception{
// b4xpages forwards the event only when this is its own activityBA and a page is on top.
b4xpages._activity_resume(mostCurrent.activityBA);
return "";
}
public static String  _b4xpage_menuclick(String _tag) throws Exception{
b4xpages._menuclick(mostCurrent.activityBA,_tag);
return "";
}
public static String  _create_menu(Object _menu) throws Exception{
b4xpages._create_menu(mostCurrent.activityBA,(Menu) _menu);
return "";
}
}
