// Stand-in for the B4A runtime's Panel (PanelWrapper): a FrameLayout whose children are placed absolutely.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<FrameLayout> {

	@Override
	protected FrameLayout createView(Context c) {
		return new FrameLayout(c);
	}

	/** Loads res/layout/name.xml into the panel; its views bind to ba's target. */
	public void LoadLayout(String name, BA ba) {
		LayoutBuilder.loadLayout(name, ba, getObject());
	}

	/** Adds v at an absolute position. */
	public void AddView(View v, int left, int top, int width, int height) {
		B4XViewWrapper.addViewAt(getObject(), v, left, top, width, height);
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
}
