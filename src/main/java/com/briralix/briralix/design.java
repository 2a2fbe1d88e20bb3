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

public class design extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public ScrollViewWrapper _scdesigns = null;
    public String _layoutName = "";
    public String _selectedLayout = "";
    public ImageViewWrapper _imglayoutimage = null;
    public LabelWrapper _lbllayout = null;
    public ButtonWrapper _btnselect = null;
    public ImageViewWrapper _imgpreview = null;
    public AdViewWrapper.InterstitialAdWrapper _interstitialAd = null;
    public LabelWrapper _label1 = null;
    public AdViewWrapper _bannerAd = null;
    public PanelWrapper _pnlsubscribe = null;
    public main _main = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * Runs on every instance. The BA context is built only once, because later calls find ba
     * already set. The sub table htSubs is static, so the first instance loads it and later
     * instances reuse the cached map. Either branch ends by running _class_globals, and every view
     * field stays null until it does.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.design");
            // htSubs is shared by all design instances, so reflection over the class happens only
            // once.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode _class_globals is invoked by reflection. Otherwise it is raised as an
        // event. Both paths create the same wrappers.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.briralix.briralix.design.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * The designs panel is emptied before reloading, so each appearance does not stack a second copy
 * of every item. The dialog shown here is hidden only in the final state of loaddesignsapi, which
 * runs on success and on failure.
 */
public String  _b4xpage_appear() throws Exception{
 //BA.debugLine="Sub B4XPage_Appear";
 //BA.debugLine="scdesigns.Panel.RemoveAllViews";
_scdesigns.getPanel().RemoveAllViews();
 //BA.debugLine="ProgressDialogShow2(\"loading...\",False)";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("loading..."),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="loaddesignsapi";
_loaddesignsapi();
 //BA.debugLine="End Sub";
return "";
}
/**
 * The banner height depends on the screen. Below 6 inches it is 32dip when width exceeds height
 * (landscape) and 50dip otherwise. Larger screens use 90dip. The banner sits 10dip above the
 * bottom edge: with 100%y = 800px, density 2 and h = 50dip, y = 800 - 100 - 20 = 680px.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
int _h = 0;
 //BA.debugLine="Sub B4XPage_Created (Root1 As B4XView)";
 //BA.debugLine="Root = Root1";
_root = _root1;
 //BA.debugLine="ProgressDialogShow2(\"Loading...\",False)";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading..."),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Root.LoadLayout(\"design\") ' Load the layout file";
_root.LoadLayout("design",ba);
 //BA.debugLine="imgpreview.Visible=False";
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="pnlsubscribe.Visible=False";
_pnlsubscribe.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="bannerAd.Initialize2(\"BannerAd\", ...";
_bannerAd.Initialize2(ba,"BannerAd","ca-app-pub-YOUR_PUBLISHER_ID/YOUR_BANNER_AD_UNIT_ID",_bannerAd.SIZE_SMART_BANNER);
 //BA.debugLine="Dim h As Int";
_h = 0;
 //BA.debugLine="If GetDeviceLayoutValues.ApproximateScreenSize <";
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).getApproximateScreenSize()<6) { 
 //BA.debugLine="If PerXToCurrent(100,ba)>PerYToCurrent(100,ba)";
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
 //BA.debugLine="h= 32dip";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
 //BA.debugLine="h= 50dip";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
 }else {
 //BA.debugLine="h = 90dip";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
 //BA.debugLine="Root.AddView(bannerAd, 0dip, 100%y - h - 10dip,";
_root.AddView((android.view.View)(_bannerAd.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_h);
 //BA.debugLine="bannerAd.LoadAd";
_bannerAd.LoadAd();
 //BA.debugLine="interstitialAd.Initialize(Me,\"iad\", ...";
_interstitialAd.Initialize(ba,"iad","ca-app-pub-YOUR_PUBLISHER_ID/YOUR_INTERSTITIAL_AD_UNIT_ID");
 //BA.debugLine="interstitialAd.LoadAd(Me)";
_interstitialAd.LoadAd(ba);
 //BA.debugLine="B4XPages.AddMenuItem(Me,\"Rate\")";
b4xpages._addmenuitem(ba,this,"Rate");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only the "Rate" tag is handled, and any other tag returns without action. The store link is
 * built from the static BA.packageName field, read by reflection.
 */
