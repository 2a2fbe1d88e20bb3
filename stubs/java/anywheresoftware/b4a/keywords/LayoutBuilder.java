// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout files, binds their views and runs the designer scripts.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate = 0.3;

	/** A named view of a loaded layout, as the designer scripts get it. */
	public static class ViewWrapperAndAnchor {
		public final String name;
		public final View view;

		public ViewWrapperAndAnchor(String name, View view) {
			this.name = name;
			this.view = view;
		}
	}

	/**
	 * Inflates res/layout/name.xml (".bal" dropped, lower case) into parent and binds every view whose id has the
	 * entry name N to ba's target: its field _N (a view wrapper gets the view and hooks N's events); without a field,
	 * N_click is still raised when ba has that sub. Then runs designerscripts.LS_name.LS_general if that class exists,
	 * and last sets up each B4X custom view in place, on its base as the script sized it. Returns the named views in
	 * layout order.
	 */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent) {
		name = name.toLowerCase();
		if (name.endsWith(".bal"))
			name = name.substring(0, name.length() - 4);
		Context c = parent.getContext();
		String pkg = BA.packageName != null ? BA.packageName : c.getPackageName();
		int id = c.getResources().getIdentifier(name, "layout", pkg);
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		int before = parent.getChildCount();
		LayoutInflater.from(c).inflate(id, parent, true);
		ArrayList<View> named = new ArrayList<View>();
		for (int i = before; i < parent.getChildCount(); i++)
			collect(parent.getChildAt(i), named);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		LinkedHashMap<String, Object> custom = new LinkedHashMap<String, Object>();
		try {
			for (View v : named) {
				String n = c.getResources().getResourceEntryName(v.getId());
				Object cv = bind(ba, n, v);
				if (cv != null)
					custom.put(n, cv);
				views.put(n, new ViewWrapperAndAnchor(n, v));
			}
			runScript(name, ba, parent, views);
			for (Map.Entry<String, Object> e : custom.entrySet())
				setUpCustomView(ba, e.getKey(), views.get(e.getKey()).view, e.getValue());
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return views;
	}

	/** Adds v and its descendants that have an id of the app's own (not android:) to out, in tree order. */
	private static void collect(View v, ArrayList<View> out) {
		if (v.getId() != View.NO_ID) {
			try {
				if (!"android".equals(v.getResources().getResourcePackageName(v.getId())))
					out.add(v);
			} catch (android.content.res.Resources.NotFoundException e) {
				// an id made in code: not named
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), out);
		}
	}

	/** The field _name of cls or of a superclass (public first, else declared), or null. */
	private static Field findField(Class<?> cls, String name) {
		try {
			return cls.getField(name);
		} catch (NoSuchFieldException e) {
			for (Class<?> k = cls; k != null; k = k.getSuperclass()) {
				try {
					Field f = k.getDeclaredField(name);
					f.setAccessible(true);
					return f;
				} catch (NoSuchFieldException e2) {
					// look further up
				}
			}
			return null;
		}
	}

	/** Binds v to the target's field _N; returns the B4X custom view that the field holds, to be set up, else null. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object bind(BA ba, String n, View v) throws Exception {
		Object target = ba.target;
		Field f = target == null ? null : findField(target.getClass(), "_" + n);
		if (f == null) {
			hookByType(ba, n, v);
			return null;
		}
		Class<?> type = f.getType();
		if (ObjectWrapper.class.isAssignableFrom(type)) {
			ObjectWrapper w = (ObjectWrapper) f.get(target);
			if (w == null)
				w = (ObjectWrapper) type.getDeclaredConstructor().newInstance();
			w.setObject(v);
			f.set(target, w);
			if (w instanceof ViewWrapper)
				((ViewWrapper<?>) w).innerInitialize(ba, n);
			else
				ViewWrapper.hookClick(ba, v, n);
		} else if (B4AClass.class.isAssignableFrom(type)) {
			Object cv = f.get(target);
			if (cv == null) {
				cv = type.getDeclaredConstructor().newInstance();
				f.set(target, cv);
			}
			return cv;
		}
		return null;
	}

	/** Hooks the events of a view that has no wrapper field: N_click, and N_itemclick / N_pagefinished by its type. */
	private static void hookByType(BA ba, String n, View v) {
		if (v instanceof ListView) {
			ListViewWrapper w = new ListViewWrapper();
			w.setObject((ListView) v);
			w.innerInitialize(ba, n);
		} else if (v instanceof WebView) {
			WebViewWrapper w = new WebViewWrapper();
			w.setObject((WebView) v);
			w.innerInitialize(ba, n);
		} else {
			ViewWrapper.hookClick(ba, v, n);
		}
	}

	/**
	 * Sets up a B4X custom view on the designer's view: _initialize(ba, target, name), then
	 * _designercreateview(base, label, props) with base a panel on the view, a new label and an empty Map.
	 */
	private static void setUpCustomView(BA ba, String n, View v, Object cv) throws Exception {
		findMethod(cv.getClass(), "_initialize", 3).invoke(cv, ba, ba.target, n);
		Method create = findMethod(cv.getClass(), "_designercreateview", 3);
		PanelWrapper base = new PanelWrapper();
		base.setObject((android.widget.FrameLayout) v);
		LabelWrapper lbl = new LabelWrapper();
		lbl.setObject(new TextView(v.getContext()));
		anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
		props.Initialize();
		create.invoke(cv, base, lbl, props);
	}

	private static Method findMethod(Class<?> cls, String name, int params) {
		for (Method m : cls.getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == params)
				return m;
		return null;
	}

	/** Runs designerscripts.LS_name.LS_general when that class exists. */
	private static void runScript(String name, BA ba, ViewGroup parent, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		Class<?> script;
		String pkg = BA.packageName != null ? BA.packageName : parent.getContext().getPackageName();
		try {
			script = Class.forName(pkg + ".designerscripts.LS_" + name);
		} catch (ClassNotFoundException e) {
			return;
		}
		DisplayMetrics dm = parent.getResources().getDisplayMetrics();
		Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class,
				float.class);
		m.invoke(null, ba, parent, Common.GetDeviceLayoutValues(ba), new HashMap<Object, Object>(), views, dm.widthPixels,
				dm.heightPixels, dm.density);
	}

	/** The rate that scaleAll uses (B4A's autoscale rate). */
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales each view for this screen, autoscale style: scale = 1 + rate * ((width + height) / ((320 + 430) * density) - 1),
	 * with width and height those of the activity's content area, multiplies the LayoutParams width and height (when > 0),
	 * the margins and a TextView's text size.
	 */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		if (views.isEmpty())
			return;
		// The views of one layout share one activity, so one scale serves them all.
		View first = views.values().iterator().next().view;
		int[] area = Common.contentSize(first.getContext());
		double delta = (area[0] + area[1]) / ((320 + 430) * (double) first.getResources().getDisplayMetrics().density) - 1;
		double scale = 1 + scaleRate * delta;
		for (ViewWrapperAndAnchor a : views.values()) {
			View v = a.view;
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			if (lp != null) {
				if (lp.width > 0)
					lp.width = (int) Math.round(lp.width * scale);
				if (lp.height > 0)
					lp.height = (int) Math.round(lp.height * scale);
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
					mp.leftMargin = (int) Math.round(mp.leftMargin * scale);
					mp.topMargin = (int) Math.round(mp.topMargin * scale);
					mp.rightMargin = (int) Math.round(mp.rightMargin * scale);
					mp.bottomMargin = (int) Math.round(mp.bottomMargin * scale);
				}
				v.setLayoutParams(lp);
			}
			if (v instanceof TextView) {
				TextView t = (TextView) v;
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
			}
		}
	}
}
