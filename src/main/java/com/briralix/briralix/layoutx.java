/*
 * Shows a scrolling list of layout designs fetched from a web endpoint, lets the user preview one
 * and pick one, and then either starts app creation or sends the user to billing or login.
 * _initialize builds the runtime context and the ad helper; _b4xpage_created loads the "design"
 * layout and places a banner at the bottom; _b4xpage_appear clears the list and starts
 * _loaddesignsapi. Each network step runs as a ResumableSub state machine that returns at WaitFor
 * or Sleep and is re-entered through resume. Choosing a design writes its id into the main page's
 * shared fields and may run _checkmoreapps, which adds one to the main page's _counter per
 * returned entry and then picks between _createapk and _subscribefinal.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class run by the B4A runtime; it implements SubDelegator so that callSub can route event
 * names to methods of this instance.
 */
public class layoutx extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub table shared by every instance: the first innerInitialize call fills it through
     * loadHtSubs, and later instances pass it into their new BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
	public B4XViewWrapper rootView = null;
    public B4XViewWrapper.XUI xui = null;
	
	//define views
	public ScrollViewWrapper _scdesigns = null;
    /**
     * Replaced with a new wrapper for each list row in _loaddesignsapi, just before that row's
     * LoadLayout, and passed to _downloadimage as the row's image target.
     */
    public ImageViewWrapper _imglayoutimage = null;
    public LabelWrapper _lbllayout = null;
    /**
     * After each row's LoadLayout, the list loader gives this button the tag "name:id", which
     * _btnselect_click splits on ':'.
     */
    public ButtonWrapper _btnselect = null;
    public ImageViewWrapper _imgpreview = null;
    public LabelWrapper _label1 = null;
    public AdViewWrapper bannerAd = null;
    public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
    /**
     * Created in _class_globals but only usable after _initialize calls its own _initialize with
     * this page's BA.
     */
    public adshelper adsHelper = null;
    public PanelWrapper _pnlsubscribe = null;
    /**
     * Created in _class_globals without initialization; _btnselect_click replaces it with a new,
     * initialized instance before _checkmoreapps can call _subscribefinal on it.
     */
    public billingclassx billing = null;
    public main _main = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * The BA is created only once per instance, and a second call skips straight to running
     * class_globals again. That call creates fresh wrappers for every view field, so it must run
     * before any field is used.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.briralix.briralix.layoutx");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode _class_globals is called by reflection; otherwise the runtime raises the
        // "class_globals" event, which reaches the same method.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", layoutx.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
    
    /**
     * Downloads one image and puts it into the given ImageView. On success the states run 0 → 7 →
     * 1 → 3 → 6 → -1; on failure they run 0 → 7 → 1 → 5 → 6 → -1. Either way the job is released
     * at the end.
     */
    public static class ResumableSub_DownloadImage extends BA.ResumableSub {
		public ResumableSub_DownloadImage(com.briralix.briralix.layoutx parent,String _link,ImageViewWrapper _iv) {
			this.parent = parent;
			this._link = _link;
			this._iv = _iv;
		}
		com.briralix.briralix.layoutx parent;
		String _link;
		ImageViewWrapper _iv;
		/**
		 * Kept as a field so the job outlives the return at WaitFor; on resume it is replaced by
		 * the job delivered in result[0].
		 */
		httpjob _j = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            // Each case sets the next state and breaks out of the switch, so the loop moves
            // straight to that state. The method leaves only at state -1 or after registering a
            // wait.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _j = new httpjob();
                        _j._initialize(ba,"",parent);
                        _j._download(_link);
                        // State 7 is set before returning, so when jobdone fires for _j, resume
                        // enters the branch that reads the finished job.
                        parent.__c.WaitFor("jobdone", ba, this, _j);
                        state = 7;
                        return;
                    case 7:
                        state = 1;
                        _j = (httpjob) result[0];
                        if (true) break;
                    case 1:
                        state = 6;
                        if (_j._success) {
                            state = 3;
                        }
                        else {
                            state = 5;
                        }
                        if (true) break;

                    case 3:
                        state = 6;
                        _iv.setBitmap(_j._getbitmap().getObject());
                        parent.__c.LogImpl("38716296", "got layout image", 0);
                        if (true) break;

                    case 5:
                        state = 6;
                        if (true) break;

                    case 6:
                        state = -1;
                        // State 6 is reached from both branches, so the job is released whether or
                        // not the download worked.
                        _j._release();
                        if (true) break;
                }
            }
		}
	}
	
    
    
	/**
	 * Fetches the design list, builds one row per array entry stacked down the scroll panel, sizes
	 * the panel, then waits three seconds and hides the progress dialog shown by _b4xpage_appear.
	 * A failed request skips the rows and shows a message instead.
	 */
	public static class ResumableSub_loaddesignsapi extends BA.ResumableSub {
		public ResumableSub_loaddesignsapi(com.briralix.briralix.layoutx parent) {
			this.parent = parent;
		}
		com.briralix.briralix.layoutx parent;
		httpjob _j = null;
		anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
		anywheresoftware.b4a.objects.collections.List _layouts = null;
		int _top = 0;
		int limit10;
		int _i = 0;
		int step10;
		String[] _entry = null;
		String[] _fields = null;
		anywheresoftware.b4a.objects.collections.Map _links = null;
		PanelWrapper _pnl = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _j = new httpjob();
                        _j._initialize(ba,"",parent);
                        _j._download("https://service.example/api/layouts");
                        parent.__c.WaitFor("jobdone", ba, this, _j);
                        state = 11;
                        return;
                    case 11:
                        state = 1;
                        _j = (httpjob) result[0];
                        if (true) break;
                    case 1:
                        state = 10;
                        if (_j._success) {
                            state = 3;
                        }
                        else {
                            state = 9;
                        }
                        if (true) break;

                    case 3:
                        state = 4;
                        _jp = new anywheresoftware.b4a.objects.collections.JSONParser();
                        _jp.Initialize(_j._getstring());
                        _layouts = new anywheresoftware.b4a.objects.collections.List();
                        // NextArray expects the response body to be a top-level JSON array of
                        // strings; the empty List created on the line above is replaced by the
                        // parsed one.
                        _layouts = _jp.NextArray();
                        // Running top position in pixels for the next row; it also sets the final
                        // panel height in state 10.
                        _top = 0;
                        if (true) break;
                    case 4:
                        state = 7;
                        step10 = 1;
                        // Last valid index of the array. An empty array gives -1, so the check in
                        // state 12 fails at once and no rows are built.
                        limit10 = (int) (_layouts.getSize()-1);
                        _i = 0;
                        state = 12;
                        if (true) break;
                    case 6:
                        state = 13;
                        // Each array entry has the form "id:name;imagePath". For "12:Flat;/a.png",
                        // _entry is ["12","Flat;/a.png"] and _fields is ["Flat","/a.png"].
                        _entry = parent.__c.Regex.Split(":", BA.ObjectToString(_layouts.Get(_i)));
                        // Each entry needs a ':' and, after it, a ';', or reading _entry[1] or
                        // later _fields[1] throws an index error.
                        _fields = parent.__c.Regex.Split(";", _entry[1]);
                        _links = new anywheresoftware.b4a.objects.collections.Map();
                        _links.Initialize();
                        parent._imglayoutimage = new ImageViewWrapper();
                        parent._lbllayout = new LabelWrapper();
                        _pnl = new PanelWrapper();
                        _pnl.Initialize(ba,"");
                        _pnl.LoadLayout("layoutitem",ba);
                        // Field 1 (the image path) is appended directly to a fixed base path with
                        // no separator added. The download starts now and fills the image later,
                        // after this loop has moved on.
                        parent._downloadimage("http://images.example/app/sae/design/desktop/flat/images"+_fields[1], parent._imglayoutimage);
                        // For the entry "12:Flat;/a.png" the tag becomes "Flat:12", and
                        // _btnselect_click later takes index 1 of it, "12", as the layout id.
                        parent._btnselect.setTag(_fields[0]+":"+_entry[0]);
                        parent._lbllayout.setText(BA.ObjectToCharSequence(_fields[0]));
                        // Each row is placed 5dip from the left at the current _top, with a width
                        // of 100% of the screen width and a height of 40% of the screen height.
                        parent._scdesigns.getPanel().AddView((android.view.View) _pnl.getObject(),parent.__c.DipToCurrent((int) (5)),_top,parent.__c.PerXToCurrent((float) (100),ba),parent.__c.PerYToCurrent((float) (40),ba));
                        // The next row starts one row height lower: if 40%y is 800 pixels, rows
                        // sit at 0, 800, 1600 and so on.
                        _top = (int) (_top+parent.__c.PerYToCurrent((float) (40),ba));
                        parent.__c.LogImpl("38781857",BA.NumberToString(_top),0);
                        if (true) break;
                    case 7:
                        state = 10;
                        if (true) break;
                    case 9:
                        state = 10;
                        // The failure path still goes on to state 10, so the panel is sized, the
                        // job released and the dialog hidden.
                        parent.__c.Msgbox(BA.ObjectToCharSequence("Please connect to the internet"),BA.ObjectToCharSequence("App Maker"),ba);
                        if (true) break;

                    case 10:
                        state = -1;
                        // The panel is one row taller than the rows themselves. With three rows of
                        // 800 pixels, _top is 2400 and the height 3200; on failure _top is 0, so
                        // the height is one row.
                        parent._scdesigns.getPanel().setHeight((int) (_top+parent.__c.PerYToCurrent((float) (40),ba)));
                        _j._release();
                        // The three-second sleep resumes in state 14, and only that state hides
                        // the progress dialog.
                        parent.__c.Sleep(ba,this,3000);
                        state = 14;
                        return;
                    case 12:
                        state = 7;
                        // General counted-loop test for either step sign; here step10 is always 1,
                        // so it reduces to _i <= limit10.
                        if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) {
                            state = 6;
                        }
                        if (true) break;
                    case 13:
                        state = 12;
                        _i = _i + 0 + step10 ;
                        if (true) break;
                    case 14:
                        state = -1;
                        parent.__c.ProgressDialogHide();
                        if (true) break;
                }
            }
		}
	}


    /**
     * Queries the user's existing apps, adds one to the main page's _counter for each returned
     * entry, sleeps two seconds, reads the selected design, and then either creates the app or
     * starts the subscription flow.
     */
    public static class ResumableSub_checkmoreapps extends BA.ResumableSub {
        public ResumableSub_checkmoreapps(com.briralix.briralix.layoutx parent,String _user_id) {
            this.parent = parent;
            this._user_id = _user_id;
        }
        com.briralix.briralix.layoutx parent;
        String _user_id;
        httpjob _j = null;
        int _top = 0;
        anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
        anywheresoftware.b4a.objects.collections.List _apps = null;
        int limit10;
        int _i = 0;
        int step10;
        String[] _entry = null;
        String[] _fields = null;
        String[] _layoutdesign = null;
        featureclass _fc = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _j = new httpjob();
                        _j._initialize(ba,"",parent);
                        // The user id is appended to the query string unencoded.
                        _j._download("https://service.example/api/myapps?user_id="+_user_id);
                        _top = 0;
                        parent.__c.WaitFor("jobdone", ba, this, _j);
                        state = 23;
                        return;
                    case 23:
                        state = 1;
                        _j = (httpjob) result[0];
                        if (true) break;
                    case 1:
                        state = 10;
                        if (_j._success) {
                            state = 3;
                        }
                        else {
                            state = 9;
                        }
                        if (true) break;
                    case 3:
                        state = 4;
                        _jp = new anywheresoftware.b4a.objects.collections.JSONParser();
                        _jp.Initialize(_j._getstring());
                        _apps = new anywheresoftware.b4a.objects.collections.List();
                        _apps = _jp.NextArray();
                        if (true) break;
                    case 4:
                        state = 7;
                        step10 = 1;
                        limit10 = (int) (_apps.getSize()-1);
                        _i = 0;
                        state = 24;
                        if (true) break;
                    case 6:
                        state = 25;
                        _entry = parent.__c.Regex.Split(":", BA.ObjectToString(_apps.Get(_i)));
                        _fields = parent.__c.Regex.Split(";", _entry[0]);
                        // The counter is read and written on the main page, so it is shared with
                        // that page; three returned entries raise it by three.
                        parent._b4xpages._mainpage(ba)._counter = (int) (parent._b4xpages._mainpage(ba)._counter +1);
                        if (true) break;
                    case 7:
                        state = 10;
                        if (true) break;
                    case 9:
                        state = 10;
                        if (true) break;
                    // Reached from both the success and the failure path; on failure the counter
                    // is left unchanged and the same decision below still runs.
                    case 10:
                        state = 11;
                        _j._release();
                        // The two-second sleep resumes in state 26, which splits the selected
                        // design and then jumps back to state 11.
                        parent.__c.Sleep(ba,this,(int) (2000));
                        state = 26;
                        return;
                    case 11:
                        state = 22;
                        // A counter above zero leads to _createapk only if _subscribed or _oneapppurchased is
                        // "yes"; otherwise it leads to _subscribefinal. A counter of zero goes
                        // straight to _createapk.
                        if (parent._b4xpages._mainpage(ba)._counter>0) {
                            state = 13;
                        }
                        else {
                            state = 21;
                        }
                        if (true) break;
                    case 13:
                        state = 14;
                        if (true) break;
                    case 14:
                        state = 19;
                        // Both fields are compared with equals, so they must be non-null when this
                        // runs or a NullPointerException follows.
                        if (parent._b4xpages._mainpage(ba)._subscribed.equals("yes") || parent._b4xpages._mainpage(ba)._oneapppurchased.equals("yes")) {
                            state = 16;
                        }
                        else {
                            state = 18;
                        }
                        if (true) break;
                    case 16:
                        state = 19;
                        parent.__c.ProgressDialogHide();
                        _fc = new featureclass();
                        _fc._initialize(ba);
                        // Field 0 is parsed as a double and truncated to an int, so "3.0" becomes
                        // 3. Every "/" in fields 4 and 5 is replaced with "∑".
                        _fc._createapk(parent._b4xpages._mainpage(ba)._appname,parent._b4xpages._mainpage(ba)._user_id,(int) (Double.parseDouble(_layoutdesign[0])),(int) (Double.parseDouble(_layoutdesign[0])),
                                "en_US",_layoutdesign[4].replace("/","∑"),_layoutdesign[5].replace("/","∑"),"2",
                                _layoutdesign[4].replace("/","∑"),"4.1");
                        if (true) break;
                    case 18:
                        state = 19;
                        parent.__c.ProgressDialogHide();
                        // Uses the billing instance that _btnselect_click created and initialized
                        // just before starting this sub.
                        parent.billing._subscribefinal();
                        if (true) break;
                    case 19:
                        state = 22;
                        if (true) break;
                    case 21:
                        state = 22;
                        parent.__c.ProgressDialogHide();
                        _fc = new featureclass();
                        _fc._initialize(ba);
                        // The same creation call as state 16; it is reached when the counter is
                        // zero, without checking the purchase flags.
                        _fc._createapk(parent._b4xpages._mainpage(ba)._appname,parent._b4xpages._mainpage(ba)._user_id,(int) (Double.parseDouble(_layoutdesign[0])),(int) (Double.parseDouble(_layoutdesign[0])),
                                "en_US",_layoutdesign[4].replace("/","∑"),_layoutdesign[5].replace("/","∑"),"2",
                                _layoutdesign[4].replace("/","∑"),"4.1");
                        if (true) break;
                    case 22:
                        state = -1;
                        if (true) break;
                    case 24:
                        state = 7;
                        if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) {
                            state = 6;
                        }
                        if (true) break;
                    case 25:
                        state = 24;
                        _i = _i + 0 + step10 ;
                        if (true) break;
                    case 26:
                        state = 11;
                        // This runs after the two-second sleep, so _selecteddesign is read at resume time.
                        // It must hold at least six ";"-separated fields, because indices 0, 4 and
                        // 5 are read.
                        _layoutdesign = parent.__c.Regex.Split(";",parent._b4xpages._mainpage(ba)._selecteddesign);
                        if (true) break;
                }
            }
        }
    }
    
    public String _class_globals() throws Exception{
rootView = new B4XViewWrapper();
xui = new B4XViewWrapper.XUI();
_scdesigns = new ScrollViewWrapper();
_imglayoutimage = new ImageViewWrapper();
_lbllayout = new LabelWrapper();
_btnselect = new ButtonWrapper();
_imgpreview = new ImageViewWrapper();
_label1 = new LabelWrapper();
bannerAd = new AdViewWrapper();
interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
adsHelper = new adshelper();
_pnlsubscribe = new PanelWrapper();
billing = new billingclassx();
return "";
}
public String  _ad_rewarded(Object _rewarditem) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You are rewarded!!!"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _ads_rewarded(Object _rewarditem) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You are rewarded!!!"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs each time the page appears: it shows a non-cancellable progress dialog, clears earlier rows
 * so they are not duplicated, starts the design load and requests a rewarded ad.
 */
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("loading..."),anywheresoftware.b4a.keywords.Common.False);
_scdesigns.getPanel().RemoveAllViews();
// This returns as soon as the resumable sub reaches its first WaitFor, so the lines below run
// before any designs arrive.
_loaddesignsapi();
_pnlsubscribe.setVisible(anywheresoftware.b4a.keywords.Common.False);
adsHelper._loadrewardedad("YOUR_REWARDED_AD_UNIT_ID");
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
rootView = _root1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading..."),anywheresoftware.b4a.keywords.Common.False);
_root1.LoadLayout("design",ba);
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlsubscribe.setVisible(anywheresoftware.b4a.keywords.Common.False);
bannerAd.Initialize2(ba,"BannerAd","YOUR_BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_SMART_BANNER);
// banner height depends on screen size and orientation
int _bannerheight = 0;
// On screens under 6 inches the banner is 32dip in landscape (width greater than height) and 50dip
// in portrait; larger screens always get 90dip.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
}else {
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
};
}else {
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
};
// The banner spans the full width and sits at the bottom: its top is 100%y minus the banner
// height, so with 50dip it starts 50dip above the bottom edge.
_root1.AddView((android.view.View)(bannerAd.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_bannerheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)),_bannerheight);
bannerAd.LoadAd();
// The "Rate" tag added here is the one _b4xpage_menuclick checks for.
b4xpages._addmenuitem(ba,this,"Rate");
return "";
}
public String  _b4xpage_menuclick(String _tag) throws Exception{
if (_tag.equals("Rate")) {
// Builds a store details URI from the app's package name, read by reflection from the static
// packageName field of BA, and opens it with a VIEW intent.
String _strurl = "market://details?id="+BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName"));
anywheresoftware.b4a.objects.IntentWrapper _in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW",_strurl);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,_in.getObject());
}
return "";
}
public String  _btnbuy_click() throws Exception{
billing._buyoneapp();
return "";
}
public String  _btnpreview_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _button = null;
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
// The button that raised the click is taken from Sender; its tag is appended to the image base
// path, so it must hold a path, not the "name:id" select tag.
_button = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(),(android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// The preview is made visible before the download completes, so it shows its previous bitmap until
// the new one arrives.
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.True);
_downloadimage("http://images.example/app/sae/design/desktop/flat/images"+BA.ObjectToString(_button.getTag()),_imgpreview);
return "";
}
public String  _btnselect_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _button = null;
String[] _tagparts = null;
// Unlike the page-load dialog, this one can be cancelled by the user.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("loading..."),anywheresoftware.b4a.keywords.Common.True);
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
_button = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(),(android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// The tag has the form "name:id", and index 1 (the id) is stored in _layoutid.
_tagparts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_button.getTag()));
b4xpages._mainpage(ba)._layoutid = _tagparts[(int) (1)];
// If _redirecturl is longer than two characters, billing is created anew and the app check runs.
// Otherwise "Login" is passed to b4xpages._showpage.
if (b4xpages._mainpage(ba)._redirecturl.length()>2) { 
// A new billing instance is made and initialized on every press, replacing the one from
// _class_globals.
billing = new billingclassx();
billing._initialize(ba);
_checkmoreapps(b4xpages._mainpage(ba)._user_id);
 }else {
b4xpages._showpage(ba,"Login");
 };
