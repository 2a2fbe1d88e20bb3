/*
 * Runs the login page: a tab host offers login and account-creation forms, a banner ad sits at the
 * bottom, and hidden panels lead to subscription plans and a rewarded ad. Login posts the
 * credentials and reads a redirect URL from the reply. It then fetches the user id by email and
 * saves both to login.txt. If the main page holds an app name longer than two characters, it
 * counts the user's existing apps to choose between building the app, checking purchases first, or
 * starting a subscription. Account creation validates the email, posts, stores the id, and then
 * builds the app or shows My Apps. Each network step is a ResumableSub state machine that suspends
 * on the jobdone event and writes its results into shared fields of the main page.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;

public class login extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Runs the login request as a state machine. Each case sets the next state before it works, so
	 * a break moves to that state on the next loop pass. A return after WaitFor suspends until the
	 * job finishes. Locals are kept in fields so they survive the suspension.
	 */
	public static class ResumableSub_loginnow extends BA.ResumableSub {
		public ResumableSub_loginnow(com.briralix.briralix.login parent,String _username,String _password) {
			this.parent = parent;
			this._username = _username;
			this._password = _password;
		}
		com.briralix.briralix.login parent;
		String _username;
		String _password;
		httpjob _j = null;
		anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
		String _jsapp = "";
		anywheresoftware.b4a.objects.collections.Map _root = null;
		String _app_url = "";
		int _success = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        this._j = new httpjob();
                        _j._initialize(ba,"",parent);
                        // Sends email and password URL-encoded as a form body, so an & or = in a
                        // password cannot split the fields; e.g. p&ss is sent as p%26ss.
                        _j._poststring("https://backend.example/api/loginuser","email="+URLEncoder.encode(_username,"UTF-8")+"&password="+URLEncoder.encode(_password,"UTF-8"));
                        Common.WaitFor("jobdone", ba, this, _j);
                        this.state = 13;
                        return;
                    case 13:
                        this.state = 1;
                        // Resumed by the jobdone event, which passes the finished job in
                        // result[0].
                        this._j = (httpjob) result[0];
                        break;

                    case 1:
                        this.state = 12;
                        // A failed job goes to state 11, which shows the same message as rejected
                        // credentials and then still reaches state 12 to release the job.
                        if (_j._success) {
                            this.state = 3;
                        }
                        else {
                            this.state = 11;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        break;

                    case 4:
                        this.state = 9;
                        // From here until state 9 resets it, any exception jumps to state 8 on the
                        // next pass. That includes a malformed reply or a missing key, so it shows
                        // the invalid-credentials message instead of leaving resume.
                        this.catchState = 8;
                        this.state = 6;
                        break;

                    case 6:
                        this.state = 9;
                        this.catchState = 8;
                        _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                        // The response is an escaped, quoted JSON string: strip the escapes and the surrounding quotes.
                        _jsapp = _j._getstring().replace("\\n", "");
                        _jsapp = _jsapp.replace("\\", "");
                        // E.g. a quoted reply whose inner quotes are backslash-escaped loses every
                        // backslash, and the two substrings then drop the outer quotes, leaving
                        // {"success":1,...}. A reply shorter than two characters makes substring
                        // throw, which lands in state 8.
                        _jsapp = _jsapp.substring((int) (1));
                        _jsapp = _jsapp.substring((int) (0),(int) (_jsapp.length()-1));
                        _parser.Initialize(_jsapp.replace("\\",""));
                        Common.LogImpl("33145743",_jsapp,0);
                        _root = new anywheresoftware.b4a.objects.collections.Map();
                        _root = _parser.NextObject();
                        _app_url = BA.ObjectToString(_root.Get((Object)("redirect_url")));
                        // Only a success value of exactly 1 continues; 0 or any other number jumps
                        // to state 8.
                        _success = (int)(BA.ObjectToNumber(_root.Get((Object)("success"))));
                        if (_success != 1) { this.state = 8; break; }
                        // Stores the URL on the shared main page and hands off to getuser_id,
                        // which carries on independently; this sub only goes on to release its own
                        // job. Anything getuser_id throws before its first suspension is still
                        // caught here and ends in state 8.
                        b4xpages._mainpage(ba)._redirecturl = _app_url;
                        parent._getuser_id(_username,_app_url);
                        break;

                    case 8:
                        this.state = 9;
                        this.catchState = 0;
                        // Reached both when success is not 1 and after any exception in state 6;
                        // the exception is recorded by setLastException but not shown to the user.
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid username or password"),BA.ObjectToCharSequence("App Maker"),ba);
                        Common.ProgressDialogHide();
                        break;

                    case 9:
                        this.state = 12;
                        this.catchState = 0;
                        break;

                    case 11:
                        this.state = 12;
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid username or password"),BA.ObjectToCharSequence("App Maker"),ba);
                        Common.ProgressDialogHide();
                        break;

                    case 12:
                        this.state = -1;
                        // Success, failure and exception paths all pass through here, so the job
                        // is released exactly once.
                        _j._release();
                        break;

                }
            } catch (Exception e) {
                // catchState 0 means no handler is active, so the exception leaves resume;
                // otherwise the next pass runs the handler state.
                if (this.catchState == 0) {
                    throw e;
                }
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
/**
 * Creates an account as a state machine of the same shape. It validates the email locally, posts
 * the credentials, and stores the returned redirect URL and user id on the main page. It then
 * builds the pending app or opens the My Apps page.
 */
public static class ResumableSub_createuser extends BA.ResumableSub {
	public ResumableSub_createuser(com.briralix.briralix.login parent,String _username,String _password) {
		this.parent = parent;
		this._username = _username;
		this._password = _password;
	}
	com.briralix.briralix.login parent;
	String _username;
	String _password;
	httpjob _j = null;
	anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
	String _jsapp = "";
	anywheresoftware.b4a.objects.collections.Map _root = null;
	String _app_url = "";
	int _success = 0;
	int _user_id = 0;
	String[] _layoutdesign = null;
	com.briralix.briralix.featureclass _fc = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 22;
                        boolean _validated = false;
                        // An address rejected by _validate_email goes to state 21 without any
                        // request, so on that path no job exists and none is released.
                        _validated = parent._validate_email(_username);
                        if (_validated) {
                            this.state = 3;
                        }
                        else {
                            this.state = 21;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        break;

                    case 4:
                        this.state = 19;
                        // catchState 18 stays active through the request, the parsing and the
                        // follow-up in states 10 to 15. A bad reply, a missing field, or an
                        // exception from createapk or showpage therefore all end in the Error
                        // creating account message.
                        this.catchState = 18;
                        this.state = 6;
                        break;

                    case 6:
                        this.state = 7;
                        this.catchState = 18;
                        _j = new httpjob();
                        _j._initialize(ba,"",parent);
                        _j._poststring("https://backend.example/api/createuser","email="+URLEncoder.encode(_username,"UTF-8")+"&password="+URLEncoder.encode(_password,"UTF-8"));
                        Common.WaitFor("jobdone", ba, this, _j);
                        this.state = 23;
                        return;
                    case 23:
                        this.state = 7;
                        _j = (httpjob) result[0];
                        break;

                    case 7:
                        this.state = 16;
                        // A failed HTTP job is sent straight to handler state 18 without throwing.
                        if (_j._success) {
                            this.state = 9;
                        }
                        else {
                            this.state = 18;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                        // The response is an escaped, quoted JSON string: strip the escapes and the surrounding quotes.
                        _jsapp = _j._getstring().replace("\\n", "");
                        _jsapp = _jsapp.replace("\\", "");
                        _jsapp = _jsapp.substring((int) (1));
                        _jsapp = _jsapp.substring((int) (0),(int) (_jsapp.length()-1));
                        _parser.Initialize(_jsapp.replace("\\",""));
                        Common.LogImpl("33342352",_jsapp,0);
                        _root = new anywheresoftware.b4a.objects.collections.Map();
                        _root = _parser.NextObject();
                        _app_url = BA.ObjectToString(_root.Get((Object)("redirect_url")));
                        _success = (int)(BA.ObjectToNumber(_root.Get((Object)("success"))));
                        // success must be exactly 1 to continue; the numeric user_id is kept on
                        // the main page as a string, e.g. 42 is stored as "42".
                        _user_id = (int)(BA.ObjectToNumber(_root.Get((Object)("user_id"))));
                        if (_success != 1) { this.state = 18; break; }
                        b4xpages._mainpage(ba)._redirecturl = _app_url;
                        b4xpages._mainpage(ba)._user_id = BA.NumberToString(_user_id);
                        Common.ProgressDialogHide();
                        break;

                    case 10:
                        this.state = 15;
                        // An app name longer than two characters means an app is waiting to be
                        // built; e.g. "Shop" (4 characters) builds it, while an empty name opens
                        // My Apps.
                        if (b4xpages._mainpage(ba)._appname.length()>2) {
                            this.state = 12;
                        }
                        else {
                            this.state = 14;
                        }
                        break;

                    case 12:
                        this.state = 15;
                        Common.Msgbox(BA.ObjectToCharSequence("you have succesfully created your account, we are creating your android app.."),BA.ObjectToCharSequence("App Maker"),ba);
                        // selecteddesign is split on semicolons and read at indices 0, 4 and 5, so
                        // it needs at least six fields or the index throws and state 18 reports
                        // it. Index 0 is parsed as a double and truncated, e.g. "3.0" gives 3.
                        // Slashes in fields 4 and 5 are replaced by ∑.
                        _layoutdesign = Regex.Split(";",b4xpages._mainpage(ba)._selecteddesign);
                        _fc = new com.briralix.briralix.featureclass();
                        _fc._initialize(ba);
                        _fc._createapk(b4xpages._mainpage(ba)._appname,b4xpages._mainpage(ba)._user_id,(int) (Double.parseDouble(_layoutdesign[(int) (0)])),(int) (Double.parseDouble(_layoutdesign[(int) (0)])),"en_US",_layoutdesign[(int) (4)].replace("/","∑"),_layoutdesign[(int) (5)].replace("/","∑"),"2",_layoutdesign[(int) (4)].replace("/","∑"),"4.1");
                        break;

                    case 14:
                        this.state = 15;
                        b4xpages._showpage(ba,"My Apps");
                        break;

                    case 15:
                        this.state = 16;
                        break;

                    case 16:
                        this.state = 19;
                        _j._release();
                        break;

                    case 18:
                        this.state = 16;
                        this.catchState = 0;
                        // Logs the exception recorded by the catch block, reports the failure and
                        // hides the progress dialog; state 16 still releases the job.
                        Common.LogImpl("33342373",BA.ObjectToString(Common.LastException(ba)),0);
                        Common.Msgbox(BA.ObjectToCharSequence("Error creating account"),BA.ObjectToCharSequence("App Maker"),ba);
                        Common.ProgressDialogHide();
                        break;

                    case 19:
                        this.state = 22;
                        this.catchState = 0;
                        break;

                    case 21:
                        this.state = 22;
                        // Hides the progress dialog shown by the create button, because no request
                        // was made on this path.
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid email"),BA.ObjectToCharSequence("App Maker"),ba);
                        Common.ProgressDialogHide();
                        break;
                    case 22:
                        this.state = -1;
                        break;
                }
            } catch (Exception e) {
                if (this.catchState == 0) {
                    throw e;
                }
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
/**
 * Looks up the user id by email after a successful login, saves the redirect URL and id, and
 * chooses the next step. It has no catch handler, so any exception propagates out of resume.
 */
public static class ResumableSub_getuser_id extends BA.ResumableSub {
	public ResumableSub_getuser_id(com.briralix.briralix.login parent,String _username,String _app_url) {
		this.parent = parent;
		this._username = _username;
		this._app_url = _app_url;
	}
	com.briralix.briralix.login parent;
	String _username;
	String _app_url;
	httpjob _j = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
					this._j = new httpjob();
					_j._initialize(ba,"",parent);
					_j._download("https://backend.example/api/userid?email="+URLEncoder.encode(_username.trim(),"UTF-8"));
					Common.WaitFor("jobdone", ba, this, _j);
					this.state = 11;
					return;
                case 11:
                    this.state = 1;
                    this._j = (httpjob) result[0];
                    break;

                case 1:
                    this.state = 10;
					// On failure the message is shown here and state stays 10, so the job is still
					// released.
					if (_j._success) {
						this.state = 3;
					}
					else {
						Common.Msgbox(BA.ObjectToCharSequence("Invalid username or password"),BA.ObjectToCharSequence("App Maker"),ba);
						Common.ProgressDialogHide();
					}
					break;

                case 3:
                    this.state = 4;
					// Removes quotes and square brackets from the reply, e.g. ["42"] becomes 42,
					// and keeps the result as the main page's user id.
					b4xpages._mainpage(ba)._user_id = _j._getstring().replace("\"", "");
					b4xpages._mainpage(ba)._user_id = b4xpages._mainpage(ba)._user_id.replace("\"", "");
					b4xpages._mainpage(ba)._user_id = b4xpages._mainpage(ba)._user_id.replace("[", "");
					b4xpages._mainpage(ba)._user_id = b4xpages._mainpage(ba)._user_id.replace("]", "");
					Common.ProgressDialogHide();
					Common.ToastMessageShow(BA.ObjectToCharSequence("You have succesfully logged in, we are checking your subscription.."),true);
					Common.LogImpl("33211291","login text="+_app_url+":"+b4xpages._mainpage(ba)._user_id,0);
					// login.txt in the internal folder is written with the redirect URL and id
					// joined by a semicolon, e.g. URL;42.
					File.WriteString(File.getDirInternal(),"login.txt",_app_url+";"+b4xpages._mainpage(ba)._user_id);
					break;

                case 4:
                    this.state = 9;
					// Same app-name test as account creation: a name longer than two characters
					// checks the user's apps before building, otherwise My Apps is shown.
					if (b4xpages._mainpage(ba)._appname.length()>2) {
						this.state = 6;
					}
					else {
						this.state = 8;
					}
					break;

                case 6:
                    this.state = 9;
					Common.LogImpl("33211295","length chek",0);
					parent._checkmoreapps(b4xpages._mainpage(ba)._user_id);
					break;

                case 8:
                    this.state = 9;
					b4xpages._showpage(ba,"My Apps");
					break;

                case 9:
                    this.state = 10;
					break;

                case 10:
                    this.state = -1;
					_j._release();
                    break;

            }
        }
    }
}
/**
 * Counts the user's apps from the server list, then decides whether building the pending app needs
 * a purchase. With more than one counted app it requires a subscription or a one-app purchase;
 * otherwise the app is built straight away.
 */
