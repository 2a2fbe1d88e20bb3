/*
 * Drives an app-creation page: once initialized, it builds its view from a layout, adds a banner
 * ad sized to the screen, sets up a ten-slide image slider and billing, and handles button and
 * menu events. _initialize must run first, because it creates the BA context and, through
 * _class_globals, the wrapper objects that _b4xpage_created then initializes. A valid app name
 * typed by the user is passed to the main page before the App Design page is shown. Slider images
 * are loaded on request from assets by a resumable sub, sized to the slider's image view.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class createapp extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Sub-method lookup table shared by all instances; it is filled from the first instance's
	 * class and reused by every later instance.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Creates the BA context only once per instance, then runs class_globals by reflection in
	 * shell mode or as a raised event otherwise, so the fields receive fresh wrappers.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(_ba, this, htSubs, "com.briralix.briralix.createapp");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(this.ba))
			this.getClass().getMethod("_class_globals", com.briralix.briralix.createapp.class).invoke(this, new Object[] {null});
		else
			this.ba.raiseEvent2(null, true, "class_globals", false);
	}

 public Common __c = null;
public B4XViewWrapper rootView = null;
public B4XViewWrapper.XUI xui = null;
public String label = "";
public String _app_id = "";
public String cachedText = "";
public String _user_id = "";
public int counter = 0;
public EditTextWrapper _txtappname = null;
public AdViewWrapper bannerAd = null;
public imageslider _imageslider1 = null;
public PanelWrapper _pnltutorial = null;
public billingclassx billing = null;
public main mainModule = null;
public starter starterModule = null;
public b4xpages pagesModule = null;
public b4xcollections collectionsModule = null;
public httputils2service httpService = null;
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
rootView = _root;
_root.LoadLayout("createapp",ba);
bannerAd.Initialize2(ba,"BannerAd","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",AdViewWrapper.SIZE_SMART_BANNER);
 // banner height depends on screen size and orientation
int _bannerheight = 0;
// Screens under 6 inches get 32dip in landscape (width greater than height) and 50dip in portrait;
// larger screens get 90dip.
if (Common.GetDeviceLayoutValues(ba).getApproximateScreenSize()<6) { 
if (Common.PerXToCurrent((float) (100),ba)>Common.PerYToCurrent((float) (100),ba)) { 
_bannerheight = Common.DipToCurrent((int) (32));}
else {
_bannerheight = Common.DipToCurrent((int) (50));};
 }else {
_bannerheight = Common.DipToCurrent((int) (90));
 };
// The banner is pinned to the bottom with a 10dip gap. For example, with a 800px page, density 1
// and a 50dip banner, the top is 800-50-10 = 740.
rootView.AddView((android.view.View)(bannerAd.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (100),ba)-_bannerheight-Common.DipToCurrent((int) (10))),Common.PerXToCurrent((float) (100),ba),_bannerheight);
bannerAd.LoadAd();
b4xpages._addmenuitem(ba,(Object)(this),"Rate");
_pnltutorial.setVisible(__c.False);
_imageslider1.SlideCount = (int) (10);
billing._initialize(ba);
_btnnext_click();
return "";
}
public String  _b4xpage_menuclick(String _tag) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
// Only the Rate tag matches case 0; any other tag falls through and nothing happens.
switch (BA.switchObjectToInt(_tag,"Rate")) {
case 0: {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// The store link is built from BA's static packageName, read by reflection, so it points at this
// app's own listing.
_in.Initialize("android.intent.action.VIEW","market://details?id="+BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName")));
__c.StartActivity(ba,(Object)(_in.getObject()));
 break;
}
}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public String  _btnclose_click() throws Exception{
_pnltutorial.setVisible(__c.False);
return "";
}
public String  _btncreate_click() throws Exception{
// The design choice and ads are reset on every tap, even when the name is then rejected.
b4xpages._mainpage(ba)._selecteddesign = "None";
billing._resetads();
// Accepts only names of 7 to 29 characters that pass isValidAppName. For example, a 6-letter name
// fails the first length test.
if (_txtappname.getText().length()>6 && isValidAppName(_txtappname.getText()) && _txtappname.getText().length()<30) { 
b4xpages._mainpage(ba)._appname = _txtappname.getText();
b4xpages._showpage(ba,"App Design");
 }else {
__c.Msgbox(BA.ObjectToCharSequence("App name should have between 6 and 30 letters without any symbols"),BA.ObjectToCharSequence("App Maker"),ba);
 };
return "";
}
public String  _btnnext_click() throws Exception{
_imageslider1.nextImage();
return "";
}
public String  _btnprev_click() throws Exception{
_imageslider1.prevImage();
return "";
}
public String  _btntutorial_click() throws Exception{
_pnltutorial.setVisible(__c.True);
return "";
}

public Common.ResumableSubWrapper _imageslider1_getimage(final int _index) throws Exception{
ResumableSub_ImageSlider1_GetImage rsub = new ResumableSub_ImageSlider1_GetImage(this,_index);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ImageSlider1_GetImage extends BA.ResumableSub {
public ResumableSub_ImageSlider1_GetImage(com.briralix.briralix.createapp parent,int _index) {
this.parent = parent;
this._index = _index;
}
com.briralix.briralix.createapp parent;
int _index;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State 0 is the working state. It is set to -1 before the work, so the body runs once and
        // a later resume exits through the break.
        int state = this.state;
        if (state == -1) {
            break;
        }
        if (state != 0) {
            continue;
        }
        this.state = -1;
        // slide images are stored in the assets as appmk1.png, appmk2.png, ...
        String _filename = "appmk" + Common.SmartStringFormatter("", _index + 1) + ".png";
        // The bitmap is resized to the image view's current size, with the true flag keeping its
        // aspect ratio.
        int _width = parent._imageslider1.imageView.getWidth();
        int _height = parent._imageslider1.imageView.getHeight();
        Common.ReturnFromResumableSub(this, B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), _filename, _width, _height, true));
        return;
    }
    Common.ReturnFromResumableSub(this, null);
}
}
public String  _class_globals() throws Exception{
// Recreates every wrapper field. It is reached from innerInitialize, so _b4xpage_created depends
// on it having run.
rootView = new B4XViewWrapper();
xui = new B4XViewWrapper.XUI();
label = "";
_app_id = "";
cachedText = "";
_user_id = "";
counter = 0;
_txtappname = new EditTextWrapper();
bannerAd = new AdViewWrapper();
_imageslider1 = new imageslider();
_pnltutorial = new PanelWrapper();
billing = new billingclassx();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public boolean  isValidAppName(String _name) throws Exception{
// Under the B4J dev tool the (?U) flag makes \p{Alpha} Unicode-aware; otherwise the plain pattern
// is used. Either way the pattern requires one or more alphabetic characters.
String _strregex = Common.IsDevTool("B4J") ? "(?U)" + "\\p{Alpha}+" : "\\p{Alpha}+";
return Regex.IsMatch(_strregex,_name);
}
}
