/*
 * A B4XPage that b4xpages drives: _initialize builds the page's BA and its field wrappers,
 * B4XPage_Created loads the "appmkerweb" layout into the given root and turns JavaScript on, and
 * each B4XPage_Appear loads the main page's _redirecturl into the WebView.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * "App Maker Web" page: a WebView that shows the backend address that login gave (the main page's
 * _redirecturl), loaded again each time the page appears.
 */
public class appmkerweb2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {


    /**
     * Sub lookup table shared by all instances. The first instance loads it by reflection, and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public WebViewWrapper _webview1 = null;
    public main _main = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * The BA is made only once per instance, so a second _initialize call reruns just
     * _class_globals, which replaces the root and WebView wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.appmkerweb2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", appmkerweb2.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * On the first show, b4xpages raises this after B4XPage_Created, so JavaScript is already on for
 * the first load.
 */
public String  _b4xpage_appear() throws Exception{
// Loads the backend address every time the page appears.
_webview1.LoadUrl(b4xpages._mainpage(ba)._redirecturl);
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("appmkerweb",ba);
_webview1.setJavaScriptEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_webview1 = new WebViewWrapper();
return "";
}
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
   @Override
   public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is matched here. Any other name, B4XPAGE_APPEAR included, returns
// SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
