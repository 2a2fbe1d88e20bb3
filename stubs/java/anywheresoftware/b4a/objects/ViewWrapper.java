// Stand-in for the B4A runtime's ViewWrapper: the base of the view wrappers (size, visibility, tag, click event).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

	/** Makes the wrapper's view. */
	protected abstract T createView(Context c);

	/** Creates the view with ba's context and hooks its events under eventName. */
	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.getContext()));
		innerInitialize(ba, eventName);
	}

	/** Hooks the view's events: eventName_click when ba has that sub. Subclasses add their own. */
	public void innerInitialize(BA ba, String eventName) {
		hookClick(ba, getObject(), eventName);
	}

	/** Sets a click listener that raises eventName_click on ba (sender: the view), if ba has that sub. */
	public static void hookClick(final BA ba, View v, String eventName) {
		if (v instanceof AdapterView || eventName == null || !ba.subExists(eventName + "_click"))
			return;
		final String event = eventName + "_click";
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ba.raiseEvent(view, event);
			}
		});
	}

	/** The laid-out width, else the LayoutParams width when >= 0, else 0. */
	public static int widthOf(View v) {
		if (v.getWidth() > 0 && !v.isLayoutRequested())
			return v.getWidth();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null && lp.width >= 0)
			return lp.width;
		return v.getWidth();
	}

	/** The laid-out height, else the LayoutParams height when >= 0, else 0. */
	public static int heightOf(View v) {
		if (v.getHeight() > 0 && !v.isLayoutRequested())
			return v.getHeight();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null && lp.height >= 0)
			return lp.height;
		return v.getHeight();
	}

	static ViewGroup.LayoutParams layoutParams(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		return lp != null ? lp : new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	/** Sets the background colour. */
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public int getWidth() {
		return widthOf(getObject());
	}

	public int getHeight() {
		return heightOf(getObject());
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = layoutParams(getObject());
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}
}
