/*
 * Fetches a list of layout designs as a JSON array from a web API and shows one item panel per
 * design in a scroll view, where the user can preview a design and pick one to build an app from.
 * Page lifecycle events drive it: creation loads the "design" layout and adds a Rate menu item,
 * and each appearance clears the list, reloads it and requests a rewarded ad. Network work runs in
 * resumable subs whose resume methods are state machines that suspend on a "jobdone" wait and
 * continue from the saved state. State is shared through the main page object reached via
 * pagesModule (layout id, selected design, app counter, subscription flag, redirect URL), which
 * the selection flow reads to choose between building, asking for a subscription and showing the
 * login page.
 */
package com.briralix.briralix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class layouts extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every instance; filled once by loadHtSubs on the first innerInitialize and reused
	 * after that.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper root = null;
	public B4XViewWrapper.XUI xui = null;
	public ScrollViewWrapper _scdesigns = null;
	public ImageViewWrapper _imglayoutimage = null;
	public LabelWrapper _lbllayout = null;
	public ButtonWrapper _btnselect = null;
	public ImageViewWrapper _imgpreview = null;
	public LabelWrapper _label1 = null;
	public AdViewWrapper adView = null;
	public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
	public adshelper adsHelper = null;
	public PanelWrapper _pnlsubscribe = null;
	public main appMain = null;
	public starter starterModule = null;
	public b4xpages pagesModule = null;
	public b4xcollections collectionsModule = null;
	public httputils2service httpUtils = null;

private void innerInitialize(BA ba) throws Exception {
// A BA is created only once per instance, so a repeated call keeps the existing one.
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.briralix.briralix.layouts");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// In shell mode _class_globals is called by reflection; otherwise the same sub is reached by
// raising the class_globals event.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", layouts.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Ad callbacks only log or, when rewarded, show a toast; the empty string return follows the
 * string-returning sub convention.
 */
public String _ad_adclosed() throws Exception{
Common.LogImpl("36619137","Closed",0);
 return "";
}
public String _ad_adopened() throws Exception{
Common.LogImpl("36684673","Opened",0);
 return "";
}
public String _ad_failedtoreceivead(String errorMessage) throws Exception{
Common.LogImpl("36553601","Failed: " + errorMessage,0);
 return "";
}
public String _ad_receivead() throws Exception{
Common.LogImpl("36422529","Ad received. Now wait for the right moment to show the ad.",0);
 return "";
}
public String _ad_rewarded(Object reward) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("You are rewarded!!!"), true);
 return "";
}
public String _b4xpage_appear() throws Exception{

 // The dialog cannot be cancelled; _loaddesignsapi hides it about three seconds after the list
 // request ends, on success or failure.
 Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("loading..."),false);
// Clears items from an earlier appearance so reloading does not stack a second copy of the list.
_scdesigns.getPanel().RemoveAllViews();
_loaddesignsapi();
adsHelper._loadrewardedad("ca-app-pub-3940256099942544/5224354917");
// The check runs straight after the load request, so when the ad is not ready yet a second load is
// requested instead of showing it.
if (adsHelper._isrewardedadloaded()==false) {
Common.LogImpl("37077896","wait... loading reward ad",0);
adsHelper._loadrewardedad("ca-app-pub-3940256099942544/5224354917");
} else {
adsHelper._showrewardedad();
 };
 return "";
}
public String _b4xpage_created(B4XViewWrapper rt) throws Exception{
root = rt;
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading..."),false);
// root must be set first; loading "design" attaches the views that _scdesigns, _imgpreview and
// _pnlsubscribe wrap.
root.LoadLayout("design",ba);
_imgpreview.setVisible(Common.False);
_pnlsubscribe.setVisible(Common.False);
// The text "Rate" must match the string compared in _b4xpage_menuclick.
pagesModule._addmenuitem(ba,this,"Rate");
return "";
}
public String _b4xpage_menuclick(String item) throws Exception{
String _marketurl = "";
IntentWrapper _in = null;
if ((item).equals("Rate")) { 
// opens this app's page in the store
_marketurl = "market://details?id="+BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName"));
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW",_marketurl);
Common.StartActivity(ba,_in.getObject());
 };
return "";
}
public String _btnpreview_click() throws Exception{
ButtonWrapper _btn = null;
// The clicked button's tag is appended unchanged to the image base URL.
_btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba));
_imgpreview.setVisible(Common.True);
_downloadimage("http://media.layouts.example/app/sae/design/desktop/flat/images"+BA.ObjectToString(_btn.getTag()),_imgpreview);
return "";
}
public void _btnselect_click() throws Exception{
// Passing a null result starts the state machine at state 0.
new ResumableSub_btnSelect_Click(this).resume(ba, null);
}
/**
 * Each case sets the next state; a return suspends until Sleep or WaitFor resumes it, and a break
 * loops to the next state.
 */
