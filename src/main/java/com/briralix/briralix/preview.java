/*
 * A preview page that builds a fresh full-screen web view each time it appears. On each appear it
 * shows a non-cancelable progress dialog, clears the web view's cache, then logs and loads the
 * main page's preview URL. The dialog is hidden 13 seconds after a page finishes loading. Closing
 * the page asks for confirmation first: Yes clears the main page's preview URL and lets the close
 * go ahead, while No keeps the page open.
 */
package com.briralix.briralix;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import com.dere.hunj.Derefu;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

public class preview extends B4AClass.ImplB4AClass implements BA.SubDelegator {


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
    public main _main = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * The BA context is created only on the first call. Class globals run either through
     * reflection in shell mode or as the "class_globals" event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.preview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", preview.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public String  _b4xpage_appear() throws Exception{
WebViewWrapper _webview1 = null;
// False makes the dialog non-cancelable, so only the page-finished sub removes it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("loading your app, please wait..."),anywheresoftware.b4a.keywords.Common.False);
// A new WebView is created on every appear, and it replaces the one of the appear before.
_rootview.RemoveAllViews();
_webview1 = new WebViewWrapper();
// The "WebView1" event prefix routes this view's PageFinished event to _webview1_pagefinished.
_webview1.Initialize(ba,"WebView1");
_rootview.AddView(_webview1.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
WebViewExtras.addWebChromeClient(ba,_webview1.getObject(),"chrm");
_webview1.setJavaScriptEnabled(anywheresoftware.b4a.keywords.Common.True);
// The helper is given the new view on each appear, because the previous view has been removed.
_derefuhelper.wv = _webview1.getObject();
_derefuhelper.mywebviewset();
// Passing True also clears cached files on disk, so the preview URL is fetched again rather than
// served from cache.
WebViewExtras.clearCache(_webview1.getObject(),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("323068684",b4xpages._mainpage(ba)._previewurl,0);
_webview1.LoadUrl(b4xpages._mainpage(ba)._previewurl);
return "";
}
/**
 * The sub starts running at once, and the wrapper lets the caller wait for its result: True to
 * close, null otherwise.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(preview parent) {
this.parent = parent;
}
preview parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_result = 0;
// The dialog is modal. The empty cancel text means only Yes and No buttons are shown.
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Would you like to close the preview and go to main page?"),BA.ObjectToCharSequence("App Maker"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
if (true) break;

case 1:
this.state = 4;
// Any response other than POSITIVE goes through state 4 to -1, which returns null instead of True.
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The preview URL is cleared before returning True, so the main page no longer holds it after the
// close.
b4xpages._mainpage(ba)._previewurl = "";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Only stores the root view; the web view is built in B4XPage_Appear.
 */
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
_rootview = _root;
return "";
}
public String  _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_webviewextras = new WebViewExtras();
_derefuhelper = new Derefu();
return "";
}
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
   @Override
   public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// B4XPAGE_CREATED is the only sub dispatched directly; every other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
/**
 * Each page finish starts its own resumable sub, so several loads in a row each hide the dialog 13
 * seconds after their own finish.
 */
public void  _webview1_pagefinished(String _url) throws Exception{
new ResumableSub_WebView1_PageFinished(this,_url).resume(ba, null);
}
public static class ResumableSub_WebView1_PageFinished extends BA.ResumableSub {
public ResumableSub_WebView1_PageFinished(preview parent,String _url) {
this.parent = parent;
this._url = _url;
}
preview parent;
String _url;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The state is set to 1 before the return, so when the 13000 ms sleep ends, resume continues at
// case 1.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (13000));
this.state = 1;
return;
case 1:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

            }
        }
    }
}
}
