/*
 * Builds the app's main menu page and sends each menu tap to another page or to an outside
 * activity. The page is set up in a fixed order. innerInitialize runs _class_globals, which
 * constructs every wrapper and page object. B4XPage_Created then waits for the storage permission,
 * registers the pages with b4xpages and calls _buildmainmenu. _buildmainmenu lays out six tagged
 * tiles and a banner ad. Button1_Click reads the tapped button's integer tag and picks the action,
 * some of which wait on a sleep or a dialog.
 */
package com.briralix.briralix;

import android.graphics.Bitmap;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can ask this object to run a sub by name through
 * callSub.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so the sub table loaded by the first instance is reused by every later instance of
	 * this page.
	 */
	private static HashMap<String, Method> htSubs;

	  public anywheresoftware.b4a.keywords.Common __c = null;
	  public B4XViewWrapper _root = null;
	  public B4XViewWrapper.XUI _xui = null;
	  /**
	   * Grid container filled with the menu tiles in _buildmainmenu and then stretched over the
	   * whole root view.
	   */
	  public de.amberhome.dashboard.DashboardWrapper _dashboard = null;
	  public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
	  public anywheresoftware.b4a.objects.PanelWrapper _panelz = null;
	  /**
	   * Page objects built in _class_globals but initialized and registered only in
	   * B4XPage_Created, after the permission wait.
	   */
	  public com.briralix.briralix.createapp _createpage = null;
	  public com.briralix.briralix.myapps _myapps = null;
	  public com.briralix.briralix.login _login = null;
	  public com.briralix.briralix.design _designpage = null;
	  public com.briralix.briralix.layoutx _layoutpage = null;
	  public com.briralix.briralix.purchasesx _purchasespage = null;
	  public com.briralix.briralix.featureactivity _featuresactivity = null;
	  public com.briralix.briralix.features _features = null;
	  public com.briralix.briralix.manage _managefeatures = null;
	  public com.briralix.briralix.appmkerweb2 _appmakerweb = null;
	  public com.briralix.briralix.apptype _apptypepage = null;
	  public com.briralix.briralix.designapp _designapp = null;
	  public com.briralix.briralix.preview _preview = null;
	  public String _text1 = "";
	  public String _user_id = "";
	  public String _appname = "";
	  public String _app_id = "";
	  public String _redirecturl = "";
	  public int _counter = 0;
	  public String _selecteddesign = "";
	  public String _text5 = "";
	  public String _layoutid = "";
	  public String _subscribed = "";
	  public String _textdata = "";
	  public String _oneapppurchased = "";
	  public String _previewurl = "";
	  public String _optiondesign = "";
	  public String _designname = "";
	  public String _appfeatures = "";
	  public anywheresoftware.b4a.objects.IME _ime = null;
	  public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
	  public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _interstit = null;
	  public anywheresoftware.b4a.objects.RuntimePermissions _permission = null;
	  public String _baseurl = "";
	  public com.briralix.briralix.main _main = null;
	  public com.briralix.briralix.starter _starter = null;
	  public com.briralix.briralix.b4xpages _b4xpages = null;
	  public com.briralix.briralix.b4xcollections _b4xcollections = null;
	  public com.briralix.briralix.httputils2service _httputils2service = null;

    /**
     * Must run before any other member is used, because it creates the BA context and then the
     * globals that B4XPage_Created and _buildmainmenu depend on.
     */
    private void innerInitialize(BA ba) throws Exception {
        // Guards against a second call replacing an existing context; a repeated _initialize still
        // re-runs class_globals below, which resets every field.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.briralix.briralix.b4xmainpage");
            // Only the first instance pays for loading the sub table; later instances pass the
            // cached htSubs into the BA constructor.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // Both branches end in _class_globals: shell mode calls it reflectively, otherwise it is
        // raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

	  /**
	   * Runs one menu tap as a state machine. Each case sets the next state, then either breaks to
	   * keep looping or returns to suspend until a sleep or event resumes it. State -1 ends it.
	   */
	  public static class ResumableSub_Button1_Click extends BA.ResumableSub {
		  public ResumableSub_Button1_Click(com.briralix.briralix.b4xmainpage parent) {
		    this.parent = parent;
		  }
		  private com.briralix.briralix.b4xmainpage parent;
		  ButtonWrapper _bt = null;
		  int _result = 0;
		  IntentWrapper _tutorial = null;
		  String _furi = "";
		  String _pkg = "";
		  Reflection _r = null;
		  IntentWrapper _market = null;
		  String _mytext = "";
		  IntentWrapper _share = null;
		  Phone.Email _emlmsg = null;

		  @Override
		public void resume(BA ba, Object[] result) throws Exception {

			    // A state that is not listed hits the default case, which changes nothing and
			    // loops forever, so every path must reach a listed state.
			    while (true) {
			        switch (state) {
			            case -1:
			                return;
			            case 0:
			                state = 1;
			                this._bt = new ButtonWrapper();
			                // The tapped view comes from Sender; a sender that is not a Button
			                // fails this cast with a ClassCastException.
			                this._bt = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(parent.__c.Sender(ba)));
			                break;

			            case 1:
			                // Tag 1: list of the user's apps
			                state = 40;
			                // Tags are set as boxed Integers in _buildmainmenu, so equals against
			                // (Object)1 matches. A tag of another type, such as the string "1",
			                // matches no case and the chain falls through to state 40.
			                if ((this._bt.getTag()).equals((Object)(1))) { 
			                    state = 3;
			                    }
			                else {
			                    state = 5;
			                    }
			                break;

			            case 3:
			                this.state = 40;
			                b4xpages._showpage(ba, "My Apps");
			                break;

			            case 5:
			                state = 6;
			                break;

			            case 6:
			                // Tag 2: create an app, optionally after the tutorial
			                state = 39;
			                if ((this._bt.getTag()).equals((Object)(2))) { 
			                    state = 8;
			                    }
			                else {
			                    state = 16;
			                    }
			                break;

			            case 8:
			                state = 9;
			                // Sleep sets up the resume and state 41 overwrites state 9, so after
			                // one second execution continues at 41 and shows the dialog.
			                parent.__c.Sleep(ba, this, 1000);
			                state = 41;
			                return;

			            case 9:
			                state = 14;
			                // _result was filled in state 42 from the dialog; for example, tapping
			                // "Yes" gives POSITIVE and reaches state 11, while "No" or "Cancel"
			                // reaches state 13.
			                if (this._result == parent.__c.DialogResponse.POSITIVE) {
			                    state = 11;
			                    }
			                else {
			                    state = 13;
			                    }
			                break;

			            case 11:
			                this.state = 14;
			                this._tutorial = new IntentWrapper();
			                this._tutorial.Initialize("android.intent.action.VIEW","https://youtu.be/fWXCJh6rZAQ");
			                // Sends the VIEW intent straight to a fixed component instead of
			                // letting the system choose an app; StartActivity throws if that
			                // component is not installed.
			                this._tutorial.SetComponent("com.google.android.youtube/.UrlActivity");
			                parent.__c.StartActivity(ba,(Object)(this._tutorial.getObject()));
			                break;

			            case 13:
			                this.state = 14;
			                // Any answer other than the positive one opens the page registered as
			                // "App Maker Web" in B4XPage_Created; the name must match that
			                // registration exactly.
			                b4xpages._showpage(ba, "App Maker Web");
			                break;

			            case 14:
			                this.state = 39;
			                break;

			            case 16:
			                state = 17;
			                break;

			            case 17:
			                // Tag 3: purchases, not available yet
			                state = 38;
			                if ((this._bt.getTag()).equals((Object)(3))) { 
			                    state = 19;
			                    }
			                else {
			                    state = 21;
			                    }
			                break;

			            case 19:
			                this.state = 38;
			                parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Coming Soon"),true);
			                // The toast is shown first, then the sub pauses 200 ms and resumes in
			                // state 43 before finishing.
			                parent.__c.Sleep(ba,this,200);
			                this.state = 43;
			                return;
			            case 43:
			                this.state = 38;
			                break;

			            case 21:
			                state = 22;
			                break;

			            case 22:
			                // Tag 4: rate the app in the store
			                state = 37;
			                if ((this._bt.getTag()).equals((Object)(4))) { 
			                    state = 24;
			                    }
			                else {
			                    state = 26;
			                    }
			                break;

			            case 24:
			                this.state = 37;
			                this._furi = "";
			                this._pkg = "";
			                this._r = new Reflection();
			                this._pkg = BA.ObjectToString(this._r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
			                this._furi = "market://details?id=" + this._pkg;
			                this._market = new IntentWrapper();
			                this._market.Initialize("android.intent.action.VIEW",this._furi);
			                parent.__c.StartActivity(ba,(Object)(this._market.getObject()));
			                break;

			            case 26:
			                state = 27;
			                break;

			            case 27:
			                // Tag 5: share a store link
			                state = 36;
			                if ((this._bt.getTag()).equals((Object)(5))) { 
			                    state = 29;
			                    }
			                else {
			                    state = 31;
			                    }
			                break;

			            case 29:
			                this.state = 36;
			                this._mytext = "";
			                this._pkg = "";
			                this._r = new Reflection();
			                this._pkg = BA.ObjectToString(this._r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
			                this._mytext = "Click here to create amazing apps for FREE! https://play.google.com/store/apps/details?id=" + this._pkg;
			                this._share = new IntentWrapper();
			                // A SEND intent with an empty data URI; the text travels only in the
			                // EXTRA_TEXT extra, and the chooser wrapper makes the system ask which
			                // app to share with.
			                this._share.Initialize("android.intent.action.SEND","");
			                this._share.SetType("text/plain");
			                this._share.PutExtra("android.intent.extra.TEXT",(Object)(this._mytext));
			                this._share.WrapAsIntentChooser("Share App:)");
			                parent.__c.StartActivity(ba,(Object)(this._share.getObject()));
			                break;

			            case 31:
			                state = 32;
			                break;

			            case 32:
			                // Tag 6: contact support by e-mail
			                state = 35;
			                // Tag 6 is the last tag checked, so a non-matching tag here leaves
			                // state 35 and unwinds through states 35 to 40 to the end.
			                if ((this._bt.getTag()).equals((Object)(6))) { 
			                    state = 34;
			                    }
			                break;

			            case 34:
			                this.state = 35;
			                this._emlmsg = new Phone.Email();
			                // Only the recipient and subject are filled; the mail app opened by
			                // the intent gets an empty body.
			                this._emlmsg.To.Add("support@briralix.example");
			                this._emlmsg.Subject = "App Maker";
			                parent.__c.StartActivity(ba,(Object)(this._emlmsg.GetIntent()));
			                break;

			            // States 35 to 40 only step outward through the nested if blocks, one
			            // level per state, until state 40 sets -1.
			            case 35:
			                this.state = 36;
			                break;

			            case 36:
			                this.state = 37;
			                break;

			            case 37:
			                this.state = 38;
			                break;

			            case 38:
			                this.state = 39;
			                break;

			            case 39:
			                this.state = 40;
			                break;

			            case 40:
			                this.state = -1;
			                break;
			            case 41:
			                this.state = 9;
			                // The button labels map to positive, cancel and negative results; no
			                // icon is passed because the bitmap wraps Null.
			                parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Do you want to view Tutorial on how to create an app first?"),BA.ObjectToCharSequence("App Maker"),"Yes","Cancel","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,false);
			                // Suspends until the msgbox_result event fires; the framework then
			                // calls resume with that event's argument in result[0].
			                parent.__c.WaitFor("msgbox_result", ba, this, null);
			                this.state = 42;
			                return;
			            case 42:
			                this.state = 9;
			                // Unboxes the dialog's integer answer and returns to state 9 to branch
			                // on it.
			                this._result = (Integer) result[0];
			                break;
			            default:
			                break;
			            }
			        }
			    }
			}
	/**
	 * Runs page creation as a state machine so it can suspend while the permission dialog is open.
	 */
	public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
		  public ResumableSub_B4XPage_Created(com.briralix.briralix.b4xmainpage parent,B4XViewWrapper _root) {
		    this.parent = parent;
		    this._root = _root;
		  }
		  private com.briralix.briralix.b4xmainpage parent;
		 /**
		  * Root view passed in by the framework, held here until state 4 copies it to the page.
		  */
		 B4XViewWrapper _root;
		  String _permission = "";
		  boolean _result = false;

		  @Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
			    switch (state) {
			            case -1:
			                return;
			            case 0:
			                this.state = 1;
			                // CheckAndRequest either reports an existing grant or shows the system
			                // prompt; either way the answer arrives as the
			                // b4xpage_permissionresult event awaited next.
			                parent._permission.CheckAndRequest(ba, "android.permission.WRITE_EXTERNAL_STORAGE");
			                parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
			                this.state = 5;
			                return;
			            case 5:
			                this.state = 1;
			                // The event gives the permission name in result[0] and the granted
			                // flag in result[1].
			                this._permission = (String) result[0];
			                this._result = (Boolean) result[1];
			                break;
			            case 1:
			                this.state = 4;
			                // The branch compares the permission name, not the granted flag, with
			                // the string form of false.
			                if ((this._permission).equals(BA.ObjectToString(false))) { 
			                    state = 3;
			                    }
			                break;

			            case 3:
			                this.state = 4;
			                parent.__c.ToastMessageShow(BA.ObjectToCharSequence("This app will not work without the permission, please grant."),true);
			                // Returns with no pending wait, so nothing resumes this sub and the
			                // pages below are not set up on this path.
			                return;
			            case 4:
			                this.state = -1;
			                // _root must be set before _buildmainmenu, which sizes the dashboard
			                // from _root's width and height.
			                parent._root = this._root;
			                // Each page is initialized before it is added, so b4xpages receives a
			                // page that already has its context; 13 pages are handled here.
			                parent._createpage._initialize(ba);
			                parent._myapps._initialize(ba);
			                parent._login._initialize(ba);
			                parent._designpage._initialize(ba);
			                parent._layoutpage._initialize(ba);
			                parent._purchasespage._initialize(ba);
			                parent._featuresactivity._initialize(ba);
			                parent._features._initialize(ba);
			                parent._managefeatures._initialize(ba);
			                parent._appmakerweb._initialize(ba);
			                parent._apptypepage._initialize(ba);
			                parent._designapp._initialize(ba);
			                parent._preview._initialize(ba);
			                // These names are the keys used by _showpage; Button1_Click relies on
			                // "My Apps" and "App Maker Web" matching exactly.
			                b4xpages._addpage(ba,"Preview App",parent._preview);
			                b4xpages._addpage(ba,"Design App",parent._designapp);
			                b4xpages._addpage(ba,"App Types",parent._apptypepage);
			                b4xpages._addpage(ba,"App Maker Web",parent._appmakerweb);
			                b4xpages._addpage(ba,"Manage Features",parent._managefeatures);
			                b4xpages._addpage(ba,"Select Features",parent._features);
			                b4xpages._addpage(ba,"App Features",parent._featuresactivity);
			                b4xpages._addpage(ba,"Subscribe",parent._purchasespage);
			                b4xpages._addpage(ba,"App Layout",parent._layoutpage);
			                b4xpages._addpage(ba,"Create App",parent._createpage);
			                b4xpages._addpage(ba,"Login",parent._login);
			                b4xpages._addpage(ba,"My Apps",parent._myapps);
			                b4xpages._addpage(ba,"App Design",parent._designpage);
			                // Runs only after every page is registered, so a tile tapped as soon
			                // as the menu appears can already open its page.
			                parent._buildmainmenu();
			                b4xpages._settitle(ba,parent,"App Maker Pro");
			                parent.__c.ToastMessageShow(BA.ObjectToCharSequence("This app requires connection to internet for it to work, please ensure you are connected to internet"),false);
			                break;
			            default:
			                break;

			            }
			        }
			    }}
