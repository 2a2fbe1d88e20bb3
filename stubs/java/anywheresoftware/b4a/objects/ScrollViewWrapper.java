// Stand-in for the B4A runtime's ScrollView (ScrollViewWrapper): a ScrollView holding one panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {

	@Override
	protected ScrollView createView(Context c) {
		return new ScrollView(c);
	}

	/** The panel that the ScrollView scrolls: its one FrameLayout child, made (full width) when it has none. */
	public PanelWrapper getPanel() {
		ScrollView sv = getObject();
		FrameLayout panel;
		View child = sv.getChildCount() > 0 ? sv.getChildAt(0) : null;
		if (child instanceof FrameLayout) {
			panel = (FrameLayout) child;
		} else {
			panel = new FrameLayout(sv.getContext());
			sv.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		PanelWrapper p = new ScrollPanel();
		p.setObject(panel);
		return p;
	}

	/** The inner panel: a ScrollView measures it by its content, so its height is also its minimum height. */
	static class ScrollPanel extends PanelWrapper {
		@Override
		public void setHeight(int height) {
			super.setHeight(height);
			getObject().setMinimumHeight(Math.max(0, height));
		}
	}
}
