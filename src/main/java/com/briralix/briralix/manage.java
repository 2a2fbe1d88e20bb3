/*
 * A page that shows a web view with a banner ad below it and a "Rate" menu item. On creation it
 * shows a progress dialog, loads the "manage" layout, gives the web view a chrome client and
 * JavaScript, and passes it to the Derefu helper. About three seconds later it places a banner at
 * the bottom of the page, sized by screen size and orientation. Each time the page appears, the
 * web view loads the main page's redirect URL. When a page finishes loading, the dialog is hidden.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import com.dere.hunj.Derefu;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

public class manage extends B4AClass.ImplB4AClass implements BA.SubDelegator {


    /**
     * Static, so it is shared by every instance: the first initialization fills it through
     * loadHtSubs, and later instances reuse the same table.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _rootview = null;
    public B4XViewWrapper.XUI _xui = null;
    public WebViewExtras _webviewextras = null;
    public Derefu _derefuhelper = null;
    public WebViewWrapper _webview1 = null;
    public AdViewWrapper _adview = null;
    public main _main = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * The BA context is created only on the first call. Class globals run either through
     * reflection in shell mode or as the "class_globals" event, so the wrapper fields exist before
     * the page events use them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.manage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", manage.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public void _b4xpage_created(B4XViewWrapper _root1) throws Exception{
new ResumableSub_B4XPage_Created(this,_root1).resume(ba, null);
}
/**
 * Each case sets the next state before it breaks or returns. A return after Sleep suspends the sub
 * until BA calls resume again.
 */
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
public ResumableSub_B4XPage_Created(com.briralix.briralix.manage parent,B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
com.briralix.briralix.manage parent;
B4XViewWrapper _root1;
int _height = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._rootview = _root1;
// The second argument True makes the dialog cancelable; otherwise it stays up until
// _webview1_pagefinished hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading please wait..."),anywheresoftware.b4a.keywords.Common.True);
parent._rootview.LoadLayout("manage",ba);
// "chrm" is the event prefix for the chrome client's events.
WebViewExtras.addWebChromeClient(ba,parent._webview1.getObject(),"chrm");
parent._webview1.setJavaScriptEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._derefuhelper.wv = parent._webview1.getObject();
parent._derefuhelper.mywebviewset();
// Sleep hands control back at once, and resume continues at case 15 about 3000 ms later.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (3000));
this.state = 15;
return;

case 15:
this.state = 1;
parent._adview.Initialize2(ba,"BannerAd","ca-app-pub-0000000000000000/0000000000",AdViewWrapper.SIZE_SMART_BANNER);
_height = (int) (0);
if (true) break;

case 1:
// Banner height depends on screen size and orientation
this.state = 14;
// Screens under 6 inches take the phone path (states 3 to 11); larger screens go to state 13 and
// get 90 dip.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).getApproximateScreenSize()<6) { 
this.state = 3;
}else {
this.state = 13;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// A 100%x greater than 100%y means landscape, which gets 32 dip. Portrait, or a square screen,
// gets 50 dip. For example, a 5-inch phone held upright ends in state 8 with 50 dip.
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 11;
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
if (true) break;

case 8:
this.state = 11;
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
if (true) break;

case 11:
this.state = 14;
if (true) break;

case 13:
this.state = 14;
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
if (true) break;

case 14:
this.state = -1;
// The banner spans the full width, and its top sits at 100%y minus _height so it fills the bottom
// edge. For example, on a 1920 px tall screen at density 3, a 50 dip banner is 150 px high and its
// top is at 1770.
parent._rootview.AddView(parent._adview.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_height),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_height);
parent._adview.LoadAd();
// The "Rate" tag is the one _b4xpage_menuclick compares against.
b4xpages._addmenuitem(ba,parent,"Rate");
if (true) break;
         }
    }
}
}
public String  _b4xpage_appear() throws Exception{
// This runs on every appear, so returning to the page reloads the redirect URL.
_webview1.LoadUrl(b4xpages._mainpage(ba)._redirecturl);
return "";
}
public String  _b4xpage_menuclick(String _tag) throws Exception{
String _packagename = "";
String _url = "";
IntentWrapper _marketintent = null;
// Any other tag does nothing. The package name is read from BA's static packageName field and
// turned into a market: URL for a VIEW intent.
if ((_tag).equals("Rate")) {
_packagename = BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName"));
_url = "market://details?id="+_packagename;
_marketintent = new IntentWrapper();
_marketintent.Initialize("android.intent.action.VIEW",_url);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_marketintent.getObject()));
}
return "";
}
public String  _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_webviewextras = new WebViewExtras();
_derefuhelper = new Derefu();
_webview1 = new WebViewWrapper();
_adview = new AdViewWrapper();
return "";
}
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _webview1_pagefinished(String _url) throws Exception{
// Hides the dialog shown in B4XPage_Created, and does so on every page finish, including later
// navigations.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
   @Override
   public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No sub is dispatched by name here; after recording the sender, the call always returns
// SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
