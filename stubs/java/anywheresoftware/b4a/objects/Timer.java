// Stand-in for the B4A runtime's Timer, on a main looper Handler.
package anywheresoftware.b4a.objects;

import android.os.Handler;

import anywheresoftware.b4a.BA;

/** While enabled, raises <eventName>_tick on ba every interval milliseconds, on the main looper. */
public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private Handler handler;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!enabled)
				return;
			handler.postDelayed(this, interval);
			ba.raiseEvent(Timer.this, eventName + "_tick");
		}
	};

	/** Sets the timer up disabled. */
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		this.interval = interval;
		this.handler = BA.handler();
	}

	public void setEnabled(boolean enabled) {
		if (handler != null)
			handler.removeCallbacks(tick);
		this.enabled = enabled && handler != null;
		if (this.enabled)
			handler.postDelayed(tick, interval);
	}
}
