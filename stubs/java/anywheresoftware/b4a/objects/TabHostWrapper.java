// Stand-in for the B4A runtime's TabHost (TabHostWrapper): tabs whose pages are loaded from layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabHostWrapper extends ViewWrapper<TabHost> {

	/** A TabHost made in code has no tab widget; the project's TabHosts come from layouts. */
	@Override
	protected TabHost createView(Context c) {
		return new TabHost(c);
	}

	/**
	 * Adds a tab titled title whose page is a new panel in the tab content holding layoutName. The layout is
	 * loaded at once, so its views bind to ba's target now; only the current tab's panel is visible.
	 */
	public void AddTab(BA ba, String title, String layoutName) {
		final TabHost th = getObject();
		if (th.getTabContentView() == null)
			th.setup();
		FrameLayout content = th.getTabContentView();
		FrameLayout panel = new FrameLayout(th.getContext());
		panel.setId(View.generateViewId());
		content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LayoutBuilder.loadLayout(layoutName, ba, panel);
		th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				showCurrent(th);
			}
		});
		th.addTab(th.newTabSpec("tab" + (content.getChildCount() - 1)).setIndicator(title).setContent(panel.getId()));
		showCurrent(th);
	}

	/** Shows the panel of the current tab and hides the others. */
	static void showCurrent(TabHost th) {
		FrameLayout content = th.getTabContentView();
		for (int i = 0; i < content.getChildCount(); i++)
			content.getChildAt(i).setVisibility(i == th.getCurrentTab() ? View.VISIBLE : View.GONE);
	}
}
