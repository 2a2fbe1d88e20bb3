// Stand-in for the B4A runtime's B4XView (B4XViewWrapper) and its XUI: a wrapper of any view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.InputStream;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {

	View view() {
		return (View) getObject();
	}

	/** Loads res/layout/name.xml into the wrapped ViewGroup; its views bind to ba's target. */
	public void LoadLayout(String name, BA ba) {
		LayoutBuilder.loadLayout(name, ba, (ViewGroup) getObject());
	}

	/** Adds v at an absolute position. */
	public void AddView(View v, int left, int top, int width, int height) {
		addViewAt((ViewGroup) getObject(), v, left, top, width, height);
	}

	/** Adds v to parent with size width x height at left, top (gravity TOP|LEFT and margins). */
	static void addViewAt(ViewGroup parent, View v, int left, int top, int width, int height) {
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).removeView(v);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.leftMargin = left;
		lp.topMargin = top;
		parent.addView(v, lp);
	}

	public void RemoveAllViews() {
		((ViewGroup) getObject()).removeAllViews();
	}

	public int getWidth() {
		return ViewWrapper.widthOf(view());
	}

	public int getHeight() {
		return ViewWrapper.heightOf(view());
	}

	/** Sets the background colour. */
	public void setColor(int color) {
		view().setBackgroundColor(color);
	}

	public void setVisible(boolean visible) {
		view().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static class XUI {
		/**
		 * Reads a bitmap from dir/fileName. When width and height are both above 0 it is scaled to
		 * that size, or to fit inside it when keepAspectRatio; else it keeps its own size.
		 */
		public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
				boolean keepAspectRatio) throws IOException {
			InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
			Bitmap bmp;
			try {
				bmp = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			if (bmp == null)
				throw new IOException("Not a bitmap: " + fileName);
			if (width > 0 && height > 0) {
				int w = width, h = height;
				if (keepAspectRatio) {
					double scale = Math.min((double) width / bmp.getWidth(), (double) height / bmp.getHeight());
					w = Math.max(1, (int) Math.round(bmp.getWidth() * scale));
					h = Math.max(1, (int) Math.round(bmp.getHeight() * scale));
				}
				if (w != bmp.getWidth() || h != bmp.getHeight())
					bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
			}
			CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
			b.setObject(bmp);
			return b;
		}
	}
}