public static class ResumableSub_checkmoreapps extends BA.ResumableSub {
	public ResumableSub_checkmoreapps(com.briralix.briralix.login parent,String _user_id) {
		this.parent = parent;
		this._user_id = _user_id;
	}
	com.briralix.briralix.login parent;
	String _user_id;
	httpjob _j = null;
	int _top = 0;
	anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
	anywheresoftware.b4a.objects.collections.List _apps = null;
	int _i = 0;
	String[] _entry = null;
	String[] _fields = null;
	String[] _layoutdesign = null;
	com.briralix.briralix.featureclass _fc = null;
	int step7;
	int limit7;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
					Common.LogImpl("33276801","loading guys"+_user_id,0);
					this._j = new httpjob();
					_j._initialize(ba,"",parent);
					_j._download("https://backend.example/api/myapps?user_id="+URLEncoder.encode(_user_id,"UTF-8"));
					_top = 0;
					Common.WaitFor("jobdone", ba, this, _j);
					this.state = 23;
					return;
                case 23:
                    this.state = 1;
                    this._j = (httpjob) result[0];
                    break;

                case 1:
                    this.state = 10;
					if (_j._success) {
						this.state = 3;
					}
					else {
						this.state = 9;
					}
					break;

                case 3:
                    this.state = 4;
					_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
					// The reply must be a JSON array, and each element is later read as a string.
					_jp.Initialize(_j._getstring());
					_apps = new anywheresoftware.b4a.objects.collections.List();
					_apps = _jp.NextArray();
					break;

