package com.briralix.briralix;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Pages manager. It keeps the registered pages and the stack of shown pages, shows each page's
 * root over the whole activity, and forwards the activity's events to the page on top.
 */
public class b4xpages {
	/** What the manager keeps of one page. */
	public static class _b4xpageinfo {
		public String _id = "";
		public Object _b4xpage = null;
		public B4XViewWrapper _root = null;
		public boolean _created = false;
		public String _title = "";
		public ArrayList<String> _menuitems = new ArrayList<String>();
	}
	public static BA _activityba = null;
	public static FrameLayout _container = null;
	public static LinkedHashMap<String, _b4xpageinfo> _pages = new LinkedHashMap<String, _b4xpageinfo>();
	public static ArrayList<_b4xpageinfo> _stack = new ArrayList<_b4xpageinfo>();
	public anywheresoftware.b4a.keywords.Common __c = null;

/**
 * Starts the manager on the activity: every page root goes into one container, and the main page
 * is registered as "MainPage" and shown first.
 */
public static String  _initialize(BA _ba) throws Exception{
_activityba = _ba;
_pages.clear();
_stack.clear();
_container = new FrameLayout(_ba.getContext());
((Activity) _ba.getContext()).setContentView(_container);
com.briralix.briralix.b4xmainpage _mp = new com.briralix.briralix.b4xmainpage();
_mp._initialize(_ba);
_addpage(_ba,"MainPage",_mp);
_showpage(_ba,"MainPage");
return "";
}
public static String  _addpage(BA _ba,String _id,Object _page) throws Exception{
_b4xpageinfo _pi = new _b4xpageinfo();
_pi._id = _id;
_pi._b4xpage = _page;
_pages.put(_id.toLowerCase(),_pi);
return "";
}
static _b4xpageinfo _findbypage(Object _page) {
for (_b4xpageinfo _pi : _pages.values()) {
if (_pi._b4xpage == _page) return _pi;
}
return null;
}
static BA _pageba(_b4xpageinfo _pi) {
return ((B4AClass) _pi._b4xpage).getBA();
}
public static _b4xpageinfo _gettoppage() {
return _stack.isEmpty() ? null : _stack.get(_stack.size()-1);
}
public static Object _getpage(BA _ba,String _id) throws Exception{
return _pages.get(_id.toLowerCase())._b4xpage;
}
public static com.briralix.briralix.b4xmainpage  _mainpage(BA _ba) throws Exception{
return (com.briralix.briralix.b4xmainpage) _getpage(_ba,"MainPage");
}
/**
 * Shows the page on top of the stack. The first show creates its root over the whole activity and
 * raises B4XPage_Created; every show raises B4XPage_Appear, and the page it covers gets
 * B4XPage_Disappear.
 */
public static String  _showpage(BA _ba,String _id) throws Exception{
_b4xpageinfo _pi = _pages.get(_id.toLowerCase());
_b4xpageinfo _top = _gettoppage();
if (_pi == _top) return "";
if (_top != null) _pageba(_top).raiseEvent(null,"b4xpage_disappear");
_stack.remove(_pi);
_stack.add(_pi);
_display(_pi);
if (_pi._created == false) {
_pi._created = true;
_pageba(_pi).raiseEvent(null,"b4xpage_created",_pi._root);
}
_pageba(_pi).raiseEvent(null,"b4xpage_appear");
return "";
}
/** Puts the page's root in the container, creating it on the first show, with its title and menu. */
static void _display(_b4xpageinfo _pi) {
if (_pi._root == null) {
_pi._root = new B4XViewWrapper();
FrameLayout _panel = new FrameLayout(_activityba.getContext());
_panel.setLayoutParams(new FrameLayout.LayoutParams(Common.PerXToCurrent(100,_activityba),Common.PerYToCurrent(100,_activityba)));
_pi._root.setObject(_panel);
}
_container.removeAllViews();
ViewGroup _parent = (ViewGroup) ((android.view.View) _pi._root.getObject()).getParent();
if (_parent != null) _parent.removeView((android.view.View) _pi._root.getObject());
_container.addView((android.view.View) _pi._root.getObject());
_updatetitleandmenu();
}
static void _updatetitleandmenu() {
_b4xpageinfo _top = _gettoppage();
Activity _act = (Activity) _activityba.getContext();
_act.setTitle(_top._title.length() > 0 ? _top._title : _top._id);
_act.invalidateOptionsMenu();
}
/** Closes the page on top and shows the one before it again. */
public static String  _closepage(BA _ba,Object _page) throws Exception{
_b4xpageinfo _pi = _findbypage(_page);
if (_stack.size() < 2 || _pi != _gettoppage()) return "";
_stack.remove(_pi);
_pageba(_pi).raiseEvent(null,"b4xpage_disappear");
_b4xpageinfo _top = _gettoppage();
_display(_top);
_pageba(_top).raiseEvent(null,"b4xpage_appear");
return "";
}
public static String  _settitle(BA _ba,Object _page,String _title) throws Exception{
_b4xpageinfo _pi = _findbypage(_page);
_pi._title = _title;
if (_pi == _gettoppage()) _updatetitleandmenu();
return "";
}
public static String  _addmenuitem(BA _ba,Object _page,String _tag) throws Exception{
_b4xpageinfo _pi = _findbypage(_page);
_pi._menuitems.add(_tag);
if (_pi == _gettoppage()) _updatetitleandmenu();
return "";
}
/** The action bar menu shows the menu items of the page on top. */
public static String  _create_menu(BA _ba,Menu _menu) throws Exception{
_menu.clear();
if (_gettoppage() == null) return "";
for (String _tag : _gettoppage()._menuitems) _menu.add(_tag);
return "";
}
public static String  _menuclick(BA _ba,String _tag) throws Exception{
_pageba(_gettoppage()).raiseEvent(null,"b4xpage_menuclick",_tag);
return "";
}
public static String  _activity_resume(BA _ba) throws Exception{
if (_ba == _activityba && _gettoppage() != null) _pageba(_gettoppage()).raiseEvent(null,"activity_resume");
return "";
}
public static String  _activity_permissionresult(BA _ba,String _permission,boolean _result) throws Exception{
_pageba(_gettoppage()).raiseEvent(null,"b4xpage_permissionresult",_permission,_result);
return "";
}
/**
 * The back key closes the page on top, after B4XPage_CloseRequest where the page has it. On the
 * main page it is left to the activity, which ends.
 */
public static boolean  _activity_keypress(BA _ba,int _keycode) throws Exception{
if (_keycode != KeyEvent.KEYCODE_BACK || _stack.size() < 2) return false;
new ResumableSub_CloseRequest(_gettoppage()).resume(_ba, null);
return true;
}
public static class ResumableSub_CloseRequest extends BA.ResumableSub {
public ResumableSub_CloseRequest(_b4xpageinfo _pi) {
this._pi = _pi;
}
_b4xpageinfo _pi;
Object _answer = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// A page without B4XPage_CloseRequest closes at once.
if (_pageba(_pi).subExists("b4xpage_closerequest") == false) {
_answer = true;
break;
}
_answer = _pageba(_pi).raiseEvent(null,"b4xpage_closerequest");
if (_answer instanceof Common.ResumableSubWrapper) {
Common.WaitFor("complete", ba, this, _answer);
this.state = 2;
return;
}
break;

case 2:
this.state = 1;
_answer = result[0];
break;

case 1:
this.state = -1;
if (Boolean.TRUE.equals(_answer)) _closepage(ba,_pi._b4xpage);
break;
            }
        }
    }
}
}
