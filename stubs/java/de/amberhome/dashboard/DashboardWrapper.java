// Stand-in for the AmberHome Dashboard library (DashboardWrapper): tiles laid out in a grid.
package de.amberhome.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DashboardWrapper extends AbsObjectWrapper<ViewGroup> {

	public void Initialize(BA ba, String eventName) {
		setObject(new Grid(ba.getContext()));
	}

	/** Adds v as a tile of width x height. */
	public void AddView(View v, int width, int height) {
		getObject().addView(v, new ViewGroup.LayoutParams(width, height));
	}

	/**
	 * Lays its children out as tiles: each cell as big as the largest tile, as many columns as fit the width
	 * (at least 1) with the spare width spread evenly between them, rows below each other.
	 */
	static class Grid extends ViewGroup {
		int cellW, cellH, columns = 1, gap;

		Grid(Context c) {
			super(c);
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			cellW = 0;
			cellH = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				LayoutParams lp = child.getLayoutParams();
				child.measure(spec(lp.width), spec(lp.height));
				cellW = Math.max(cellW, child.getMeasuredWidth());
				cellH = Math.max(cellH, child.getMeasuredHeight());
			}
			int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? cellW * Math.max(1, getChildCount())
					: MeasureSpec.getSize(widthSpec);
			columns = cellW == 0 ? 1 : Math.max(1, width / cellW);
			gap = Math.max(0, (width - columns * cellW) / (columns + 1));
			int rows = (getChildCount() + columns - 1) / columns;
			int height = rows * cellH + (rows + 1) * gap;
			setMeasuredDimension(width, resolveSize(height, heightSpec));
		}

		private static int spec(int size) {
			return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int x = gap + (i % columns) * (cellW + gap);
				int y = gap + (i / columns) * (cellH + gap);
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
	}
}