                case 4:
                    this.state = 7;
					step7 = 1;
					// The loop runs i from 0 to size-1 in steps of 1; states 24, 6 and 25 are its
					// test, body and increment. With an empty array limit is -1, so state 24 goes
					// straight to 7.
					limit7 = (int) (_apps.getSize()-1);
					_i = (int) (0) ;
					this.state = 24;
					break;

                case 24:
                    this.state = 7;
					if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 6;
					break;

                case 25:
                    this.state = 24;
					_i = ((int)(0 + _i + step7)) ;
					break;

                case 6:
                    this.state = 25;
					// Each entry is split at colons, and the part before the first colon is split
					// at semicolons; e.g. "x;y:z" logs z and then y. An entry without a colon, or
					// a first part without a semicolon, throws, and with no handler the exception
					// leaves resume.
					_entry = Regex.Split(":",BA.ObjectToString(_apps.Get(_i)));
					Common.LogImpl("33276815","app is"+_entry[(int) (1)],0);
					_fields = Regex.Split(";",_entry[(int) (0)]);
					Common.LogImpl("33276818",_fields[(int) (1)],0);
					// The counter lives on the main page and is only increased here, so a later
					// call adds to the count left by an earlier one.
					b4xpages._mainpage(ba)._counter = b4xpages._mainpage(ba)._counter+1;
					break;