public String  _b4xpage_menuclick(String _tag) throws Exception{
String _link = "";
anywheresoftware.b4a.objects.IntentWrapper _i = null;
 //BA.debugLine="Sub B4XPage_MenuClick (Tag As String)";
 //BA.debugLine="Select Tag";
if (_tag.equals("Rate")) {
 //BA.debugLine="Dim link As String = \"market://details?id=\"&B";
_link = "market://details?id="+BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName"));
 //BA.debugLine="Dim i As Intent";
_i = new anywheresoftware.b4a.objects.IntentWrapper();
 //BA.debugLine="i.Initialize(i.ACTION_VIEW,link)";
_i.Initialize(_i.ACTION_VIEW,_link);
 //BA.debugLine="StartActivity(i)";
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
}
;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sender must be the clicked button, and its Tag holds the image path appended to the host. The
 * preview is made visible before the download finishes, so it shows its previous bitmap until
 * then.
 */
public String  _btnpreview_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
 //BA.debugLine="Sub btnpreview_click";
 //BA.debugLine="Dim b As Button";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="b = Sender";
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 //BA.debugLine="imgpreview.Visible=True";
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="downloadImage(...)";
_downloadimage("http://images.example"+BA.ObjectToString(_b.getTag()),_imgpreview);
 //BA.debugLine="End Sub";
return "";
}
/**
 * The call returns to the caller at the first Sleep inside the resumable sub. The page opens about
 * a second later.
 */
public void  _btnselect_click() throws Exception{
ResumableSub_btnSelect_Click rsub = new ResumableSub_btnSelect_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for btnSelect_Click, where each case is one step and -1 ends it. The button Tag is
 * expected as "name:id;rest", as written in loaddesignsapi. Splitting on ":" stores element 1 as
 * the selected design. For example, tag "Blue:7;Blue;/b.png" gives "7;Blue;/b.png". A tag without
 * ":" throws on the index.
 */
public static class ResumableSub_btnSelect_Click extends BA.ResumableSub {
public ResumableSub_btnSelect_Click(com.briralix.briralix.design parent) {
this.parent = parent;
}
com.briralix.briralix.design parent;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
String[] _layoutdesign = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Dim btn As Button";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="btn = Sender";
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 //BA.debugLine="Dim layoutdesign() As String = Regex.Split(\":\",b";
_layoutdesign = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_btn.getTag()));
 //BA.debugLine="B4XPages.MainPage.selecteddesign=layoutdesign(1)";
b4xpages._mainpage(ba)._selecteddesign = _layoutdesign[(int) (1)];
 //BA.debugLine="If interstitialAd.Ready Then";
if (true) break;

case 1:
//if
this.state = 6;
// The interstitial is shown only when already loaded. If it is not, the flow goes straight to the
// delay.
if (parent._interstitialAd.getReady()) { 
this.state = 3;
;}
 if (true) break;

case 3:
//C
this.state = 6;
 //BA.debugLine="interstitialAd.Show";
parent._interstitialAd.Show(ba);
 if (true) break;

case 6:
//C
this.state = -1;
;
 //BA.debugLine="Sleep(1000)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
// Returning here yields to the message loop, and Sleep resumes this object in state 7 after 1000
// ms.
this.state = 7;
return;
case 7:
//C
this.state = -1;
;
 //BA.debugLine="B4XPages.ShowPage(\"App Layout\")";