public static class ResumableSub_btnSelect_Click extends BA.ResumableSub {
public ResumableSub_btnSelect_Click(layouts parent) {
this.parent = parent;
}
layouts parent;
ButtonWrapper _btn = null;
String[] _layoutdesign = null;
billingclassx _billing = null;
featureclass _fc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.Sleep(ba,this,100);
this.state = 25;
return;
case 25:
this.state = 1;
_btn = new ButtonWrapper();
_btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba));
Common.Msgbox(BA.ObjectToCharSequence(_btn.getTag()),BA.ObjectToCharSequence("kk"),ba);
// The tag is built as name:id; for a list item "7;a;b:Blue;img.png" the tag is "Blue:7;a;b" and
// the layout id becomes "7;a;b".
_layoutdesign = Regex.Split(":",BA.ObjectToString(_btn.getTag()));
parent.pagesModule._mainpage(ba)._layoutid = _layoutdesign[1];
if (true) break;

case 1:
// without the stored value the user is sent to the login page
this.state = 24;
if (parent.pagesModule._mainpage(ba)._redirecturl.length()>2) { 
this.state = 3;
}else {
this.state = 23;
}if (true) break;

case 3:
this.state = 4;
// selecteddesign needs at least six ";"-separated fields: field 0 is parsed as a number (e.g.
// "12.0" gives 12) and fields 4 and 5 have "/" replaced by "∑".
_layoutdesign = Regex.Split(";",parent.pagesModule._mainpage(ba)._selecteddesign);
// _checkmoreapps returns at its first wait, so the counter tested in state 4 still holds the value
// from before this request adds to it.
parent._checkmoreapps(parent.pagesModule._mainpage(ba)._user_id);
_billing = new billingclassx();
_billing._initialize(ba);
if (true) break;

