// Stand-in for the B4A runtime's keywords (Common), written for this project from its callers:
// events that wait (Sleep, WaitFor, ReturnFromResumableSub, CallSubDelayed), dialogs, toasts,
// screen values and the constants that the generated code reads through Common.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1f;
	public static anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
	public static anywheresoftware.b4a.objects.streams.File File = null;
	public static anywheresoftware.b4a.keywords.Regex Regex = null;
	private static ProgressDialog progressDialog;
	private static Context progressContext;

	public static void LogImpl(String code, String message, int color) {
		Log.i("B4A", message);
	}

	public static boolean IsDevTool(String tool) {
		return "B4A".equalsIgnoreCase(tool);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		for (BA b = ba; b != null && e.getObject() == null; b = b.parent)
			e.setObject(b.getLastException());
		return e;
	}

	public static String SmartStringFormatter(String format, Object value) {
		return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
	}

	public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
		anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
		list.Initialize();
		for (Object o : array)
			list.Add(o);
		return list;
	}

	// ---------------------------------------------------------------- waiting and events

	/** Resumes rs after ms on the main looper. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler().postDelayed(new Runnable() {
			public void run() {
				resumeNow(rs, ba, null);
			}
		}, ms);
	}

	static void resumeNow(BA.ResumableSub rs, BA ba, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Exception e) {
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
	}

	/** Resumes rs with the event's arguments when the event is next raised on ba by filter. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object filter) {
		if (filter instanceof ResumableSubWrapper) {
			BA.ResumableSub awaited = ((ResumableSubWrapper) filter).getObject();
			awaited.waitForBA = ba;
			filter = awaited;
		}
		ba.addWaiter(event, filter, rs);
	}

	/** Raises complete(value) with rs as sender on the BA that waits for rs, posted. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.handler().post(new Runnable() {
			public void run() {
				if (rs.waitForBA != null)
					rs.waitForBA.raiseEvent(rs, "complete", value);
			}
		});
	}

	static BA componentBA(Object component) {
		if (component instanceof BA)
			return (BA) component;
		return ((B4AClass) component).getBA();
	}

	public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object argument) {
		BA.handler().post(new Runnable() {
			public void run() {
				componentBA(component).raiseEvent(ba.target, sub, argument);
			}
		});
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
		return componentBA(component).raiseEvent(ba.target, sub, argument);
	}

	/** Holds a ResumableSub so that a caller can wait for its complete event. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	// ---------------------------------------------------------------- dialogs and toasts

	static Context dialogContext(BA ba) {
		Context c = ba == null ? null : ba.getContext();
		return c instanceof Activity ? c : BA.activity;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressContext = dialogContext(ba);
		progressDialog = new ProgressDialog(progressContext);
		progressDialog.setMessage(text);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		// a dialog of an activity that is gone went with its window
		if (progressDialog != null && progressContext == BA.activity)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/**
	 * Returns as soon as the dialog is shown, unlike B4A's Msgbox, which is modal and waits for
	 * the button.
	 */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		new AlertDialog.Builder(dialogContext(ba)).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Shows the dialog and raises msgbox_result(response) on ba once it is answered. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		final boolean[] answered = new boolean[1];
		final AlertDialog dialog = buildDialog(message, title, positive, cancel, negative, icon == null ? null : icon.getObject(), ba,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						answered[0] = true;
						ba.raiseEvent(d, "msgbox_result", which);
					}
				});
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				if (!answered[0])
					ba.raiseEvent(d, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
			}
		});
		dialog.show();
	}

	static AlertDialog buildDialog(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba, DialogInterface.OnClickListener listener) {
		Context c = dialogContext(ba);
		AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			b.setNegativeButton(negative, listener);
		if (icon != null)
			b.setIcon(new BitmapDrawable(c.getResources(), icon));
		return b.create();
	}

	/** Modal: shows the dialog and runs the main looper's messages until a button is pressed. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		final Integer[] answer = new Integer[1];
		AlertDialog dialog = buildDialog(message, title, positive, cancel, negative, icon, ba, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
			}
		});
		dialog.setCancelable(false);
		dialog.show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (answer[0] == null) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return answer[0] == null ? anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL : answer[0];
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = ba.getContext();
		Intent intent = activity instanceof Class ? new Intent(c, (Class<?>) activity) : (Intent) activity;
		if (!(c instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}

	// ---------------------------------------------------------------- screen values and bitmaps

	static Context context(BA ba) {
		return ba == null ? BA.applicationContext : ba.getContext();
	}

	static DisplayMetrics metrics(BA ba) {
		return context(ba).getResources().getDisplayMetrics();
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The activity's content area, below the action bar, which 100%x and 100%y stand for: the content view's size
	 * once it is laid out; before that, the window less its system bars and the action bar.
	 */
	static int[] contentSize(Context c) {
		DisplayMetrics m = c.getResources().getDisplayMetrics();
		if (!(c instanceof Activity))
			return new int[] {m.widthPixels, m.heightPixels};
		Activity a = (Activity) c;
		View content = a.findViewById(android.R.id.content);
		if (content != null && content.getHeight() > 0)
			return new int[] {content.getWidth(), content.getHeight()};
		WindowMetrics wm = a.getWindowManager().getCurrentWindowMetrics();
		Insets bars = wm.getWindowInsets().getInsets(WindowInsets.Type.systemBars());
		int bar = 0;
		TypedValue size = new TypedValue();
		if (a.getActionBar() != null && a.getActionBar().isShowing() && a.getTheme().resolveAttribute(android.R.attr.actionBarSize, size, true))
			bar = TypedValue.complexToDimensionPixelSize(size.data, m);
		return new int[] {wm.getBounds().width() - bars.left - bars.right, wm.getBounds().height() - bars.top - bars.bottom - bar};
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (contentSize(context(ba))[0] * percent / 100f);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (contentSize(context(ba))[1] * percent / 100f);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics m = metrics(ba);
		LayoutValues v = new LayoutValues();
		v.Width = m.widthPixels;
		v.Height = m.heightPixels;
		v.Scale = m.density;
		return v;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		try {
			CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
			b.setObject(BitmapFactory.decodeStream(in));
			return b;
		} finally {
			in.close();
		}
	}
}