b4xpages._showpage(ba,"App Layout");
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    
}
}
public String  _class_globals() throws Exception{
 //BA.debugLine="Private Root As B4XView";
_root = new B4XViewWrapper();
 //BA.debugLine="Private xui As XUI";
_xui = new B4XViewWrapper.XUI();
 //BA.debugLine="Private scdesigns As ScrollView";
_scdesigns = new ScrollViewWrapper();
 //BA.debugLine="Dim layoutName As String";
_layoutName = "";
 //BA.debugLine="Dim selectedLayout As String";
_selectedLayout = "";
 //BA.debugLine="Dim imglayoutimage As ImageView";
_imglayoutimage = new ImageViewWrapper();
 //BA.debugLine="Dim lbllayout As Label";
_lbllayout = new LabelWrapper();
 //BA.debugLine="Dim btnselect As Button";
_btnselect = new ButtonWrapper();
 //BA.debugLine="Dim imgpreview As ImageView";
_imgpreview = new ImageViewWrapper();
 //BA.debugLine="Private interstitialAd As InterstitialAd";
_interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
 //BA.debugLine="Private Label1 As Label";
_label1 = new LabelWrapper();
 //BA.debugLine="Dim bannerAd As AdView";
_bannerAd = new AdViewWrapper();
 //BA.debugLine="Private pnlsubscribe As Panel";
_pnlsubscribe = new PanelWrapper();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the download and returns at the first wait, so callers never wait for the bitmap. On
 * failure iv keeps its current bitmap and only the error is logged.
 */
public void  _downloadimage(String _link,anywheresoftware.b4a.objects.ImageViewWrapper _iv) throws Exception{
ResumableSub_DownloadImage rsub = new ResumableSub_DownloadImage(this,_link,_iv);
rsub.resume(ba, null);
}
public static class ResumableSub_DownloadImage extends BA.ResumableSub {
public ResumableSub_DownloadImage(com.briralix.briralix.design parent,String _link,anywheresoftware.b4a.objects.ImageViewWrapper _iv) {
this.parent = parent;
this._link = _link;
this._iv = _iv;
}
com.briralix.briralix.design parent;
String _link;
anywheresoftware.b4a.objects.ImageViewWrapper _iv;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"\", Me)";
_j._initialize(ba,"",parent);
 //BA.debugLine="j.Download(link)";
_j._download(_link);
 //BA.debugLine="Wait For (j) JobDone (j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 7;
return;
case 7:
//C
this.state = 1;
// JobDone passes the finished job back as result[0].
_j = (httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 1:
//if
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
 //BA.debugLine="iv.Bitmap = j.GetBitmap";
_iv.setBitmap((android.graphics.Bitmap)(_j._getbitmap().getObject()));
 //BA.debugLine="Log(\"got image\")";
anywheresoftware.b4a.keywords.Common.LogImpl("35439496","got image",0);
 if (true) break;

case 5:
//C
this.state = 6;
 //BA.debugLine="Log(j.ErrorMessage)";
anywheresoftware.b4a.keywords.Common.LogImpl("35439498",_j._errormessage,0);
 if (true) break;

// Reached from both the success and the failure branch, so the job is always released before the 3
// s pause ends the sub.
case 6:
//C
this.state = -1;
 //BA.debugLine="j.Release";
_j._release();
 //BA.debugLine="Sleep(3000)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (3000));
this.state = 8;
return;
case 8:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    
}
}
/**
 * Copies whatever bitmap the tapped image currently holds. If its download has not finished yet,
 * that earlier bitmap is what the preview shows.
 */
public String  _imglayoutimage_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _i = null;
 //BA.debugLine="Sub imglayoutimage_click";
 //BA.debugLine="Dim i As ImageView";
_i = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="i = Sender";
_i = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 //BA.debugLine="imgpreview.Visible=True";
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="imgpreview.Bitmap =i.Bitmap";
_imgpreview.setBitmap(_i.getBitmap());
 //BA.debugLine="End Sub";
return "";
}
/**
 * Tapping the enlarged preview hides it again.
 */