                case 7:
                    this.state = 10;
					break;

                case 9:
                    this.state = 10;
					break;

                case 10:
                    this.state = 11;
					_j._release();
					// Releases the job and pauses two seconds; the design is split at state 26
					// whether or not the request succeeded, since the failure path also arrives
					// here.
					Common.Sleep(ba,this,2000);
					this.state = 26;
					return;
                case 26:
                    this.state = 11;
					_layoutdesign = Regex.Split(";",b4xpages._mainpage(ba)._selecteddesign);
                    break;

                case 11:
                    this.state = 22;
					// A counter above 1, e.g. two entries counted from zero, leads to the purchase
					// check; 0 or 1 builds the app without it.
					if (b4xpages._mainpage(ba)._counter>1) {
						this.state = 13;
					}
					else {
						this.state = 21;
					}
					break;

                case 13:
                    this.state = 14;
					Common.LogImpl("33276830","purchase chek",0);
					// Pauses one second before the subscription flags on the main page are read at
					// state 14.
					Common.Sleep(ba,this,1000);
					this.state = 27;
					return;
                case 27:
                    this.state = 14;
					break;

                case 14:
                    this.state = 19;
					// Either flag equal to "yes" is enough; e.g. subscribed "no" with
					// oneapppurchased "yes" still builds. Otherwise billing starts its final
					// subscription flow instead of building.
					if (b4xpages._mainpage(ba)._subscribed.equals("yes") || b4xpages._mainpage(ba)._oneapppurchased.equals("yes")) {
						this.state = 16;
					}
					else {
						this.state = 18;
					}
					break;

