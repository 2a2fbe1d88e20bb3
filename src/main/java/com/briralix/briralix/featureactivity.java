/*
 * Runs an app-builder page that lists the features added to the current app and lets the user
 * build, preview or rate that app. Each time the page appears, the list is cleared and two
 * background HTTP downloads start. One fills _lsfeatures from semicolon-separated entries. The
 * other finds the current app among the user's apps and stores its preview key in _preview, which
 * the preview button later reads. The main page's _app_id, _user_id and _previewurl are shared
 * with other pages. _initialize must run before the page is created, so that ba and the global
 * fields exist.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

public class featureactivity extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's sub methods. It is filled on the first initialization and
     * reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only when ba is still null, then resets every global through class_globals.
     * In shell mode that reset is invoked by reflection instead of raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.featureactivity");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", featureactivity.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _rootview = null;
public B4XViewWrapper.XUI _xui = null;
public Phone _phone = null;
public String _text = "";
public ButtonWrapper _btnbuild = null;
public ListViewWrapper _lsfeatures = null;
public AdViewWrapper.InterstitialAdWrapper _iad = null;
public AdViewWrapper _adview = null;
public Timer _timer1 = null;
public String _preview = "";
public com.briralix.briralix.main _main = null;
public com.briralix.briralix.starter _starter = null;
public com.briralix.briralix.b4xpages _b4xpages = null;
public com.briralix.briralix.b4xcollections _b4xcollections = null;
public com.briralix.briralix.httputils2service _httputils2service = null;

/**
 * The views created here are bound to real controls only when b4xpage_created loads the layout.
 */
public String _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_phone = new Phone();
_text = "";
_btnbuild = new ButtonWrapper();
_lsfeatures = new ListViewWrapper();
_iad = new AdViewWrapper.InterstitialAdWrapper();
_adview = new AdViewWrapper();
_timer1 = new Timer();
_preview = "";
return "";
}
public String _b4xpage_menuclick(String _tag) throws Exception{
// Only the "Rate" tag, registered in b4xpage_created, is handled; any other menu tag does nothing.
if (_tag.equals("Rate")) {
// Opens this app's store page
String _url = "market://details?id="+BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA", "packageName"));
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW",_url);
Common.StartActivity(ba,_i.getObject());
}
return "";
}
public String _btnaddfeature_click() throws Exception{
b4xpages._showpage(ba,"Select Features");
return "";
}
public String _btnbuild_click() throws Exception{
// An empty list blocks the build with a message, and the page stays open.
if (_lsfeatures.getSize()<1) { 
Common.Msgbox(BA.ObjectToCharSequence("You must add at least one feature before building your app"),BA.ObjectToCharSequence("App Maker"),ba);
 }else {
featureclass _fc = new featureclass();
_fc._initialize(ba);
// The build request takes its app and user ids from the main page; the remaining arguments are
// fixed literals, and the parsed "1" becomes the int 1.
_fc._compileapp(b4xpages._mainpage(ba)._app_id,b4xpages._mainpage(ba)._appname,"android.buildsite.example","android","ionic",b4xpages._mainpage(ba)._user_id,"admin",(int) (Double.parseDouble("1")),"pending");
Common.Msgbox(BA.ObjectToCharSequence("Your app is being built, you will get a notification once its ready"),BA.ObjectToCharSequence("App Maker"),ba);
// Navigation to My Apps happens straight away, without waiting for the build to finish.
b4xpages._showpage(ba,"My Apps");
 }
return "";
}
public String _btnmanage_click() throws Exception{
b4xpages._showpage(ba,"Manage Features");
return "";
}
public void  _btnpreview_click() throws Exception{
// Calling resume with a null result runs the state machine from state 0 until it sleeps or ends.
ResumableSub_btnPreview_Click rsub = new ResumableSub_btnPreview_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnPreview_Click extends BA.ResumableSub {
public ResumableSub_btnPreview_Click(com.briralix.briralix.featureactivity parent) {
this.parent = parent;
}
com.briralix.briralix.featureactivity parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// A _preview of two characters or fewer jumps to state 4, so nothing is opened; this also happens
// if loadpreview has not set it yet.
if (parent._preview.length()>2) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// _previewurl is set before the one-second sleep, so it is in place when the Preview App page
// opens.
b4xpages._mainpage(ba)._previewurl = "https://android.buildsite-info.example/var/apps/overview/index-prod.html#/"+parent._preview;
// Resumes in state 5 after the delay
Common.Sleep(ba,this,1000);
this.state = 5;
return;
case 5:
this.state = 4;
b4xpages._showpage(ba,"Preview App");
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
public String _btnrate_click() throws Exception{
// Same store-page intent as the Rate menu item.
String _url = "market://details?id="+BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA", "packageName"));
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW",_url);
Common.StartActivity(ba,_i.getObject());
return "";
}
/**
 * Callback for an in-app review; it shows a toast and writes a log entry.
 */
public String  _inappreview_oncomplete() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("OnComplete"),Common.True);
Common.LogImpl("320905989","OnComplete",0);
return "";
}
/**
 * Error callback for the in-app review; it shows the error text in a toast and in the log.
 */
