package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class featureclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled once, on the first initialization, from this class's own
     * methods.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, but class globals below run on every call, so calling
        // _initialize again resets featureposition to 0.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.featureclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", featureclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Holds the position from the last entry read by checkpositions; checkpositions sends it plus
     * one as the new feature's position.
     */
    public int _featureposition = 0;
    public com.briralix.briralix.main _main = null;
    public com.briralix.briralix.starter _starter = null;
    public com.briralix.briralix.b4xpages _b4xpages = null;
    public com.briralix.briralix.b4xcollections _b4xcollections = null;
    public com.briralix.briralix.httputils2service _httputils2service = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public void  _addfeature(int _option_id,int _icon_id,String _app_id,String _position,String _is_active) throws Exception{
// Returns as soon as the request is started; the job finishes later, after this method has
// returned, so callers cannot wait on it.
ResumableSub_addfeature rsub = new ResumableSub_addfeature(this,_option_id,_icon_id,_app_id,_position,_is_active);
rsub.resume(ba, null);
}
public static class ResumableSub_addfeature extends BA.ResumableSub {
public ResumableSub_addfeature(com.briralix.briralix.featureclass parent,int _option_id,int _icon_id,String _app_id,String _position,String _is_active) {
this.parent = parent;
this._option_id = _option_id;
this._icon_id = _icon_id;
this._app_id = _app_id;
this._position = _position;
this._is_active = _is_active;
}
com.briralix.briralix.featureclass parent;
int _option_id;
int _icon_id;
String _app_id;
String _position;
String _is_active;
com.briralix.briralix.httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each resume call runs states until a return. WaitFor and Sleep return here, and the next
    // resume call continues from the stored state; -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 2;BA.debugLine="Private j As HttpJob";
_j = new com.briralix.briralix.httpjob();
 //BA.debugLineNum = 3;BA.debugLine="j.Initialize(\"\", Me)";
_j._initialize /*String*/ (ba,"",parent);
 //BA.debugLineNum = 4;BA.debugLine="j.Download(...)";
_j._download /*String*/ ("https://appbuilder.example/api/addfeature?option_id="+BA.NumberToString(_option_id)+"&icon_id="+BA.NumberToString(_icon_id)+"&app_id="+_app_id+"&position="+_position+"&is_active="+_is_active);
 //BA.debugLineNum = 5;BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
// The JobDone event resumes at state 5 with the finished job in result[0].
this.state = 5;
return;
case 5:
//C
this.state = 1;
_j = (com.briralix.briralix.httpjob) result[0];
;
 //BA.debugLineNum = 6;BA.debugLine="If j.Success Then";
if (true) break;

case 1:
//if
this.state = 4;
// On failure, state 4 is reached directly, so the job is released whether or not it succeeded.
if (_j._success /*boolean*/ ) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 8;BA.debugLine="Log(\"feature added\")";
anywheresoftware.b4a.keywords.Common.LogImpl("34128776","feature added",0);
 if (true) break;

case 4:
//C
this.state = -1;
;
 //BA.debugLineNum = 21;BA.debugLine="j.Release";
_j._release /*String*/ ();
 //BA.debugLineNum = 23;BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
public void  _checkpositions() throws Exception{
// Like addfeature, this returns before the positions request completes.
ResumableSub_checkpositions rsub = new ResumableSub_checkpositions(this);
rsub.resume(ba, null);
}
public static class ResumableSub_checkpositions extends BA.ResumableSub {
public ResumableSub_checkpositions(com.briralix.briralix.featureclass parent) {
this.parent = parent;
}
com.briralix.briralix.featureclass parent;
int limit10;
int step10;
com.briralix.briralix.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _positions = null;
int _top = 0;
int _i = 0;
String[] _entry = null;
String[] _optiondesign = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 6;BA.debugLine="Private j As HttpJob";
_j = new com.briralix.briralix.httpjob();
 //BA.debugLineNum = 7;BA.debugLine="j.Initialize(\"\", Me)";
_j._initialize /*String*/ (ba,"",parent);
 //BA.debugLineNum = 8;BA.debugLine="j.Download(...)";
_j._download /*String*/ ("https://appbuilder.example/api/featurepositions?app_id="+parent._b4xpages._mainpage(parent.getActivityBA())._app_id);
 //BA.debugLineNum = 9;BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 9;
return;
case 9:
//C
this.state = 1;
_j = (com.briralix.briralix.httpjob) result[0];
;
 //BA.debugLineNum = 10;BA.debugLine="If j.Success = True Then";
if (true) break;

case 1:
//if
this.state = 8;
// On failure the loop is skipped, and state 12 adds no feature.
if (_j._success /*boolean*/ ) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 11;BA.debugLine="Dim jp As JSONParser";
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLineNum = 12;BA.debugLine="jp.Initialize(j.GetString)";
_jp.Initialize(_j._getstring /*String*/ ());
 //BA.debugLineNum = 13;BA.debugLine="Dim positions As List";
_positions = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 14;BA.debugLine="positions = jp.NextArray";
_positions = _jp.NextArray();
 //BA.debugLineNum = 15;BA.debugLine="Dim top As Int = 0";
_top = (int) (0);
 //BA.debugLineNum = 16;BA.debugLine="For i = 0 To positions.Size-1";
if (true) break;

case 4:
//for
this.state = 7;
// Counts i from 0 to Size-1 in steps of 1; an empty array gives limit -1, so the body never runs.
step10 = 1;
limit10 = (int) (_positions.getSize()-1);
_i = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
//C
this.state = 7;
// If neither condition holds, the state stays 7 and the loop ends.
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 6;
if (true) break;

// Each entry must contain ":" and a number after it. A missing second part throws an index error,
// and non-numeric text throws NumberFormatException; there is no Try here, so either ends the sub.
// The value is parsed as a double and truncated, so "x:3.7" gives 3. Each entry overwrites
// featureposition, so the last one wins: ["a:2","b:5","c:3"] leaves 3.
case 6:
//C
this.state = 11;
 //BA.debugLineNum = 19;BA.debugLine="entry = Regex.Split(\":\", positions.Get(i))";
_entry = parent.__c.Regex.Split(":",BA.ObjectToString(_positions.Get(_i)));
 //BA.debugLineNum = 20;BA.debugLine="Log(entry(1))";
parent.__c.LogImpl("34456463",_entry[(int) (1)],0);
 //BA.debugLineNum = 22;BA.debugLine="featureposition = entry(1)";
parent._featureposition = (int)(Double.parseDouble(_entry[(int) (1)]));
 //BA.debugLineNum = 25;BA.debugLine="Log(\"featureposition is \" & entry(1))";
parent.__c.LogImpl("34456467","featureposition is "+_entry[(int) (1)],0);
 //BA.debugLineNum = 28;BA.debugLine="Next";
if (true) break;

case 11:
//C
this.state = 10;
_i = ((int)(0 + _i + step10)) ;
if (true) break;

case 7:
//C
this.state = 8;
;
if (true) break;

case 8:
//C
this.state = -1;
;
 //BA.debugLineNum = 33;BA.debugLine="j.Release";
_j._release /*String*/ ();
 //BA.debugLineNum = 34;BA.debugLine="Sleep(2000)";
parent.__c.Sleep(ba,this,(int) (2000));
// Resumes at state 12 after 2000 ms.
this.state = 12;
return;
// OptionDesign must split on ";" into at least two parts: part 1 is sent as option_id and part 0
// as icon_id, both parsed as numbers. The position sent is featureposition+1, so a last position
// of 3 sends "4", with is_active "1".
case 12:
//C
this.state = -1;
;
 //BA.debugLineNum = 36;BA.debugLine="OptionDesign = Regex.Split(\";\", b4xPages.GetPages";
_optiondesign = parent.__c.Regex.Split(";",parent._b4xpages._mainpage(parent.getActivityBA())._optiondesign);
 //BA.debugLineNum = 37;BA.debugLine="AddFeature(OptionDesign(1), OptionDesign(0), b4x";
if (_j._success) parent._addfeature((int)(Double.parseDouble(_optiondesign[(int) (1)])),(int)(Double.parseDouble(_optiondesign[(int) (0)])),parent._b4xpages._mainpage(parent.getActivityBA())._app_id,BA.NumberToString(parent._featureposition+1),"1");
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
 if (true) break;

            }
        }
    }
}
/**
 * Resets featureposition on every initialization.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 4;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 5;BA.debugLine="Private featureposition As Int = 0";
_featureposition = (int) (0);
 //BA.debugLineNum = 6;BA.debugLine="End Sub";
return "";
}
public void  _compileapp(String _app_id,String _appname,String _host,String _ttype,String _design_code,String _user_id,String _user_type,int _is_apk_service,String _status) throws Exception{
ResumableSub_compileapp rsub = new ResumableSub_compileapp(this,_app_id,_appname,_host,_ttype,_design_code,_user_id,_user_type,_is_apk_service,_status);
rsub.resume(ba, null);
}
public static class ResumableSub_compileapp extends BA.ResumableSub {
public ResumableSub_compileapp(com.briralix.briralix.featureclass parent,String _app_id,String _appname,String _host,String _ttype,String _design_code,String _user_id,String _user_type,int _is_apk_service,String _status) {
this.parent = parent;
this._app_id = _app_id;
this._appname = _appname;
this._host = _host;
this._ttype = _ttype;
this._design_code = _design_code;
this._user_id = _user_id;
this._user_type = _user_type;
this._is_apk_service = _is_apk_service;
this._status = _status;
}
com.briralix.briralix.featureclass parent;
String _app_id;
String _appname;
String _host;
String _ttype;
String _design_code;
String _user_id;
String _user_type;
int _is_apk_service;
String _status;
com.briralix.briralix.httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 13;BA.debugLine="Private j As HttpJob";
_j = new com.briralix.briralix.httpjob();
 //BA.debugLineNum = 14;BA.debugLine="j.Initialize(\"\", Me)";
_j._initialize /*String*/ (ba,"",parent);
 //BA.debugLineNum = 15;BA.debugLine="j.Download(...)";