                case 16:
                    this.state = 19;
					Common.LogImpl("33276833","feature chek",0);
					_fc = new com.briralix.briralix.featureclass();
					_fc._initialize(ba);
					// Strips square brackets from the id again before passing it to createapk,
					// then asks billing to reset its ads.
					_fc._createapk(b4xpages._mainpage(ba)._appname,b4xpages._mainpage(ba)._user_id.replace("[", "").replace("]", ""),(int) (Double.parseDouble(_layoutdesign[(int) (0)])),(int) (Double.parseDouble(_layoutdesign[(int) (0)])),"en_US",_layoutdesign[(int) (4)].replace("/","∑"),_layoutdesign[(int) (5)].replace("/","∑"),"2",_layoutdesign[(int) (4)].replace("/","∑"),"4.1");
					parent.billing._resetads();
					break;

                case 18:
                    this.state = 19;
					parent.billing._subscribefinal();
					break;

                case 19:
                    this.state = 22;
					break;

                case 21:
                    this.state = 22;
					Common.LogImpl("33276847","purchase one app only",0);
					_fc = new com.briralix.briralix.featureclass();
					_fc._initialize(ba);
					// Builds without a purchase check when the counter is 1 or lower, with the
					// same arguments as the paid path.
					_fc._createapk(b4xpages._mainpage(ba)._appname,b4xpages._mainpage(ba)._user_id.replace("[", "").replace("]", ""),(int) (Double.parseDouble(_layoutdesign[(int) (0)])),(int) (Double.parseDouble(_layoutdesign[(int) (0)])),"en_US",_layoutdesign[(int) (4)].replace("/","∑"),_layoutdesign[(int) (5)].replace("/","∑"),"2",_layoutdesign[(int) (4)].replace("/","∑"),"4.1");
					break;