/**
 * Resets every global to a fresh wrapper or default; re-running it discards existing page objects
 * and the loaded menu state.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_dashboard = new de.amberhome.dashboard.DashboardWrapper();
_button1 = new ButtonWrapper();
_panelz = new PanelWrapper();
_createpage = new com.briralix.briralix.createapp();
_myapps = new com.briralix.briralix.myapps();
_login = new com.briralix.briralix.login();
_designpage = new com.briralix.briralix.design();
_layoutpage = new com.briralix.briralix.layoutx();
_purchasespage = new com.briralix.briralix.purchasesx();
_featuresactivity = new com.briralix.briralix.featureactivity();
_features = new com.briralix.briralix.features();
_managefeatures = new com.briralix.briralix.manage();
_appmakerweb = new com.briralix.briralix.appmkerweb2();
_apptypepage = new com.briralix.briralix.apptype();
_designapp = new com.briralix.briralix.designapp();
_preview = new com.briralix.briralix.preview();
_text1 = "";
_user_id = "";
_appname = "";
_app_id = "";
_redirecturl = "";
_counter = 0;
_selecteddesign = "";
_text5 = "";
_layoutid = "";
_subscribed = "";
_textdata = "";
_oneapppurchased = "";
_previewurl = "";
_optiondesign = "";
_designname = "";
_appfeatures = "";
_ime = new anywheresoftware.b4a.objects.IME();
_bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_interstit = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
_permission = new anywheresoftware.b4a.objects.RuntimePermissions();
// Base address for later requests; it is only stored on this page.
_baseurl = "https://android.briralix.example/var/tmp/applications/ionic/";
return "";
}
/**
 * Entry point the framework calls to create the context; it must come before _b4xpage_created.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Starts the resumable sub with a null result; the first resume runs state 0 and stops at the
 * permission wait.
 */
