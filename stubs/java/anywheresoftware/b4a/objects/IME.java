// Stand-in for the B4A runtime's IME: hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
	}

	/** Hides the keyboard of the front activity's focused view (or of its window). */
	public void HideKeyboard(BA ba) {
		Context c = ba.getContext();
		Activity a = c instanceof Activity ? (Activity) c : BA.activity;
		if (a == null)
			return;
		View focus = a.getCurrentFocus();
		IBinder token = focus != null ? focus.getWindowToken() : a.getWindow().getDecorView().getWindowToken();
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && token != null)
			imm.hideSoftInputFromWindow(token, 0);
	}
}
