// Stand-in for the B4A runtime's BA (written for this project from its callers): one event
// context per class instance. It maps each method _name of its target to the key "name", raises
// events (first to a ResumableSub that waits for them, then to the target's callSub, then to the
// method) and keeps the sender that Common.Sender returns.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static String packageName;
	/** The sender of the event that is being handled. */
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** The activity in front, set by the activity module. */
	public static Activity activity;

	public HashMap<String, Method> htSubs;
	public final Object target;
	public final String className;
	public final BA parent;
	public android.app.Service service;
	private Context context;
	private Exception lastException;
	/** ResumableSubs that wait for an event raised on this BA. */
	final ArrayList<Object[]> waiters = new ArrayList<Object[]>();

	public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
		this.parent = parent;
		this.target = target;
		this.htSubs = htSubs;
		this.className = className;
	}

	public BA(Context context, Object target, HashMap<String, Method> htSubs, String packageName, String className) {
		this(null, target, htSubs, className);
		this.context = context;
		applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		BA.packageName = packageName;
	}

	public static Handler handler() {
		return new Handler(Looper.getMainLooper());
	}

	/** The context of this BA or of the nearest parent that has one, else the front activity. */
	public Context getContext() {
		for (BA b = this; b != null; b = b.parent)
			if (b.context != null)
				return b.context;
		return activity != null ? activity : applicationContext;
	}

	public void loadHtSubs(Class<?> cls) {
		if (htSubs == null)
			htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase());
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase();
		try {
			Object[] waiter = takeWaiter(event, sender);
			if (waiter != null) {
				Object previous = senderHolder.get();
				senderHolder.set(sender);
				try {
					((ResumableSub) waiter[2]).resume(this, params);
				} finally {
					senderHolder.set(previous);
				}
				return null;
			}
			Object previous = senderHolder.get();
			try {
				if (target instanceof SubDelegator) {
					Object r = ((SubDelegator) target).callSub(event, sender, params);
					if (r != SubDelegator.SubNotFound)
						return r;
				}
				Method m = htSubs == null ? null : htSubs.get(event);
				if (m == null) {
					if (throwErrorIfMissingSub)
						throw new RuntimeException("Sub " + event + " was not found.");
					return null;
				}
				senderHolder.set(sender);
				return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, params);
			} finally {
				senderHolder.set(previous);
			}
		} catch (InvocationTargetException e) {
			throw toRuntime(e.getCause());
		} catch (Exception e) {
			throw toRuntime(e);
		}
	}

	static RuntimeException toRuntime(Throwable t) {
		if (t instanceof RuntimeException)
			return (RuntimeException) t;
		if (t instanceof Error)
			throw (Error) t;
		return new RuntimeException(t);
	}

	/** Registers rs to be resumed when event is raised on this BA by a sender equal to filter. */
	public void addWaiter(String event, Object filter, ResumableSub rs) {
		synchronized (waiters) {
			waiters.add(new Object[] {event.toLowerCase(), filter, rs});
		}
	}

	private Object[] takeWaiter(String event, Object sender) {
		synchronized (waiters) {
			for (int i = 0; i < waiters.size(); i++) {
				Object[] w = waiters.get(i);
				if (w[0].equals(event) && (w[1] == null || w[1] == sender || w[1].equals(sender))) {
					waiters.remove(i);
					return w;
				}
			}
		}
		return null;
	}

	public void setActivityPaused(boolean paused) {
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setLastException(Exception e) {
		lastException = e;
		Log.w("B4A", "caught: " + e);
	}

	public Exception getLastException() {
		return lastException;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return String.valueOf((long) d);
		return String.valueOf(d);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** A sub that waits: each resume runs states until the next Sleep or WaitFor. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		/** The BA where a caller waits for this sub's complete event. */
		public BA waitForBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}
}