                case 22:
                    this.state = -1;
                    break;

            }
        }
    }
}
/**
 * Map of sub names to methods, loaded by the first instance and shared by every later instance of
 * this class.
 */
private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only on the first call, but reruns the globals on every call. In
     * shell mode _class_globals is invoked by reflection, otherwise through the class_globals
     * event. Either way every view and helper field is recreated.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.briralix.briralix.login");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", login.class).invoke(this, new Object[] {null});
        } else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * These fields stay null until _class_globals creates them.
 */
public Common __c = null;
public B4XViewWrapper pageView = null;
public B4XViewWrapper.XUI xui = null;
public TabHostWrapper _tabhost1 = null;
public EditTextWrapper _txtusername = null;
public EditTextWrapper _txtpassword = null;
public EditTextWrapper _txtusernamecreate = null;
public EditTextWrapper _txtpasswordcreate = null;
public AdViewWrapper bannerAd = null;
public PanelWrapper _pnlsubscribe = null;
public adshelper adsHelper = null;
public PanelWrapper _pnlplans = null;
public ButtonWrapper _btnbasic = null;
public ButtonWrapper _btnpro = null;
public ButtonWrapper _btnultimate = null;
public billingclassx billing = null;
public main mainModule = null;
public starter starterModule = null;
public b4xpages pages = null;
public b4xcollections collections = null;
public httputils2service httpUtils = null;

/**
 * innerInitialize must run first because adsHelper is only created by _class_globals; initializing
 * it earlier would hit a null field.
 */
public Object _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
adsHelper._initialize(this.ba);
return this;
}
/**
 * Loads the page layout, adds the two tabs from their own layout files and places the banner. It
 * also hides the subscribe and plans panels, preloads a rewarded ad and initializes billing; the
 * click handlers below use the views and objects set up here.
 */
public String  _b4xpage_created(B4XViewWrapper _page1) throws Exception{
pageView = _page1;
pageView.LoadLayout("loginview",ba);
_tabhost1.AddTab(ba,"Login","login.bal");
_tabhost1.AddTab(ba,"Create Account","createuser.bal");
bannerAd.Initialize2(ba,"BannerAd","YOUR_BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_SMART_BANNER);
int _bannerheight = 0;
// Screens under 6 inches count as phones: 32dip when wider than tall, 50dip otherwise; larger
// screens get 90dip.
if (Common.GetDeviceLayoutValues(ba).getApproximateScreenSize()<6) {
// Landscape phones get the short banner.
if (Common.PerXToCurrent((float) (100),ba)>Common.PerYToCurrent((float) (100),ba)) {
_bannerheight = Common.DipToCurrent((int) (32));
 }else {
_bannerheight = Common.DipToCurrent((int) (50));
 };
 }else {
_bannerheight = Common.DipToCurrent((int) (90));
 };
Common.ProgressDialogHide();
// The banner spans the full width and sits 10dip above the bottom: top = 100%y - height - 10dip.
// E.g. a 1600 px tall screen at density 2 with a 50dip banner gives 1600 - 100 - 20 = 1480.
pageView.AddView(bannerAd.getObject(),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (100),ba)-_bannerheight-Common.DipToCurrent((int) (10))),Common.PerXToCurrent((float) (100),ba),_bannerheight);
bannerAd.LoadAd();
b4xpages._addmenuitem(ba,this,"Rate");
_pnlsubscribe.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlplans.setVisible(anywheresoftware.b4a.keywords.Common.False);
adsHelper._loadrewardedad("YOUR_REWARD_AD_UNIT_ID");
billing._initialize(ba);
return "";
}
/**
 * Handles the Rate menu item added in b4xpage_created; any other tag does nothing.
 */