public void  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
new ResumableSub_B4XPage_Created(this,_root1).resume(ba, null);
}
/**
 * Needs an initialized context and _root set, because it reads the root size and the activity's
 * percentage dimensions.
 */
public String  _buildmainmenu() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _tile = null;
int _i = 0;
_dashboard.Initialize(ba,"");
// Six menu tiles, each with its own image and tag
{
final int step4 = 1;
final int limit4 = (int) (5);
_i = (int) (0) ;
// The loop runs i from 0 to 5 inclusive, six tiles, and each branch pairs one asset image with tag
// i + 1.
for (;_i <= limit4 ;_i = _i + step4 ) {
_tile = new anywheresoftware.b4a.objects.PanelWrapper();
_button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_panelz = new anywheresoftware.b4a.objects.PanelWrapper();
_tile.Initialize(ba,"");
// The tile is filled from the "newmain" layout; the image and tag below go to _button1, which is
// replaced with a new wrapper on each pass.
_tile.LoadLayout("newmain",ba);
_tile.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (_i==0) { 
_button1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"app.png").getObject()));
_button1.setTag((Object)(1));
 }else if(_i==1) { 
_button1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"game.png").getObject()));
_button1.setTag((Object)(2));
 }else if(_i==2) { 
_button1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"buy.png").getObject()));
_button1.setTag((Object)(3));
 }else if(_i==3) { 
_button1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rate.png").getObject()));
_button1.setTag((Object)(4));
 }else if(_i==4) { 
_button1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"share.png").getObject()));
_button1.setTag((Object)(5));
 }else if(_i==5) { 
_button1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"contact.png").getObject()));
_button1.setTag((Object)(6));
 };