public String  _inappreview_onerror(String _error) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("OnError: "+_error),Common.True);
Common.LogImpl("320971522","OnError: "+_error,0);
return "";
}
public Object  _initialize(BA _ba) throws Exception{
 innerInitialize(_ba);
return this;
}
public void  _loadaddedfeatures(String _app_id) throws Exception{
ResumableSub_loadaddedfeatures rsub = new ResumableSub_loadaddedfeatures(this,_app_id);
rsub.resume(ba, null);
}
public static class ResumableSub_loadaddedfeatures extends BA.ResumableSub {
public ResumableSub_loadaddedfeatures(com.briralix.briralix.featureactivity parent,String _app_id) {
this.parent = parent;
this._app_id = _app_id;
}
com.briralix.briralix.featureactivity parent;
String _app_id;
httpjob _job = null;
JSONParser _jsonparser = null;
List _features = null;
int _i = 0;
String _value = "";
String[] _fields = null;
/**
 * The loop limit and step are kept as fields, so they survive across the return for WaitFor.
 */
int limit1;
int step2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job = new httpjob();
_job._initialize(ba,"",parent);
_job._download("https://siberian.buildsite.example/api/addedfeatures?app_id="+_app_id);
// Resumes in state 15 with the finished job
Common.WaitFor("jobdone", ba, this, _job);
this.state = 15;
return;
case 15:
this.state = 1;
_job = (httpjob) result[0];
break;

case 1:
this.state = 14;
// On a failed download the flow goes to state 14, which only releases the job and leaves the list
// unchanged.
if (_job._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
// From here any exception moves the flow to state 12. That skips ProgressDialogHide and ends in
// state 14, which releases the job.
this.catchState = 12;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 12;
_jsonparser = new JSONParser();
_jsonparser.Initialize(_job._getstring());
_features = new List();
_features = _jsonparser.NextArray();
break;

case 7:
this.state = 10;
this.step2 = 1;
// The limit is the array size minus 1; an empty array gives -1, so the loop body never runs.
this.limit1 = _features.getSize()-1;
_i = 0;
this.state = 16;
break;

case 16:
this.state = 10;
if ((step2 > 0 && _i <= limit1) || (step2 < 0 && _i >= limit1)) this.state = 9;
break;

case 17:
this.state = 16;
_i = 0 + _i + step2;
break;

case 9:
this.state = 17;
_value = BA.ObjectToString(_features.Get(_i));
// Quotes are stripped before splitting. For example, "12";"x";"Maps" becomes ["12","x","Maps"],
// adding the line "Maps" with "Feature ID:12" and return value "12". An entry with fewer than
// three fields throws, and state 12 catches it.
_fields = Regex.Split(";",_value.replace("\"",""));
parent._lsfeatures.AddTwoLines2(BA.ObjectToCharSequence(_fields[2]),BA.ObjectToCharSequence("Feature ID:"+_fields[0].replace("]","")),_fields[0].replace("]",""));
break;

case 10:
this.state = 13;
Common.ProgressDialogHide();
break;

case 12:
this.state = 13;
this.catchState = 0;
break;

case 13:
this.state = 14;
this.catchState = 0;
break;

case 14:
this.state = -1;
_job._release();
break;

            }
        }
        } 
        catch (Exception e) {
			// With catchState 0 there is no handler in scope, so the exception leaves the sub.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);
		}
    }
}
}
public String  _timer1_tick() throws Exception{
// Disabling the timer on its first tick makes each enabling fire only once.
_timer1.setEnabled(Common.False);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched directly; every other name returns the SubNotFound marker.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public void _jobdone(httpjob _job) throws Exception {
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_rootview = _root1;
// Loading the layout binds the declared views, such as _lsfeatures.
_rootview.LoadLayout("featureactivity",ba);
// The timer gets a 10-second interval but is left disabled.
_timer1.Initialize(ba,"Timer1",(long) (10000));
_lsfeatures.getTwoLinesLayout().Label.setTextColor(Colors.Black);
_iad.Initialize(ba,"iad","ca-app-pub-0000000000000000/0000000000");
_iad.LoadAd(ba);
b4xpages._addmenuitem(ba,this,"Rate");
return "";
}
public String  _b4xpage_appear() throws Exception{
// Clearing first keeps repeated appearances from duplicating entries.
_lsfeatures.Clear();
// This only catches exceptions thrown before the download's first wait, because the rest runs
// later on resume.
try {
_loadaddedfeatures(b4xpages._mainpage(ba)._app_id);
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
 }
// Runs alongside the feature download, so _preview may still be unset when the page is shown.
_loadpreview();
return "";
}
public static class ResumableSub_loadpreview extends BA.ResumableSub {
public ResumableSub_loadpreview(com.briralix.briralix.featureactivity parent) {
this.parent = parent;
}
com.briralix.briralix.featureactivity parent;
httpjob _job = null;
JSONParser _jsonparser = null;
List _apps = null;
int _i = 0;
String[] _entry = null;
String[] _fields = null;
int limit5;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job = new httpjob();
_job._initialize(ba,"",parent);
_job._download("https://siberian.buildsite.example/api/myapps?user_id="+b4xpages._mainpage(ba)._user_id);
// Resumes in state 13 with the finished job
Common.WaitFor("jobdone", ba, this, _job);
this.state = 13;
return;
case 13:
this.state = 1;
_job = (httpjob) result[0];
break;

case 1:
this.state = 12;
if (_job._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_jsonparser = new JSONParser();
_jsonparser.Initialize(_job._getstring());
_apps = new List();
_apps = _jsonparser.NextArray();
break;

case 4:
this.state = 11;
this.step6 = 1;
this.limit5 = _apps.getSize()-1;
_i = 0;
this.state = 14;
break;

case 14:
this.state = 11;
if ((step6 > 0 && _i <= limit5) || (step6 < 0 && _i >= limit5)) this.state = 6;
break;

case 15:
this.state = 14;
_i = 0 + _i + step6;
break;

case 6:
this.state = 7;
// An entry is split on ":" and its first part on ";". For example, "5;Shop:x:abc" gives entry
// ["5;Shop","x","abc"] and fields ["5","Shop"]. When _app_id is "5", _preview becomes "abc". An
// entry with fewer than three ":" parts throws, and no catch state is set here.
_entry = Regex.Split(":",BA.ObjectToString(_apps.Get(_i)));
_fields = Regex.Split(";",_entry[0]);
Common.LogImpl("321102607","app is"+_entry[1],0);
break;

case 7:
this.state = 10;
// The loop does not stop at a match, so the last matching app sets _preview.
if (b4xpages._mainpage(ba)._app_id.equals(_fields[0])) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
parent._preview = _entry[2];
break;

case 10:
this.state = 15;
break;

case 11:
this.state = 12;
break;

case 12:
this.state = -1;
// Reached on both success and failure, so the job is released in either case.
_job._release();
break;

            }
        }
    }
}
public void  _loadpreview() throws Exception{
// Runs until the WaitFor and returns, leaving the rest of the work to the jobdone resume.
ResumableSub_loadpreview rsub = new ResumableSub_loadpreview(this);
rsub.resume(ba, null);
}
}