public String  _imgpreview_click() throws Exception{
 //BA.debugLine="Sub imgpreview_click";
 //BA.debugLine="imgpreview.Visible=False";
_imgpreview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
public String  _imgx_click() throws Exception{
 //BA.debugLine="Sub imgx_click";
 //BA.debugLine="End Sub";
return "";
}
public Object _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Expects a JSON array of strings shaped "id:name;path". For example, "7:Blue;/b.png" splits into
 * entry ["7","Blue;/b.png"] and fields ["Blue","/b.png"]. That gives the label "Blue", the
 * image host+"/b.png" and the tag "Blue:7;Blue;/b.png". An element lacking ":" or ";" throws on
 * the index and stops the list at that item.
 */
public void  _loaddesignsapi() throws Exception{
ResumableSub_loaddesignsapi rsub = new ResumableSub_loaddesignsapi(this);
rsub.resume(ba, null);
}
public static class ResumableSub_loaddesignsapi extends BA.ResumableSub {
public ResumableSub_loaddesignsapi(com.briralix.briralix.design parent) {
this.parent = parent;
}
com.briralix.briralix.design parent;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _designs = null;
int _top = 0;
int _i = 0;
String[] _entry = null;
String[] _fields = null;
anywheresoftware.b4a.objects.collections.Map _links = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
/**
 * Loop bounds are fixed once from the list size at loop start. An empty array gives limit -1, so
 * no item is added and the panel height becomes 40%y.
 */
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Dim j As HttpJob";
_j = new httpjob();
 //BA.debugLine="j.Initialize(\"\", Me)";
_j._initialize(ba,"",parent);
 //BA.debugLine="j.Download(...)";
_j._download("https://api.example/api/designs");
 //BA.debugLine="Wait For (j) JobDone (j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 11;
return;
case 11:
//C
this.state = 1;
_j = (httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 1:
//if
this.state = 10;
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

// Items are stacked by top, each 40%y tall. With 100%y = 1000px, three items sit at 0, 400 and
// 800, top ends at 1200, and the panel height becomes 1600.
case 3:
//C
this.state = 4;
 //BA.debugLine="Dim jp As JSONParser";
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLine="jp.Initialize(j.GetString)";
_jp.Initialize(_j._getstring());
 //BA.debugLine="Dim designs As List";
_designs = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="designs=jp.NextArray";
_designs = _jp.NextArray();
 //BA.debugLine="Dim top As Int=0";
_top = (int) (0);
 //BA.debugLine="For i = 0 To designs.Size-1";
if (true) break;

case 4:
//for
this.state = 7;
step10 = 1;
limit10 = (int) (_designs.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

// Fresh wrappers are created before LoadLayout so that the loaded "layoutitem" views bind to them.
// The image, tag and label set below therefore apply to this item's views, which means LoadLayout
// must stay ahead of those calls.
case 6:
//C
this.state = 13;
 //BA.debugLine="Dim entry() As String=Regex.Split(\":\",designs.Get(i))";
_entry = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_designs.Get(_i)));
 //BA.debugLine="Log(entry(1))";
anywheresoftware.b4a.keywords.Common.LogImpl("35505037",_entry[(int) (1)],0);
 //BA.debugLine="Dim fields() As String=Regex.Split(\";\",entry(1))";
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_entry[(int) (1)]);
 //BA.debugLine="Log(fields(1))";
anywheresoftware.b4a.keywords.Common.LogImpl("35505042",_fields[(int) (1)],0);
 //BA.debugLine="Dim links As Map";
_links = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="links.Initialize";
_links.Initialize();
 //BA.debugLine="Dim imglayoutimage As ImageView";
parent._imglayoutimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="Dim lbllayout As Label";
parent._lbllayout = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Dim pnl As Panel";
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="pnl.Initialize(\"\")";
_pnl.Initialize(ba,"");
 //BA.debugLine="pnl.LoadLayout(\"layoutitem\")";
_pnl.LoadLayout("layoutitem",ba);
 //BA.debugLine="Log(...)";
anywheresoftware.b4a.keywords.Common.LogImpl("35505051","http://images.example"+_fields[(int) (1)],0);
 //BA.debugLine="downloadImage(...)";
parent._downloadimage("http://images.example"+_fields[(int) (1)],parent._imglayoutimage);
 //BA.debugLine="btnselect.Tag=fields(0)&\":\"&entry(0)&\";\"";
parent._btnselect.setTag((Object)(_fields[(int) (0)]+":"+_entry[(int) (0)]+";"+_entry[(int) (1)]));
 //BA.debugLine="lbllayout.Text=fields(0)";
parent._lbllayout.setText(BA.ObjectToCharSequence(_fields[(int) (0)]));
 //BA.debugLine="scdesigns.Panel.AddView(pnl,dip5,top,PerXToCurr";
parent._scdesigns.getPanel().AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),ba));
 //BA.debugLine="top=top + PerYToCurrent(40,ba)";
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),ba));
 //BA.debugLine="Log(top)";
anywheresoftware.b4a.keywords.Common.LogImpl("35505058",BA.NumberToString(_top),0);
 if (true) break;

case 7:
//C
this.state = 10;
;
 //BA.debugLine="scdesigns.panel.height = top+PerYToCurrent(40,ba";
parent._scdesigns.getPanel().setHeight((int) (_top+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),ba)));
 if (true) break;

// Any download failure, not only a missing connection, shows this message. State 10 still runs
// afterwards.
case 9:
//C
this.state = 10;
 //BA.debugLine="Msgbox(\"Please connect to the internet\",\"App Mak";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please connect to the internet"),BA.ObjectToCharSequence("App Maker"),ba);
 if (true) break;

case 12:
//for
this.state = 7;
// Standard For test. It enters the body while i has not passed limit10 in the step direction.
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 6;
if (true) break;

case 13:
//C
this.state = 12;
_i = ((int)(0 + _i + step10)) ;
if (true) break;

// Common exit for both branches. The job is released and the progress dialog is hidden whether or
// not the list loaded.
case 10:
//C
this.state = -1;
;
 //BA.debugLine="j.Release";
_j._release();
 //BA.debugLine="ProgressDialogHide()";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    
}
}
/**
 * Sender is stored before dispatch so that Sender() inside the handler sees it. Only
 * B4XPAGE_CREATED is dispatched directly, and any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