// Each tile is added at 94 by 94 dip, and the dashboard arranges them in the order added, tag 1
// first.
_dashboard.AddView((android.view.View)(_tile.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (94)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (94)));
 }
};
_root.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The dashboard fills the whole root, so the banner added later is drawn over its bottom edge.
_root.AddView((android.view.View)(_dashboard.getObject()),(int) (0),(int) (0),_root.getWidth(),_root.getHeight());
_bannerad.Initialize2(ba,"BannerAd","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",_bannerad.SIZE_SMART_BANNER);
// Banner height: 90dip on large screens, otherwise 32dip in landscape and 50dip in portrait
int _height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
// Worked example: on a small phone in portrait, 100%x is less than 100%y, giving 50 dip; in
// landscape it gives 32 dip; a screen size of 6 or more keeps 90 dip.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).getApproximateScreenSize()<6) { 
_height = (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba))?anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)):anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
// Full width, placed so its bottom edge meets the bottom of the activity, at y = 100%y minus the
// chosen height.
_root.AddView((android.view.View)(_bannerad.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_height),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_height);
// The ad is requested only after the view is placed in the layout.
_bannerad.LoadAd();
return "";
}
/**
 * Every tile's button runs this same handler; the tag decides the action inside the resumable sub.
 */
public void  _button1_click() throws Exception{
new ResumableSub_Button1_Click(this).resume(ba, null);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so a later Sender call on this thread can see which view raised the event.
BA.senderHolder.set(sender);
// Reports every sub as not found, so this method runs none of the subs itself.
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty because the awaited event is consumed by the WaitFor in B4XPage_Created, not by this body.
 */
public void  _b4xpage_permissionresult(String _permission, boolean _result) throws Exception{
}
/**
 * Empty for the same reason; the dialog answer reaches Button1_Click through its WaitFor and
 * result[0].
 */
public void  _msgbox_result(int _result) throws Exception{
}
}
