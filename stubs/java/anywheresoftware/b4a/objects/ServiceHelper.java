// Stand-in for the B4A runtime's ServiceHelper: what the starter service calls around its start.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Nothing to set up in the stand-in. */
	public static void init() {
	}

	/** The stand-in never puts the service in the foreground; this makes sure it is not. */
	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waitForLayout = new ArrayList<Runnable>();

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> cls) {
			context.startService(intent);
		}

		/** Runs handleStart now and returns true: a start is never deferred. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		/**
		 * Queues a runnable until the starter service is created (its onCreate calls
		 * runWaitForLayouts); the activity module queues its start here.
		 */
		public static void addWaitForLayout(Runnable r) {
			waitForLayout.add(r);
		}

		/** Nothing to do: runWaitForLayouts has already taken the runnable off the queue. */
		public static void removeWaitForLayout() {
		}

		/** Runs the queued runnables in order and empties the queue. */
		public static void runWaitForLayouts() {
			ArrayList<Runnable> queued = new ArrayList<Runnable>(waitForLayout);
			waitForLayout.clear();
			for (Runnable r : queued)
				r.run();
		}

		/** The start intent, or the broadcast it carries as "b4a_internal_intent" (starter_BR puts it there). */
		@SuppressWarnings("deprecation")
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper w = new IntentWrapper();
			Parcelable inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
			w.setObject(inner instanceof Intent ? (Intent) inner : intent);
			return w;
		}
	}
}