public String  _b4xpage_menuclick(String _tag) throws Exception{
if ((_tag).equals("Rate")) {
Reflection _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The store URI is the market details prefix followed by the package name read from the static
// BA.packageName field, and a VIEW intent opens it.
String _url = ("market://details?id=")+BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
IntentWrapper _i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW",_url);
Common.StartActivity(ba,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Passes this plan's id to billing and hides the plans panel; the pro and ultimate buttons follow
 * the same pattern with their own ids.
 */
public String  _btnbasic_click() throws Exception{
billing._subscribe("basicplan");
_pnlplans.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _btnbuy_click() throws Exception{
billing._buyoneapp();
return "";
}
/**
 * Shows a progress dialog that cannot be cancelled. createuser hides it on success, on errors and
 * on an invalid email.
 */
public String  _btncreateuse_click() throws Exception{
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Creating account, please wait..."),anywheresoftware.b4a.keywords.Common.False);
_createuser(_txtusernamecreate.getText(),_txtpasswordcreate.getText());
return "";
}
/**
 * Shows a progress dialog that cannot be cancelled; the login sub hides it on its failure paths
 * and getuser_id hides it after the id lookup.
 */
public String  _btnlogin_click() throws Exception{
Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Login in, please wait..."),anywheresoftware.b4a.keywords.Common.False);
_loginnow(_txtusername.getText(),_txtpassword.getText());
return "";
}
public String  _btnpro_click() throws Exception{
billing._subscribe("proplan");
_pnlplans.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Swaps the subscribe panel for the plans panel.
 */
public String  _btnsubscribe_click() throws Exception{
_pnlsubscribe.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlplans.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _btnultimate_click() throws Exception{
billing._subscribe("ultimateplan");
_pnlplans.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Hides the plans panel and navigates to the page registered as Subscribe.
 */
public String  _btnviewplans_click() throws Exception{
_pnlplans.setVisible(anywheresoftware.b4a.keywords.Common.False);
b4xpages._showpage(ba,"Subscribe");
return "";
}
/**
 * If no rewarded ad is ready, only another load is requested, so the user has to tap again once it
 * has loaded.
 */
public String  _btnwatch_click() throws Exception{
if (adsHelper._isrewardedadloaded()==anywheresoftware.b4a.keywords.Common.True) {
adsHelper._showrewardedad();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("33538949","wait... loading reward ad",0);
adsHelper._loadrewardedad("YOUR_REWARD_AD_UNIT_ID");
 };
return "";
}
/**
 * Starts the resumable sub, which runs until its first suspension; the caller continues as soon as
 * the download has been queued.
 */
public void  _checkmoreapps(String _user_id) throws Exception{
ResumableSub_checkmoreapps rsub = new ResumableSub_checkmoreapps(this,_user_id);
rsub.resume(ba, null);
}
public String  _class_globals() throws Exception{
pageView = new anywheresoftware.b4a.objects.B4XViewWrapper();
xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tabhost1 = new anywheresoftware.b4a.objects.TabHostWrapper();
_txtusername = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtusernamecreate = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtpasswordcreate = new anywheresoftware.b4a.objects.EditTextWrapper();
bannerAd = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_pnlsubscribe = new anywheresoftware.b4a.objects.PanelWrapper();
adsHelper = new com.briralix.briralix.adshelper();
_pnlplans = new anywheresoftware.b4a.objects.PanelWrapper();
_btnbasic = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnpro = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnultimate = new anywheresoftware.b4a.objects.ButtonWrapper();
billing = new com.briralix.briralix.billingclassx();
return "";
}
public void  _createuser(String _username,String _password) throws Exception{
ResumableSub_createuser rsub = new ResumableSub_createuser(this,_username,_password);
rsub.resume(ba, null);
}
public void  _getuser_id(String _username,String _app_url) throws Exception{
ResumableSub_getuser_id rsub = new ResumableSub_getuser_id(this,_username,_app_url);
rsub.resume(ba, null);
}
/**
 * Left empty because each resumable sub receives its finished job through WaitFor on the jobdone
 * event, which resumes it with the job in result[0].
 */
public void  _jobdone(httpjob _j) throws Exception{
}
public void  _loginnow(String _username,String _password) throws Exception{
ResumableSub_loginnow rsub = new ResumableSub_loginnow(this,_username,_password);
rsub.resume(ba, null);
}
public boolean  _validate_email(String _email) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m = Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email);
if (_m.Find()) {
anywheresoftware.b4a.keywords.Common.LogImpl("33473412",_m.getMatch(),0);
return true;
 }
anywheresoftware.b4a.keywords.Common.LogImpl("33473415","Oops, please double check your email address...",0);
return false;
}

/**
 * Only B4XPAGE_CREATED is dispatched directly here, passing args[0] as the page root; any other
 * name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