return "";
}
public String  _btnsubscribe_click() throws Exception{
b4xpages._showpage(ba,"Subscribe");
return "";
}
public String  _btnwatch_click() throws Exception{
// If no ad is loaded yet, this press only requests one; the user has to tap again to see it.
if (adsHelper._isrewardedadloaded()==anywheresoftware.b4a.keywords.Common.True) { 
adsHelper._showrewardedad();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("39437189","wait... loading reward ad",0);
adsHelper._loadrewardedad("YOUR_REWARDED_AD_UNIT_ID");
 };
return "";
}
/**
 * Builds the state machine and runs it at once; the call returns when the sub first waits for the
 * HTTP job.
 */
public void  _checkmoreapps(String _user_id) throws Exception{
ResumableSub_checkmoreapps rsub = new ResumableSub_checkmoreapps(this,_user_id);
rsub.resume(ba, null);
}
/**
 * Runs the download state machine at once; it returns at the WaitFor, so callers go on before the
 * bitmap is set.
 */
public void  _downloadimage(String _link,ImageViewWrapper _iv) throws Exception{
        ResumableSub_DownloadImage rsub = new ResumableSub_DownloadImage(this,_link,_iv);
rsub.resume(ba, null);
        }

/**
 * Copies the bitmap already shown in the tapped row image into the preview, with no new download.
 */
public String  _imglayoutimage_click() throws Exception{
ImageViewWrapper _img = null;
_img = new ImageViewWrapper();
_img = (ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),(android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.True);
_imgpreview.setBitmap(_img.getBitmap());
return "";
}
public String  _imgpreview_click() throws Exception{
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _imgx_click() throws Exception{
return "";
}

public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, because _class_globals is what creates adsHelper and
// innerInitialize sets the ba passed here.
adsHelper._initialize(ba);
return this;
}
public void  _jobdone(com.briralix.briralix.httpjob _j) throws Exception{
}
/**
 * Starts the design-list state machine, which runs until its first WaitFor and then returns.
 */
public void  _loaddesignsapi() throws Exception{
ResumableSub_loaddesignsapi rsub = new ResumableSub_loaddesignsapi(this);
rsub.resume(ba, null);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so the called method can read it.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
// Only B4XPAGE_CREATED is dispatched here; every other name returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
