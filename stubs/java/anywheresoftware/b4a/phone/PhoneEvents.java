// Stand-in for the B4A runtime's PhoneEvents: only the connectivity change event.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * Raises <eventName>_connectivitychanged(networkType, state, intent) on ba for each
 * ConnectivityManager.CONNECTIVITY_ACTION broadcast: the type name and state of the broadcast's
 * NetworkInfo (e.g. "WIFI", "CONNECTED"), else of the active network, else ("", "DISCONNECTED").
 */
@SuppressWarnings("deprecation")
public class PhoneEvents {
	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase() + "_connectivitychanged";
		Context context = BA.applicationContext;
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (info == null) {
					ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
					info = cm == null ? null : cm.getActiveNetworkInfo();
				}
				String type = info == null ? "" : info.getTypeName();
				String state = info == null ? "DISCONNECTED" : info.getState().toString();
				IntentWrapper w = new IntentWrapper();
				w.setObject(intent);
				ba.raiseEvent(PhoneEvents.this, event, type, state, w);
			}
		};
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}
}