_j._download /*String*/ ("https://appbuilder.example/api/compileapp?app_id="+_app_id+"&appname="+_appname+"&host="+_host+"&type="+_ttype+"&design_code="+_design_code+"&user_id="+_user_id+"&user_type="+_user_type+"&is_apk_service="+BA.NumberToString(_is_apk_service)+"&status="+_status);
 //BA.debugLineNum = 16;BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 5;
return;
case 5:
//C
this.state = 1;
_j = (com.briralix.briralix.httpjob) result[0];
;
 //BA.debugLineNum = 17;BA.debugLine="If j.Success Then";
if (true) break;

case 1:
//if
this.state = 4;
// On failure, state 4 is reached directly and the job is still released.
if (_j._success /*boolean*/ ) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 19;BA.debugLine="Log(\"app compiled\")";
anywheresoftware.b4a.keywords.Common.LogImpl("34325384","app compiled",0);
 if (true) break;

case 4:
//C
this.state = -1;
;
 //BA.debugLineNum = 32;BA.debugLine="j.Release";
_j._release /*String*/ ();
 //BA.debugLineNum = 37;BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
public void  _createapk(String _appname,String _user_id,int _app_design,int _app_layout,String _locale,String _background_image_unified,String _icon,String _splash_version,String _startup_image_unified,String _version) throws Exception{
ResumableSub_createapk rsub = new ResumableSub_createapk(this,_appname,_user_id,_app_design,_app_layout,_locale,_background_image_unified,_icon,_splash_version,_startup_image_unified,_version);
rsub.resume(ba, null);
}
public static class ResumableSub_createapk extends BA.ResumableSub {
public ResumableSub_createapk(com.briralix.briralix.featureclass parent,String _appname,String _user_id,int _app_design,int _app_layout,String _locale,String _background_image_unified,String _icon,String _splash_version,String _startup_image_unified,String _version) {
this.parent = parent;
this._appname = _appname;
this._user_id = _user_id;
this._app_design = _app_design;
this._app_layout = _app_layout;
this._locale = _locale;
this._background_image_unified = _background_image_unified;
this._icon = _icon;
this._splash_version = _splash_version;
this._startup_image_unified = _startup_image_unified;
this._version = _version;
}
com.briralix.briralix.featureclass parent;
String _appname;
String _user_id;
int _app_design;
int _app_layout;
String _locale;
String _background_image_unified;
String _icon;
String _splash_version;
String _startup_image_unified;
String _version;
com.briralix.briralix.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
String _jsapp = "";
anywheresoftware.b4a.objects.collections.Map _root = null;
String _app_url = "";
int _success = 0;
String _app_id = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

// user_id is read from the pages state with square brackets removed, so "[12]" is sent as "12".
case 0:
//C
this.state = 1;
 //BA.debugLineNum = 10;BA.debugLine="Private j As HttpJob";
_j = new com.briralix.briralix.httpjob();
 //BA.debugLineNum = 11;BA.debugLine="j.Initialize(\"\", Me)";
_j._initialize /*String*/ (ba,"",parent);
 //BA.debugLineNum = 12;BA.debugLine="j.Download(...)";
_j._download /*String*/ ("https://appbuilder.example/api/createapk?appname="+_appname+"&user_id="+parent._b4xpages._mainpage(parent.getActivityBA())._user_id.replace("[","").replace("]","")+"&app_design="+BA.NumberToString(_app_design)+"&app_layout="+BA.NumberToString(_app_layout)+"&locale="+_locale+"&background_image_unified="+_background_image_unified+"&icon="+_icon+"&splash_version="+_splash_version+"&startup_image_unified="+_startup_image_unified+"&version="+_version);
 //BA.debugLineNum = 13;BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 11;
return;
case 11:
//C
this.state = 1;
_j = (com.briralix.briralix.httpjob) result[0];
;
 //BA.debugLineNum = 14;BA.debugLine="If j.Success Then";
if (true) break;

case 1:
//if
this.state = 10;
// On failure the whole Try block is skipped: no message is shown, and state 10 only releases the
// job.
if (_j._success /*boolean*/ ) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 15;BA.debugLine="Log(\"admin id\" & b4xPages.GetPagesState(Activit";
anywheresoftware.b4a.keywords.Common.LogImpl("34259847","admin id"+parent._b4xpages._mainpage(parent.getActivityBA())._user_id.replace("[","").replace("]",""),0);
 //BA.debugLineNum = 25;BA.debugLine="Try";
if (true) break;

case 4:
//try
this.state = 9;
// From here, any exception is caught below and routed to state 8 instead of propagating.
this.catchState = 8;
this.state = 6;
if (true) break;
if (true) break;

// The body is unwrapped before parsing. Literal backslash-n pairs and all backslashes are removed,
// then the first and last characters are dropped. For example, "{\"app_id\":\"7\"}" in quotes
// becomes {"app_id":"7"}. A body shorter than two characters makes a substring throw.
case 6:
//C
this.state = 9;
// Any failure in this block shows the error dialog in state 8: an empty body, JSON that is not an
// object, or a "success" value other than 1. Otherwise the returned app_id replaces the one in the pages
// state, so later requests from this class use it.
this.catchState = 8;
 //BA.debugLineNum = 27;BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLineNum = 28;BA.debugLine="Dim jsApp As String = j.GetString.Replace(\"\\n\",";
_jsapp = _j._getstring /*String*/ ().replace("\\n","");
 //BA.debugLineNum = 29;BA.debugLine="jsApp = jsApp.Replace(\"\\\",\"\"\")";
_jsapp = _jsapp.replace("\\","");
 //BA.debugLineNum = 30;BA.debugLine="jsApp=jsApp.SubString(1)";
_jsapp = _jsapp.substring((int) (1));
 //BA.debugLineNum = 31;BA.debugLine="jsApp=jsApp.SubString2(0,jsApp.Length-1)";
_jsapp = _jsapp.substring((int) (0),_jsapp.length()-1);
 //BA.debugLineNum = 40;BA.debugLine="parser.Initialize(jsApp.Replace(\"\\\",\"\"))";
_parser.Initialize(_jsapp.replace("\\",""));
 //BA.debugLineNum = 42;BA.debugLine="Log(jsApp)";
anywheresoftware.b4a.keywords.Common.LogImpl("34259855",_jsapp,0);
 //BA.debugLineNum = 45;BA.debugLine="Dim root As Map";
_root = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 46;BA.debugLine="root = parser.NextObject";
_root = _parser.NextObject();
 //BA.debugLineNum = 47;BA.debugLine="Dim app_url As String = root.Get(\"app_url\")";
_app_url = BA.ObjectToString(_root.Get((Object)("app_url")));
 //BA.debugLineNum = 49;BA.debugLine="Dim success As Int = root.Get(\"success\")";
_success = (int) (BA.ObjectToNumber(_root.Get((Object)("success"))));
if (_success != 1) { this.state = 8; break; }
 //BA.debugLineNum = 50;BA.debugLine="Dim app_id As String = root.Get(\"app_id\")";
_app_id = BA.ObjectToString(_root.Get((Object)("app_id")));
 //BA.debugLineNum = 51;BA.debugLine="b4xPages.GetPagesState(Activity).app_id = app_id";
parent._b4xpages._mainpage(parent.getActivityBA())._app_id = _app_id;
 //BA.debugLineNum = 58;BA.debugLine="ToastMessageShow(\"The app \" & b4xPages.GetPages";
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("The app "+parent._b4xpages._mainpage(parent.getActivityBA())._appname+" has been created"),parent.__c.True);
 //BA.debugLineNum = 61;BA.debugLine="b4xPages.ShowPage(\"App Features\")";
