/*
 * Shows a page that lists features fetched from a server and lets the user add one of them to the
 * current app. When the page is created it loads the layout, opens a loading dialog the user
 * cannot cancel, and places a banner ad. Each time the page appears it refills the list and loads
 * an interstitial ad; loadfeatures fetches the icons one at a time and hides the dialog at the
 * end. A tap first runs checkpositions, which leaves the last position the server returned in the
 * shared _position field, and then addfeature posts the feature at the next position. Each
 * asynchronous method is a ResumableSub: its resume loops over a switch on state and returns
 * whenever it must wait.
 */
package com.briralix.briralix;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class driven by the B4A runtime: its subs are found by reflection through htSubs, and each
 * asynchronous sub is a nested ResumableSub holding a reference back to this instance.
 */
public class features extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so it is shared by every instance and loaded only the first time any instance
	 * initializes.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	/**
	 * Written by checkpositions with the last position it reads, and then incremented by the item
	 * click before being sent to the server as text.
	 */
	public int _position = 0;
	public ListViewWrapper _lsfeatures = null;
	public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
	public AdViewWrapper _bannerad = null;
	public main _main = null;
	public starter _starter = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;

	/**
	 * Creates the BA only on the first call, so calling it again reuses the existing BA and only
	 * reruns class_globals. Every wrapper field stays null until class_globals runs.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		 if (ba == null) {
			 ba = new BA(_ba, this, htSubs, "com.briralix.briralix.features");
			 if (htSubs == null) {
				 ba.loadHtSubs(this.getClass());
				 htSubs = ba.htSubs;
			 }

		 }
		 // In shell mode class_globals is called through reflection; otherwise it is raised as an
		 // event through the BA.
		 if (BA.isShellModeRuntimeCheck(ba)) {
			 this.getClass().getMethod("_class_globals", features.class).invoke(this, new Object[] {null});
		 } else {
			 ba.raiseEvent2(null, true, "class_globals", false);
		 }
	 }

	public Object _initialize(BA _ba) throws Exception {
		innerInitialize(_ba);
		return this;
	}

	public String _b4xpage_appear() throws Exception{
// Clearing first keeps the list from filling with duplicates when the page appears again. The
// interstitial is also initialized and reloaded on every appearance.
this._lsfeatures.Clear() ;
_loadfeatures();
_interstitialad.Initialize(ba,"iad","ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
_interstitialad.LoadAd(ba);
		return "";
	}

	public void _jobdone(httpjob _jb) throws Exception{
	}

	/**
	 * Starts the resumable sub and returns as soon as that sub reaches its first wait, so the
	 * click handler does not block.
	 */
	public void  _lsfeatures_itemclick(int _index,Object _value) throws Exception{
ResumableSub_lsfeatures_itemclick rsub = new ResumableSub_lsfeatures_itemclick(this,_index,_value);
rsub.resume(ba, null);
}
// Waits for the app's feature positions, then adds the tapped feature after the last one.
public static class ResumableSub_lsfeatures_itemclick extends BA.ResumableSub {
       public ResumableSub_lsfeatures_itemclick(features parent,int _index,Object _value) {
           this.parent = parent;
           this._index = _index;
           this._value = _value;
       }
       features parent;
       int _index;
       Object _value;
String _feature = "";
String[] _parts = null;
boolean _positionsread = false;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {

           while (true) {
               switch (state) {
                   case -1:
return;

case 0:
this.state = 1;
// The value comes from loadfeatures and has the form "name:iconid;optionid". For "Chat:7;12",
// _parts[1] is "7;12", and that is stored on the main page.
_feature = BA.ObjectToString(_value);
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_value));
b4xpages._mainpage(ba)._optiondesign = _parts[(int) (1)];
// Suspends until the positions request has finished, and resumes in state 2 with its success in
// result[0], so the increment below uses the position that the server returned.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._checkpositions());
this.state = 2;
return;
case 2:
this.state = 1;
// result[0] is the Boolean that checkpositions passes to ReturnFromResumableSub.
_positionsread = (Boolean) result[0];
if (true) break;

case 1:
this.state = -1;
// A failed positions request adds nothing.
if (_positionsread) {
// With the example "7;12" and a last server position of 3, this sends option_id 12, icon_id 7 and
// position "4". The parts are parsed as doubles and then cast, so "12.0" also yields 12.
parent._position = (int) (parent._position+1);
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(";",b4xpages._mainpage(ba)._optiondesign);
parent._addfeature((int)(Double.parseDouble(_parts[(int) (1)])),(int)(Double.parseDouble(_parts[(int) (0)])),b4xpages._mainpage(ba)._app_id,BA.NumberToString(parent._position),"1",_feature);
}
if (true) break;

            }
        }
    }
}
/**
 * Runs on every initialize: it resets _position to 0 and replaces each wrapper, so earlier views
 * and ads are dropped.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_position = 0;
_lsfeatures = new ListViewWrapper();
_interstitialad = new AdViewWrapper.InterstitialAdWrapper();
_bannerad = new AdViewWrapper();
return "";
}
/**
 * Fire-and-forget: the caller resumes right away, while the request, message and navigation happen
 * later.
 */