case 4:
this.state = 21;
// A counter of zero builds the app without checking the subscription; any positive count requires
// subscribed to equal "yes" exactly.
if (parent.pagesModule._mainpage(ba)._counter >0) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
if (parent.pagesModule._mainpage(ba)._subscribed.equals("yes")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 18;
_fc = new featureclass();
_fc._initialize(ba);
_fc._createapk(parent.pagesModule._mainpage(ba)._appname,parent.pagesModule._mainpage(ba)._user_id,(int) Double.parseDouble(_layoutdesign[0]),(int) Double.parseDouble(_layoutdesign[0]),"en_US",_layoutdesign[4].replace("/","∑"),_layoutdesign[5].replace("/","∑"),"2",_layoutdesign[4].replace("/","∑"),"4.1");
if (true) break;

case 11:
this.state = 12;
Common.Msgbox(BA.ObjectToCharSequence("Please purchase subscription to build more apps"),BA.ObjectToCharSequence("App Maker"),ba);
if (true) break;

case 12:
this.state = 17;
// After the subscription message a rewarded ad is shown if already loaded, otherwise a new load is
// requested.
if (parent.adsHelper._isrewardedadloaded()) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
parent.adsHelper._showrewardedad();
if (true) break;

case 16:
this.state = 17;
Common.LogImpl("36357021","wait... loading reward ad",0);
parent.adsHelper._loadrewardedad("ca-app-pub-3940256099942544/5224354917");
if (true) break;

case 17:
this.state = 18;
if (true) break;

// States 17, 18, 21 and 24 only join branches back together before ending.
case 18:
this.state = 21;
if (true) break;

case 20:
this.state = 21;
_fc = new featureclass();
_fc._initialize(ba);
_fc._createapk(parent.pagesModule._mainpage(ba)._appname,parent.pagesModule._mainpage(ba)._user_id,(int) Double.parseDouble(_layoutdesign[0]),(int) Double.parseDouble(_layoutdesign[0]),"en_US",_layoutdesign[4].replace("/","∑"),_layoutdesign[5].replace("/","∑"),"2",_layoutdesign[4].replace("/","∑"),"4.1");
if (true) break;

case 21:
this.state = 24;
if (true) break;

case 23:
this.state = 24;
parent.pagesModule._showpage(ba,"Login");
if (true) break;

case 24:
this.state = -1;
if (true) break;

            }
        }
    }
}
public void _checkmoreapps(String userid) throws Exception{
new ResumableSub_checkmoreapps(this,userid).resume(ba, null);
}
// Counts the user's apps and adds that number to the main page counter.
public static class ResumableSub_checkmoreapps extends BA.ResumableSub {
public ResumableSub_checkmoreapps(layouts parent,String userid) {
this.parent = parent;
this.userid = userid;
}
layouts parent;
String userid;
httpjob _j = null;
int _top = 0;
JSONParser _jp = null;
List _apps = null;
int _i = 0;
String[] _entry = null;
String[] _fields = null;
int step11;
int limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("36750209","loading guys"+userid,0);
_j = new httpjob();
_j._initialize(ba,"",parent);
// The user id is appended to the query string without encoding.
_j._download("https://api.layouts.example/api/myapps?user_id="+userid);
_top = 0;
// Suspends here; the job finishing resumes state 11 with the job in result[0].
Common.WaitFor("jobdone", ba, this, _j);
this.state = 11;
return;
case 11:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
// A failed request skips parsing and goes through state 9 straight to the release in state 10.
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_apps = new List();
_apps = _jp.NextArray();
if (true) break;

case 4:
this.state = 7;
step11 = 1;
// An empty array gives a limit of -1, so the loop test in state 12 fails at once and the counter
// is left unchanged.
limit11 = _apps.getSize()-1;
_i = 0;
this.state = 12;
if (true) break;

case 6:
this.state = 13;
// Each element must contain ":" and its first part a ";" with a second field, or the index reads
// throw.
_entry = Regex.Split(":",BA.ObjectToString(_apps.Get(_i)));
Common.LogImpl("36750223","app is"+_entry[1],0);
_fields = Regex.Split(";",_entry[0]);
Common.LogImpl("36750226",_fields[1],0);
// Adds one per returned app, so three apps raise the counter by three.
parent.pagesModule._mainpage(ba)._counter = parent.pagesModule._mainpage(ba)._counter +1;
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
// The job is released on both the success and failure paths.
_j._release();
 if (true) break;

case 12:
this.state = 7;
// With step 1 this is just i <= limit; the general form also covers negative steps.
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = 0 + _i + step11;
if (true) break;
}
}
}
}
public String _class_globals() throws Exception{
// These wrappers are empty until a layout is loaded; adsHelper is created here but only
// initialized in _initialize.
root = new B4XViewWrapper();
xui = new B4XViewWrapper.XUI();
_scdesigns = new ScrollViewWrapper();
_imglayoutimage = new ImageViewWrapper();
_lbllayout = new LabelWrapper();
_btnselect = new ButtonWrapper();
_imgpreview = new ImageViewWrapper();
_label1 = new LabelWrapper();
adView = new AdViewWrapper();
interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
adsHelper = new adshelper();
_pnlsubscribe = new PanelWrapper();
return "";
}
public String _imglayoutimage_click() throws Exception{
ImageViewWrapper _i = null;
// Shows the tapped thumbnail's already loaded bitmap in the preview; tapping the preview hides it
// again.
_i = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) Common.Sender(ba));
_imgpreview.setVisible(Common.True);
_imgpreview.setBitmap(_i.getBitmap());
return "";
}
public String _imgpreview_click() throws Exception{
_imgpreview.setVisible(Common.False);
return "";
}
public String _imgx_click() throws Exception{
return "";
}
public Object _initialize(BA ba) throws Exception{
// Must run before adsHelper._initialize, because it creates this.ba and runs _class_globals, which
// creates adsHelper.
innerInitialize(ba);
adsHelper._initialize(this.ba);
return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception{
// Stores the sender so Common.Sender works inside the handler; any name other than B4XPAGE_CREATED
// returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public void _jobdone(httpjob _j) throws Exception{
}
public void _downloadimage(String _link,ImageViewWrapper _iv) throws Exception{
new ResumableSub_DownloadImage(this,_link,_iv).resume(ba, null);
}
// Downloads an image and shows it in the given image view.
public static class ResumableSub_DownloadImage extends BA.ResumableSub {
public ResumableSub_DownloadImage(layouts parent,String link,ImageViewWrapper iv) {
this.parent = parent;
this.link = link;
this.iv = iv;
}
layouts parent;
String link;
ImageViewWrapper iv;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download(link);
Common.WaitFor("jobdone", ba, this, _j);
// Resumes in state 7 once the job raises jobdone.
this.state = 7;
return;
case 7:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
// On success the downloaded bitmap goes into the image view passed in; on failure only the error
// message is logged.
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
iv.setBitmap(_j._getbitmap().getObject());
Common.LogImpl("36225928","got image",0);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("36225930",_j._errormessage,0);
 if (true) break;

case 6:
this.state = -1;
_j._release();
 if (true) break;
}
}
}
}
public void _loaddesignsapi() throws Exception{
new ResumableSub_loaddesignsapi(this).resume(ba, null);
}
// Fetches the layout list and adds one item panel per layout to the scroll view.
public static class ResumableSub_loaddesignsapi extends BA.ResumableSub {
public ResumableSub_loaddesignsapi(layouts parent) {
this.parent = parent;
}
layouts parent;
httpjob _j = null;
JSONParser _jp = null;
List _layouts = null;
int _top = 0;
int _i = 0;
String[] _entry = null;
String[] _fields = null;
Map _links = null;
PanelWrapper _pnl = null;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download("https://api.layouts.example/api/layouts");
Common.WaitFor("jobdone", ba, this, _j);
this.state = 9;
return;
case 9:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
// A failed request jumps to state 8, skipping the list but still releasing the job and hiding the
// dialog.
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_layouts = new List();
_layouts = _jp.NextArray();
_top = 0;
if (true) break;

case 4:
this.state = 7;
step10 = 1;
limit10 = _layouts.getSize()-1;
_i = 0;
this.state = 10;
if (true) break;

case 6:
this.state = 11;
_entry = Regex.Split(":",BA.ObjectToString(_layouts.Get(_i)));
Common.LogImpl("36291470",_entry[1],0);
// The part after ":" holds the display name in field 0 and the image path in field 1.
_fields = Regex.Split(";",_entry[1]);
Common.LogImpl("36291473",_fields[1],0);
_links = new Map();
_links.Initialize();
// fresh wrappers; loading the item layout fills these fields
parent._imglayoutimage = new ImageViewWrapper();
parent._lbllayout = new LabelWrapper();
parent._btnselect = new ButtonWrapper();
_pnl = new PanelWrapper();
_pnl.Initialize(ba,"");
// Loading the item layout points the parent fields at this panel's views, so the next three lines
// fill this item; after the loop they refer to the last item.
_pnl.LoadLayout("layoutitem",ba);
// The wrapper is passed now, so the download still targets this item even after the field is
// replaced in the next iteration.
parent._downloadimage("http://media.layouts.example/app/sae/design/desktop/flat/images"+_fields[1],parent._imglayoutimage);
parent._btnselect.setTag(_fields[0]+":"+_entry[0]);
parent._lbllayout.setText(BA.ObjectToCharSequence(_fields[0]));
// Each panel sits 5 dip from the left at _top, 90% of the screen wide and 40% high.
parent._scdesigns.getPanel().AddView((View) _pnl.getObject(),Common.DipToCurrent(5),_top,Common.PerXToCurrent(90f,ba),Common.PerYToCurrent(40f,ba));
// On a 2000 px high screen each item is 800 px, so three items sit at 0, 800 and 1600 and _top
// ends at 2400.
_top = _top+Common.PerYToCurrent(40f,ba);
Common.LogImpl("36291489",BA.NumberToString(_top),0);
 if (true) break;

case 7:
this.state = 8;
// The inner panel height adds one extra item height, e.g. 2400 + 800 = 3200 px.
parent._scdesigns.getPanel().setHeight(_top+Common.PerYToCurrent(40f,ba));
 if (true) break;

case 8:
this.state = -1;
_j._release();
// State 12 replaces the -1 before the return, so after the three-second sleep the dialog is
// hidden.
Common.Sleep(ba,this,3000);
this.state = 12;
return;
case 12:
this.state = -1;
Common.ProgressDialogHide();
 if (true) break;

case 10:
this.state = 7;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 6;
if (true) break;

case 11:
this.state = 10;
_i = 0 + _i + step10;
if (true) break;
}
}
}
}
}
