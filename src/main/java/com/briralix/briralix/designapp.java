/*
 * A B4XPages page whose creation step loads the "designapp" layout, adds one tab from the
 * "appfeatures_new" layout, and fills lsfeature with six feature rows. Each row shows a readable
 * title and stores a short lowercase key as its value, such as "Video View" with "video", so an
 * item handler can branch on the key rather than the text. _initialize must run first so the BA
 * context exists before B4XPage_Created. callSub routes only the page-created event directly.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class designapp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share one sub-name map: the first instance to initialize fills it
     * by reflection over this class, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public TabHostWrapper _tabhost1 = null;
    public ListViewWrapper _lsfeature = null;
    public ListViewWrapper _lsmenu = null;
    public main _main = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built once per instance; a repeat call skips this block but still
        // reruns class globals below, which replaces every view wrapper with a fresh, unbound one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.designapp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.briralix.briralix.designapp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Root must be assigned before LoadLayout runs on it; the AddTab and AddSingleLine2 calls then
 * depend on the loaded layouts having set TabHost1 and lsfeature, which class globals left as
 * empty wrappers.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
 //BA.debugLine="Public Sub B4XPage_Created (Root1 As B4XView)";
 //BA.debugLine="Root = Root1";
_root = _root1;
 //BA.debugLine="Root.LoadLayout(\"designapp\") ' Load the layout fi";
_root.LoadLayout("designapp",ba);
 //BA.debugLine="TabHost1.AddTab(\"App Features\", \"appfeatures_new\"";
_tabhost1.AddTab(ba,"App Features","appfeatures_new");
 //BA.debugLine="lsfeature.AddSingleLine2(\"Webview\",\"webview\")";
_lsfeature.AddSingleLine2(BA.ObjectToCharSequence("Webview"),(Object)("webview"));
 //BA.debugLine="lsfeature.AddSingleLine2(\"Video View\",\"video\")";
_lsfeature.AddSingleLine2(BA.ObjectToCharSequence("Video View"),(Object)("video"));
 //BA.debugLine="lsfeature.AddSingleLine2(\"Audio/Music Player\",\"a";
_lsfeature.AddSingleLine2(BA.ObjectToCharSequence("Audio/Music Player"),(Object)("audio"));
 //BA.debugLine="lsfeature.AddSingleLine2(\"About Us Page\",\"about\")";
_lsfeature.AddSingleLine2(BA.ObjectToCharSequence("About Us Page"),(Object)("about"));
 //BA.debugLine="lsfeature.AddSingleLine2(\"Map\",\"map\")";
_lsfeature.AddSingleLine2(BA.ObjectToCharSequence("Map"),(Object)("map"));
 //BA.debugLine="lsfeature.AddSingleLine2(\"Contact Us Page\",\"conta";
_lsfeature.AddSingleLine2(BA.ObjectToCharSequence("Contact Us Page"),(Object)("contact"));
 //BA.debugLine="End Sub";
return "";
}
public String  _btnfeature_click() throws Exception{
 //BA.debugLine="Private Sub btnfeature_click";
 //BA.debugLine="End Sub";
return "";
}
public String  _btnmenu_click() throws Exception{
 //BA.debugLine="Private Sub btnmenu_click";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only creates empty wrappers; they point at real views once a loaded layout binds them.
 */
public String  _class_globals() throws Exception{
 //BA.debugLine="Private Root As B4XView";
_root = new B4XViewWrapper();
 //BA.debugLine="Private xui As XUI";
_xui = new B4XViewWrapper.XUI();
 //BA.debugLine="Private TabHost1 As TabHost";
_tabhost1 = new TabHostWrapper();
 //BA.debugLine="Private lsfeature As ListView";
_lsfeature = new ListViewWrapper();
 //BA.debugLine="Private lsmenu As ListView";
_lsmenu = new ListViewWrapper();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns this instance, so the caller can store it after initialization.
 */
public Object _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _lsmenu_itemclick(int _position,Object _value) throws Exception{
 //BA.debugLine="Sub lsmenu_ItemClick (Position As Int, Value As Ob";
 //BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender first, so that Sender read inside the called sub returns it.
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here, casting args[0] to the page root; any other name
// returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