parent._b4xpages._showpage(parent.getActivityBA(),"App Features");
 if (true) break;

case 8:
//C
this.state = 9;
// Cleared so that errors after the dialog propagate instead of looping back here.
this.catchState = 0;
 //BA.debugLineNum = 64;BA.debugLine="Msgbox(\"Error creating app. Please use a valid n";
parent.__c.Msgbox(BA.ObjectToCharSequence("Error creating app. Please use a valid name"),BA.ObjectToCharSequence("App Maker"),parent.getActivityBA());
 if (true) break;
if (true) break;

case 9:
//C
this.state = 10;
// Leaving the Try region; exceptions past this point are no longer caught.
this.catchState = 0;
;
if (true) break;

case 10:
//C
this.state = -1;
// Reached from both the success and failure paths, so the job is always released.
;
 //BA.debugLineNum = 66;BA.debugLine="j.Release";
_j._release /*String*/ ();
 //BA.debugLineNum = 68;BA.debugLine="End Sub";
if (true) break;

            }
        } catch (Exception e) {
            // Outside a Try block the error propagates; inside, resume at the catch state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    // No subs are dispatched by name here; report them as not found.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
public void  _jobdone(com.briralix.briralix.httpjob _j) throws Exception{
 //BA.debugLineNum = 70;BA.debugLine="Sub JobDone(j As HttpJob)";
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
}
/**
 * Logs appFeatures and the concatenated option, icon and app id followed by "11"; always returns
 * an empty string. OptionDesign needs at least two ";"-separated parts.
 */
public String  _logappids() throws Exception{
String[] _optiondesign = null;
 //BA.debugLineNum = 74;BA.debugLine="Sub LogAppIds As String";
 //BA.debugLineNum = 75;BA.debugLine="Dim s As String";
 //BA.debugLineNum = 76;BA.debugLine="Dim ids() As String = Regex.Split(\";\",b4xPages.Ge";
anywheresoftware.b4a.keywords.Common.Regex.Split(";",_b4xpages._mainpage(getActivityBA())._appfeatures);
 //BA.debugLineNum = 78;BA.debugLine="OptionDesign = Regex.Split(\";\", b4xPages.GetPages";
_optiondesign = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_b4xpages._mainpage(getActivityBA())._optiondesign);
 //BA.debugLineNum = 79;BA.debugLine="Log(b4xPages.GetPagesState(Activity).appFeatures";
anywheresoftware.b4a.keywords.Common.LogImpl("34390916",_b4xpages._mainpage(getActivityBA())._appfeatures,0);
 //BA.debugLineNum = 80;BA.debugLine="Log(OptionDesign(1) & OptionDesign(0) & b4xPages.";
anywheresoftware.b4a.keywords.Common.LogImpl("34390939",_optiondesign[(int) (1)]+_optiondesign[(int) (0)]+_b4xpages._mainpage(getActivityBA())._app_id+"11",0);
 //BA.debugLineNum = 82;BA.debugLine="Return s";
if (true) return "";
 //BA.debugLineNum = 83;BA.debugLine="End Sub";
return "";
}
/**
 * The response must be a JSON object with a numeric "error" value; the dialog shows that code.
 * Always returns an empty string.
 */
public String  _showresponseerror(String _response) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
int _error_code = 0;
String _error_string = "";
 //BA.debugLineNum = 85;BA.debugLine="Sub showResponseError(response As String) As Strin";
 //BA.debugLineNum = 87;BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLineNum = 88;BA.debugLine="parser.Initialize(response)";
_parser.Initialize(_response);
 //BA.debugLineNum = 90;BA.debugLine="Dim root As Map";
_root = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 91;BA.debugLine="root = parser.NextObject";
_root = _parser.NextObject();
 //BA.debugLineNum = 92;BA.debugLine="Dim error_code As Int = root.Get(\"error\")";
_error_code = (int) (BA.ObjectToNumber(_root.Get((Object)("error"))));
 //BA.debugLineNum = 93;BA.debugLine="Dim error_string As String = root.Get(\"message\")";
_error_string = BA.ObjectToString(_root.Get((Object)("message")));
 //BA.debugLineNum = 95;BA.debugLine="Msgbox(error_code, \"App Maker\")";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_error_code),BA.ObjectToCharSequence("App Maker"),getActivityBA());
 //BA.debugLineNum = 97;BA.debugLine="End Sub";
return "";
}
}