public void  _addfeature(int _option_id,int _icon_id,String _app_id,String _position,String _is_active,String _passedvalue) throws Exception{
ResumableSub_addfeature rsub = new ResumableSub_addfeature(this,_option_id,_icon_id,_app_id,_position,_is_active,_passedvalue);
rsub.resume(ba, null);
}
// Registers the selected feature on the server, then shows an interstitial ad and the features page.
public static class ResumableSub_addfeature extends BA.ResumableSub {
       public ResumableSub_addfeature(features parent,int _option_id,int _icon_id,String _app_id,String _position,String _is_active,String _passedvalue) {
           this.parent = parent;
           this._option_id = _option_id;
           this._icon_id = _icon_id;
           this._app_id = _app_id;
           this._position = _position;
           this._is_active = _is_active;
           this._passedvalue = _passedvalue;
       }
       features parent;
       int _option_id;
       int _icon_id;
       String _app_id;
       String _position;
       String _is_active;
       String _passedvalue;

       httpjob _j = null;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {

           while (true) {
               switch (state) {
                   case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(ba,"",parent);
// Sends a POST with an empty body. All parameters go in the query string exactly as given, with
// is_active fixed by the caller.
_j._poststring("https://api.builder.example/api/addfeature?option_id="+BA.NumberToString(_option_id)+"&icon_id="+BA.NumberToString(_icon_id)+"&app_id="+_app_id+"&position="+_position+"&is_active="+_is_active,"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 11;
return;
case 11:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
// If the request fails, state 10 skips straight to releasing the job: no message is shown and the
// page does not change.
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The feature has been added"),BA.ObjectToCharSequence("App Maker"),ba);
if (true) break;

case 4:
this.state = 9;
// The ad is shown only if it has finished loading; otherwise the flow goes directly to the
// one-second pause.
if (parent._interstitialad.getReady()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
parent._interstitialad.Show(ba);
 if (true) break;

case 9:
this.state = 10;
// Waits one second before switching to the "App Features" page.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 12;
return;
case 12:
this.state = 10;
b4xpages._showpage(ba, "App Features");
if (true) break;

case 10:
this.state = -1;
// Reached on both the success and the failure path, so the job is released exactly once.
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * In B4XPages this runs once, when the page is first created.
 */
public void  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
ResumableSub_B4XPage_Created rsub = new ResumableSub_B4XPage_Created(this,_root1);
rsub.resume(ba, null);
}
// Loads the layout, then places a banner ad at the bottom with a height fitting the screen.
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
       public ResumableSub_B4XPage_Created(features parent,B4XViewWrapper _root1) {
           this.parent = parent;
           this._root1 = _root1;
       }
       features parent;
       B4XViewWrapper _root1;
       int _height = 0;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {

           while (true) {
               switch (state) {
                   case -1:
return;

case 0:
this.state = 1;
parent._root = _root1;
// The False argument makes the dialog non-cancelable. The dialog stays open until loadfeatures
// finishes and calls ProgressDialogHide.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading..."),anywheresoftware.b4a.keywords.Common.False);
parent._root.LoadLayout("appfeatures",ba);
parent._lsfeatures.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent._lsfeatures.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent._lsfeatures.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// The one-second pause comes after the layout loads and before the banner is created.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 15;
return;
case 15:
this.state = 1;
parent._bannerad.Initialize2(ba,"BannerAd","ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_SMART_BANNER);
_height = (int) (0);
if (true) break;

case 1:
this.state = 14;
// Banner height: on screens under 6 inches it is 32dip in landscape and 50dip in portrait; on
// screens of 6 inches or more it is 90dip. For example, a 5.5 inch phone in portrait gets 50dip.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).getApproximateScreenSize()<6.0) { 
this.state = 3;
}else {
this.state = 13;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// The screen counts as landscape when 100%x is larger than 100%y.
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
// Pins the banner to the bottom at full width. For example, with 100%y at 1920px and a height of
// 50dip at density 2 (100px), the top is 1820px.
parent._root.AddView((View)(parent._bannerad.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_height,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_height);
parent._bannerad.LoadAd();
 if (true) break;

            }
        }
    }
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkpositions() throws Exception{
ResumableSub_checkpositions rsub = new ResumableSub_checkpositions(this);
rsub.resume(ba, null);
// Returning the wrapper lets the caller wait for its "complete" event and receive the Boolean
// result.
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Reads the current feature positions of the app from the server.
public static class ResumableSub_checkpositions extends BA.ResumableSub {
       public ResumableSub_checkpositions(features parent) {
           this.parent = parent;
       }
       features parent;
       httpjob _j = null;
JSONParser _jp = null;
List _positions = null;
int _top = 0;
int _i = 0;
String[] _entry = null;
int step2;
int limit2;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {

           while (true) {
               switch (state) {
                   case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(ba,"",parent);
// The app id is read from the main page, so that page must already be set up.
_j._download("https://api.builder.example/api/featurepositions?app_id="+b4xpages._mainpage(ba)._app_id);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 9;
return;
case 9:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_positions = new List();
// The response must be a top-level JSON array; each element is treated as text of the form
// "something:position".
_positions = _jp.NextArray();
_top = (int) (0);
if (true) break;

case 4:
this.state = 7;
step2 = 1;
// For an empty array the limit is -1, so the loop body never runs and _position keeps its earlier
// value.
limit2 = _positions.getSize()-1;
_i = 0 ;
this.state = 10;
if (true) break;

case 10:
this.state = 7;
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 6;
if (true) break;

case 11:
this.state = 10;
_i = ((int)(0 + _i + step2)) ;
if (true) break;

case 6:
this.state = 11;
_entry = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_positions.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("321626895",_entry[1],0);
// Overwritten on every pass, so the last entry wins. For ["a:1","b:3"], _position ends at 3.
parent._position = (int) (Double.parseDouble(_entry[1]));
anywheresoftware.b4a.keywords.Common.LogImpl("321626899","featureposition is "+_entry[1],0);
 if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = -1;
_j._release();
// The two-second pause comes after the job is released; then the sub returns whether the
// positions were read.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (2000));
this.state = 12;
return;
case 12:
this.state = -1;
// When the request fails, this returns false and leaves _position unchanged.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_j._success);
return;

            }
        }
    }
}
/**
 * Runs on every appearance. It reads the list and then each icon one at a time, and adds only
 * those features whose icon downloaded.
 */
public void  _loadfeatures() throws Exception{
ResumableSub_loadfeatures rsub = new ResumableSub_loadfeatures(this);
rsub.resume(ba, null);
}
// Downloads the feature list and adds one list entry with its icon per feature.
public static class ResumableSub_loadfeatures extends BA.ResumableSub {
       public ResumableSub_loadfeatures(features parent) {
           this.parent = parent;
       }
       features parent;
       httpjob _j = null;
JSONParser _jp = null;
List _featurelist = null;
int _i = 0;
String[] _entry = null;
String[] _fields = null;
String _iconid = "";
String _optionid = "";
Map _links = null;
ImageViewWrapper _iv = null;
httpjob _imagejob = null;
int step13;
int limit13;

       @Override
       public void resume(BA ba, Object[] result) throws Exception {

           while (true) {
               switch (state) {
                   case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download("https://api.builder.example/api/features");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 21;
return;
case 21:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 20;
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_featurelist = new List();
_featurelist = _jp.NextArray();
if (true) break;

case 4:
this.state = 19;
step13 = 1;
limit13 = _featurelist.getSize()-1;
_i = 0 ;
this.state = 22;
if (true) break;

case 22:
this.state = 19;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 6;
if (true) break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + step13)) ;
if (true) break;

case 6:
this.state = 7;
// Each entry has the form "iconid:name;imagepath;optionid"
_entry = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_featurelist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("321495822",_entry[1],0);
// From "7:Chat;/app/chat.png;12" this gives _entry[0] "7" and _fields ["Chat", "/app/chat.png",
// "12"].
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_entry[1]);
anywheresoftware.b4a.keywords.Common.LogImpl("321495825",_fields[1],0);
_iconid = _entry[0];
_optionid = _fields[2];
_links = new Map();
_links.Initialize();
_iv = new ImageViewWrapper();
_iv.Initialize(ba,"");
_imagejob = new httpjob();
_imagejob._initialize(ba,"",parent);
if (true) break;

case 7:
this.state = 12;
// A path containing "/app/" is appended straight to the image host; any other path goes under
// "/images/library".
if (_fields[1].contains("/app/")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_imagejob._download("http://images.builder.example"+_fields[1]);
 if (true) break;

case 11:
this.state = 12;
_imagejob._download("http://images.builder.example/images/library"+_fields[1]);
 if (true) break;

case 12:
this.state = 13;
// Each image download is awaited before the next entry is handled, so the list items are added in
// array order.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _imagejob);
this.state = 24;
return;
case 24:
this.state = 13;
_imagejob = (httpjob) result[0];
if (true) break;

case 13:
this.state = 18;
if (_imagejob._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_iv.setBitmap(_imagejob._getbitmap().getObject());
// The item value is built as "name:iconid;optionid". That is the format _lsfeatures_itemclick
// splits, for example "Chat:7;12".
parent._lsfeatures.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_fields[0]),BA.ObjectToCharSequence("Add "+_fields[0]+" feature"),_iv.getBitmap(),_fields[0]+":"+_iconid+";"+_optionid);
anywheresoftware.b4a.keywords.Common.LogImpl("321495845","got image",0);
 if (true) break;

case 17:
this.state = 18;
// A failed icon download only logs its error, so that feature is left out of the list.
anywheresoftware.b4a.keywords.Common.LogImpl("321495847",_imagejob._errormessage,0);
 if (true) break;

case 18:
this.state = 23;
// Released after each icon, whether or not the download succeeded, before the loop moves on.
_imagejob._release();
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = -1;
_j._release();
// Reached even when the list download fails; after three seconds it hides the dialog opened in
// B4XPage_Created.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (3000));
this.state = 25;
return;
case 25:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender in BA.senderHolder and then reports every sub as not found through this path.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
