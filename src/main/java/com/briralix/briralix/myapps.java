/*
 * Runs a page that lists the signed-in user's apps and lets them edit, preview or download and
 * install each one. On creation it loads the layout, places a banner ad sized to the screen,
 * preloads an interstitial ad, and then fetches the user's app list from a web API, adding one row
 * per app to a scroll view. Button handlers copy the chosen app's id, name or preview path into
 * fields on the main page before switching pages, so the next page reads them from there.
 * Installing runs download, then installapk, then checkinstallationrequirements, then
 * startinstall, and apkFileName carries the file name between them. Each asynchronous step is a
 * ResumableSub state machine: resume runs states until a Sleep or WaitFor returns, and the runtime
 * calls resume again later with the awaited values in result.
 */
package com.briralix.briralix;

import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class myapps extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Sets the main page's preview URL from the tapped button's tag, which loaddesignsapi fills
	 * with the third field of an app entry. After a one-second pause it opens the "Preview App"
	 * page.
	 */
	public static class ResumableSub_btnPreview_Click extends BA.ResumableSub {
		public ResumableSub_btnPreview_Click(myapps parent) {
			this.parent = parent;
		}
		myapps parent;
		ButtonWrapper _btn = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = -1;
						_btn = new ButtonWrapper();
						_btn.setObject((Button) (Common.Sender(ba)));
						b4xpages._mainpage(ba)._previewurl = "https://files.builder.example/var/apps/overview/index-prod.html#/" + BA.ObjectToString(_btn.getTag());
						// Returning here gives control back to the runtime, which calls resume
						// again with state 1. The page is therefore opened only after the URL has
						// been stored.
						Common.Sleep(ba, this, 1000);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						b4xpages._showpage(ba, "Preview App");
						break;
				}
			}
		}
	}

	/**
	 * Shows the interstitial ad if it has finished loading, then opens the "Login" page after a
	 * 100 ms pause. If the ad is not ready, the flow goes from state 1 straight to state 6.
	 */
	public static class ResumableSub_btnLogin_Click extends BA.ResumableSub {
		public ResumableSub_btnLogin_Click(myapps parent) {
			this.parent = parent;
		}
		myapps parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						break;

					case 1:
						// Defaults to skipping the ad. Only a ready ad sends the flow through
						// state 3.
						this.state = 6;
						if (parent.interstitialAd.getReady()) {
							this.state = 3;
						}
						break;

					case 3:
						this.state = 6;
						parent.interstitialAd.Show(ba);
						break;

					case 6:
						this.state = -1;
						Common.Sleep(ba, this, 100);
						this.state = 7;
						return;

					case 7:
						this.state = -1;
						b4xpages._showpage(ba, "Login");
						break;
				}
			}
		}
	}

	/**
	 * Stores the tapped app's name and id on the main page, waits one second, then opens the "App
	 * Features" page, which reads those fields.
	 */
	public static class ResumableSub_btnEditApp_Click extends BA.ResumableSub {
		public ResumableSub_btnEditApp_Click(myapps parent) {
			this.parent = parent;
		}
		myapps parent;
		ButtonWrapper _btn = null;
		String[] _layoutdesign = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = -1;
						_btn = new ButtonWrapper();
						_btn.setObject((Button) (Common.Sender(ba)));
						// Tag holds "appId;appName"
						_layoutdesign = Regex.Split(";", BA.ObjectToString(_btn.getTag()));
						// Index 1 is the name and index 0 the id. A tag without a semicolon splits
						// into one element, so reading index 1 throws.
						b4xpages._mainpage(ba)._designname = _layoutdesign[1];
						b4xpages._mainpage(ba)._app_id = _layoutdesign[0];
						Common.Sleep(ba, this, 1000);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						b4xpages._showpage(ba, "App Features");
						break;
				}
			}
		}
	}

	/**
	 * Same ad-then-navigate flow as the login button, but it ends on the "Create App" page.
	 */
	public static class ResumableSub_btnCreate_Click extends BA.ResumableSub {
		public ResumableSub_btnCreate_Click(myapps parent) {
			this.parent = parent;
		}
		myapps parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						break;

					case 1:
						this.state = 6;
						if (parent.interstitialAd.getReady()) {
							this.state = 3;
						}
						break;

					case 3:
						this.state = 6;
						parent.interstitialAd.Show(ba);
						break;

					case 6:
						this.state = -1;
						Common.Sleep(ba, this, 100);
						this.state = 7;
						return;

					case 7:
						this.state = -1;
						b4xpages._showpage(ba, "Create App");
						break;
				}
			}
		}
	}

	/**
	 * Produces a Boolean for whoever waits on "complete". Checks run in order: external storage
	 * writable, then the install permission on API 26+, then the unknown-sources setting. The
	 * first check that fails shows a message and returns False. If all pass, it returns True. On
	 * the API 26+ path it opens the settings screen and returns the permission state read after
	 * the user comes back.
	 */
	public static class ResumableSub_CheckInstallationRequirements extends BA.ResumableSub {
		public ResumableSub_CheckInstallationRequirements(myapps parent) {
			this.parent = parent;
		}
		myapps parent;
		int _result = 0;
		IntentWrapper _in = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;

					case 0:
						state = 1;
						break;

					case 1:
						this.state = 10;
						// Storage is checked first, so a missing card reports that problem even
						// when install permission is also lacking.
						if (File.getExternalWritable() == Common.False) {
							this.state = 3;
						} else if (Phone.getSdkVersion() >= 26 && parent._canInstallPackages() == Common.False) {
							this.state = 5;
						} else if (parent._isUnknownSourcesAllowed() == Common.False) {
							this.state = 7;
						} else {
							this.state = 9;
						}
						break;

					case 3:
						this.state = 10;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Storage card not available. Make sure that your device is not connected in USB storage mode."), BA.ObjectToCharSequence(""), ba);
						Common.ReturnFromResumableSub(this, Common.False);
						return;

					case 5:
						this.state = 10;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Please allow me to install applications."), BA.ObjectToCharSequence(""), ba);
						// Waits until the dialog is dismissed before leaving for the settings
						// screen, so the message is read first.
						Common.WaitFor("msgbox_result", ba, this, null);
						this.state = 11;
						return;

					case 11:
						this.state = 10;
						_result = (Integer) result[0];
						_in = new IntentWrapper();
						// Opens the per-app "install unknown apps" settings screen for this
						// package.
						_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES", "package:" + B4AApplication.getPackageName());
						Common.StartActivity(ba, _in.getObject());
						// Re-check once the user comes back from the settings screen
						Common.WaitFor("activity_resume", ba, this, null);
						this.state = 12;
						return;

					case 12:
						this.state = 10;
						// Re-reads the permission instead of assuming the user granted it.
						// Declining in settings therefore yields False.
						Common.ReturnFromResumableSub(this, parent._canInstallPackages());
						return;

					case 7:
						this.state = 10;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Please enable installation of non-market applications." + Common.CRLF + "Under Settings - Security - Unknown sources" + Common.CRLF + "Or Settings - Applications - Unknown sources"), BA.ObjectToCharSequence(""), ba);
						Common.ReturnFromResumableSub(this, Common.False);
						return;

					case 9:
						this.state = 10;
						Common.ReturnFromResumableSub(this, Common.True);
						return;

					case 10:
						this.state = -1;
						break;
				}
			}
		}
	}

	/**
	 * Downloads the image at _link and puts it into _iv. The caller does not wait, so rows appear
	 * before their icons and each icon fills in when its own job finishes. Each call keeps the
	 * ImageViewWrapper it was given, so a later row replacing parent._imgappicon does not redirect
	 * an earlier download.
	 */
	public static class ResumableSub_DownloadImage extends BA.ResumableSub {
		public ResumableSub_DownloadImage(myapps parent, String _link, ImageViewWrapper _iv) {
			this.parent = parent;
			this._link = _link;
			this._iv = _iv;
		}
		myapps parent;
		String _link;
		ImageViewWrapper _iv;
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
						_j._initialize(ba, "", parent);
						_j._download(_link);
						// Passing _j as the sender makes this resume only on that job's JobDone.
						// The finished job comes back as result[0].
						Common.WaitFor("jobdone", ba, this, _j);
						this.state = 7;
						return;

					case 7:
						this.state = 1;
						_j = (httpjob) result[0];
						break;

					case 1:
						this.state = 6;
						if (_j._success) {
							this.state = 3;
						} else {
							this.state = 5;
						}
						break;

					case 3:
						this.state = 6;
						_iv.setBitmap(_j._getbitmap().getObject());
						Common.LogImpl("31966088", "got image", 0);
						break;

					case 5:
						this.state = 6;
						Common.LogImpl("31966090", _j._errormessage, 0);
						break;

					// Both the success and failure branches lead here, so the job is released
					// either way before the final three-second pause.
					case 6:
						this.state = -1;
						_j._release();
						Common.Sleep(ba, this, 3000);
						this.state = 8;
						return;

					case 8:
						this.state = -1;
						break;
				}
			}
		}
	}

	/**
	 * Requests the user's app list, parses it as a JSON array of strings, and adds a 200dip row
	 * per entry to the scroll view. A failed request shows a "please login" toast instead. The
	 * final state always runs: it sizes the scroll panel, releases the job, and hides the progress
	 * dialog that _b4xpage_appear showed.
	 */
	public static class ResumableSub_loaddesignsapi extends BA.ResumableSub {
		public ResumableSub_loaddesignsapi(myapps parent, String _user_id) {
			this.parent = parent;
			this._user_id = _user_id;
		}
		myapps parent;
		String _user_id;
		httpjob _j = null;
		int _top = 0;
		JSONParser _jp = null;
		List _apps = null;
		int _i = 0;
		String[] _entry = null;
		String[] _fields = null;
		Map _links = null;
		PanelWrapper _pnl = null;
		int step11;
		int limit11;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						Common.LogImpl("31900545", "loading guys" + _user_id, 0);
						_j = new httpjob();
						_j._initialize(ba, "", parent);
						_j._download("https://api.builder.example/api/myapps?user_id=" + _user_id);
						// _top is the y position, in pixels, where the next row goes.
						_top = 0;
						Common.WaitFor("jobdone", ba, this, _j);
						this.state = 11;
						return;

					case 11:
						this.state = 1;
						_j = (httpjob) result[0];
						break;

					case 1:
						this.state = 10;
						if (_j._success) {
							this.state = 3;
						} else {
							this.state = 9;
						}
						break;

					case 3:
						this.state = 4;
						_jp = new JSONParser();
						_jp.Initialize(_j._getstring());
						_apps = new List();
						// The response must be a top-level JSON array; each element is later read
						// as a string.
						_apps = _jp.NextArray();
						break;

					case 4:
						this.state = 7;
						// For-loop setup with step 1 and limit size−1. An empty list gives a limit
						// of −1, so state 12 goes straight to state 7 and no rows are added.
						step11 = 1;
						limit11 = _apps.getSize() - 1;
						_i = 0;
						this.state = 12;
						break;

					case 12:
						this.state = 7;
						if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 6;
						break;

					case 13:
						this.state = 12;
						_i = 0 + _i + step11;
						break;

					case 6:
						this.state = 13;
						// Entry format: "appId;iconPath:appName:previewPath"
						_entry = Regex.Split(":", BA.ObjectToString(_apps.Get(_i)));
						Common.LogImpl("31900559", "app is" + _entry[1], 0);
						// Example: "7;/icons/a.png:Shop:/p/7" gives _entry ["7;/icons/a.png",
						// "Shop", "/p/7"] and _fields ["7", "/icons/a.png"]. The edit and download
						// tags become "7;Shop" and the preview tag becomes "/p/7".
						_fields = Regex.Split(";", _entry[0]);
						Common.LogImpl("31900564", _fields[1], 0);
						_links = new Map();
						_links.Initialize();
						// Fresh wrappers are set before LoadLayout binds the new row's views to
						// these fields, so the lines below configure this row. After the loop the
						// fields point only at the last row, which is why the click handlers use
						// Sender instead.
						parent._imgappicon = new ImageViewWrapper();
						parent._lblappname = new LabelWrapper();
						parent._btneditapp = new ButtonWrapper();
						parent._btnpreview = new ButtonWrapper();
						parent._btndownloadapk = new ButtonWrapper();
						parent._pnlapps = new PanelWrapper();
						_pnl = new PanelWrapper();
						_pnl.Initialize(ba, "");
						_pnl.LoadLayout("myappsview", ba);
						parent._downloadimage("http://files.builder.example" + _fields[1], parent._imgappicon);
						parent._btndownloadapk.setTag((Object) (_fields[0] + ";" + _entry[1]));
						parent._btneditapp.setTag((Object) (_fields[0] + ";" + _entry[1]));
						parent._btnpreview.setTag((Object) (_entry[2]));
						parent._lblappname.setText(BA.ObjectToCharSequence(_entry[1]));
						// Row i is placed at x = 5dip and y = i × 200dip, at full width. For
						// example, the third row starts at 400dip.
						parent._scrollview1.getPanel().AddView((View) (_pnl.getObject()), Common.DipToCurrent(5), _top, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(200));
						parent._pnlapps.setElevation(Common.DipToCurrent(6));
						_top = _top + Common.DipToCurrent(200);
						Common.LogImpl("31900588", BA.NumberToString(_top), 0);
						break;

					case 7:
						this.state = 10;
						break;

					case 9:
						this.state = 10;
						Common.ToastMessageShow(BA.ObjectToCharSequence("please login"), Common.True);
						break;

					case 10:
						this.state = -1;
						// Runs after success and failure alike. Three rows give 600 + 100 =
						// 700dip, and a failed load leaves a 100dip panel.
						parent._scrollview1.getPanel().setHeight(_top + Common.DipToCurrent(100));
						_j._release();
						Common.ProgressDialogHide();
						break;
				}
			}
		}
	}

	/**
	 * Waits for the requirement check's Boolean and calls _startinstall only when it is true.
	 * _startinstall takes the file name from apkFileName.
	 */
	public static class ResumableSub_installapk extends BA.ResumableSub {
		public ResumableSub_installapk(myapps parent, String _apk) {
			this.parent = parent;
			this._apk = _apk;
		}
		myapps parent;
		String _apk;
		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						// _checkinstallationrequirements starts the check and returns its wrapper.
						// Resume comes back here with the Boolean it passed to
						// ReturnFromResumableSub.
						Common.WaitFor("complete", ba, this, parent._checkinstallationrequirements());
						this.state = 5;
						return;

					case 5:
						this.state = 1;
						_result = (Boolean) result[0];
						break;

					case 1:
						this.state = 4;
						if (_result) {
							this.state = 3;
						}
						break;

					case 3:
						this.state = 4;
						parent._startinstall();
						break;

					case 4:
						this.state = -1;
						break;
				}
			}
		}
	}

	/**
	 * Installs the selected app's APK. If the file "<designname>_<app_id>.apk" already exists in
	 * the app's external safe folder, it installs that file directly. Otherwise it downloads the
	 * file from the main page's base URL, saves it under that name, and installs it. A failed
	 * download shows a blocking message. The progress dialog from the download button is hidden on
	 * every path.
	 */
	public static class ResumableSub_download extends BA.ResumableSub {
		public ResumableSub_download(myapps parent) {
			this.parent = parent;
		}
		myapps parent;
		httpjob _j = null;
		File.OutputStreamWrapper _out = null;
		String _appname = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						// Set first because _startinstall copies the file named by apkFileName.
						// For example, name "Shop" and id "7" give "Shop_7.apk".
						parent.apkFileName = b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk";
						break;

					case 1:
						this.state = 12;
						if (File.Exists(parent.runtimePermissions.GetSafeDirDefaultExternal(""), b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk")) {
							this.state = 3;
						} else {
							this.state = 5;
						}
						break;

					// This cached-file path creates no job, so it goes straight to state 12 and
					// skips the release in state 11.
					case 3:
						this.state = 12;
						Common.ProgressDialogHide();
						parent._installapk(parent.runtimePermissions.GetSafeDirDefaultExternal("") + "/" + b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk");
						break;

					case 5:
						this.state = 6;
						Common.LogImpl("32359306", "downloading..." + b4xpages._mainpage(ba)._baseurl + b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk", 0);
						_j = new httpjob();
						_j._initialize(ba, "", parent);
						// The request uses the lower-cased name and id, while the saved file keeps
						// the original case.
						_j._download(b4xpages._mainpage(ba)._baseurl + b4xpages._mainpage(ba)._designname.toLowerCase() + "_" + b4xpages._mainpage(ba)._app_id.toLowerCase() + ".apk");
						Common.WaitFor("jobdone", ba, this, _j);
						this.state = 13;
						return;

					case 13:
						this.state = 6;
						_j = (httpjob) result[0];
						break;

					case 6:
						this.state = 11;
						if (_j._success) {
							this.state = 8;
						} else {
							this.state = 10;
						}
						break;

					case 8:
						this.state = 11;
						Common.LogImpl("32359314", "apk found", 0);
						_out = new File.OutputStreamWrapper();
						_out = File.OpenOutput(parent.runtimePermissions.GetSafeDirDefaultExternal(""), b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk", Common.False);
						// Streams the response body into the file, and Close finishes the write
						// before installation reads it.
						File.Copy2(_j._getinputstream().getObject(), _out.getObject());
						_out.Close();
						parent.apkFileName = "";
						_appname = "";
						parent.apkFileName = b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk";
						_appname = b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk";
						Common.ProgressDialogHide();
						parent._installapk(parent.runtimePermissions.GetSafeDirDefaultExternal("") + "/" + b4xpages._mainpage(ba)._designname + "_" + b4xpages._mainpage(ba)._app_id + ".apk");
						break;

					case 10:
						this.state = 11;
						Common.ProgressDialogHide();
						Common.Msgbox(BA.ObjectToCharSequence("Your app was not built or is still building. Please wait a little or select Edit App, then build your app first before downloading APK"), BA.ObjectToCharSequence("Builder Studio"), ba);
						break;

					case 11:
						this.state = 12;
						// Reached only after a download attempt, so _j is set here.
						_j._release();
						break;

					case 12:
						this.state = -1;
						break;
				}
			}
		}
	}

	/**
	 * Stores the tapped app's name and id on the main page, shows a non-cancelable progress
	 * dialog, waits one second, then starts _download, which reads those fields.
	 */
	public static class ResumableSub_btnDownloadAPK_Click extends BA.ResumableSub {
		public ResumableSub_btnDownloadAPK_Click(myapps parent) {
			this.parent = parent;
		}
		myapps parent;
		ButtonWrapper _btn = null;
		String[] _layoutdesign = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = -1;
						_btn = new ButtonWrapper();
						_btn.setObject((Button) (Common.Sender(ba)));
						// Tag holds "appId;appName"
						_layoutdesign = Regex.Split(";", BA.ObjectToString(_btn.getTag()));
						b4xpages._mainpage(ba)._designname = _layoutdesign[1];
						b4xpages._mainpage(ba)._app_id = _layoutdesign[0];
						Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Downloading your app, please wait a few minutes"), Common.False);
						Common.Sleep(ba, this, 1000);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						parent._download();
						break;
				}
			}
		}
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * Static, so it is filled by the first instance's innerInitialize and shared by all later
	 * ones.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper pageView = null;
	public B4XViewWrapper.XUI xui = null;
	public ImageViewWrapper _imgappicon = null;
	public LabelWrapper _lblappname = null;
	public ButtonWrapper _btneditapp = null;
	public ButtonWrapper _btndownloadapk = null;
	public ScrollViewWrapper _scrollview1 = null;
	public AdViewWrapper bannerAd = null;
	public PanelWrapper _pnlapps = null;
	public ButtonWrapper _btnlogin = null;
	public IME ime = null;
	public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
	public Phone phone = null;
	/**
	 * Written by the download flow and read by _startinstall, so it must be set before an install
	 * starts.
	 */
	public String apkFileName = "";
	public RuntimePermissions runtimePermissions = null;
	public ButtonWrapper _btnpreview = null;
	public main _main = null;
	public starter _starter = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;

	/**
	 * Creates this instance's BA only once. It then runs _class_globals, by reflection in shell
	 * mode or as an event otherwise. Both paths replace every wrapper field with a new instance,
	 * so calling _initialize resets the page state.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.briralix.briralix.myapps");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", myapps.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Runs each time the page is shown. It shows a progress dialog that loaddesignsapi hides,
	 * restores login data, clears the preview URL, empties the list, and reloads it.
	 */
	public String _b4xpage_appear() throws Exception {
		Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("loading..."), Common.False);
		// login.txt holds "redirectUrl;userId"
		if (File.Exists(File.getDirInternal(), "login.txt")) {
			// If the file holds "x;42", the main page's user_id becomes "42". Without the file,
			// the main page keeps its current values. A file without a semicolon throws on index
			// 1.
			String[] _loginparts = Regex.Split(";", File.ReadString(File.getDirInternal(), "login.txt"));
			b4xpages._mainpage(ba)._redirecturl = _loginparts[0];
			b4xpages._mainpage(ba)._user_id = _loginparts[1];
		}
		b4xpages._mainpage(ba)._previewurl = "";
		// A redirect URL longer than two characters disables the login button. Nothing in this
		// class re-enables it.
		if (b4xpages._mainpage(ba)._redirecturl.length() > 2) {
			_btnlogin.setEnabled(Common.False);
		}
		// Clears the old rows because loaddesignsapi starts placing rows at y = 0 again.
		_scrollview1.getPanel().RemoveAllViews();
		_loaddesignsapi(b4xpages._mainpage(ba)._user_id);
		ime.HideKeyboard(ba);
		return "";
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		pageView = _root1;
		_root1.LoadLayout("myapps", ba);
		ime.Initialize("ime");
		bannerAd.Initialize2(ba, "BannerAd", "BANNER_AD_UNIT_ID", AdViewWrapper.SIZE_SMART_BANNER);
		// Banner height depends on screen size and orientation
		int _bannerheight;
		// Screens under 6 inches get 32dip in landscape or 50dip in portrait, and larger screens
		// get 90dip.
		if (Common.GetDeviceLayoutValues(ba).getApproximateScreenSize() < 6.0) {
			if (Common.PerXToCurrent(100.0F, ba) > Common.PerYToCurrent(100.0F, ba)) {
				_bannerheight = Common.DipToCurrent(32);
			} else {
				_bannerheight = Common.DipToCurrent(50);
			}
		} else {
			_bannerheight = Common.DipToCurrent(90);
		}
		// The banner sits 10dip above the bottom edge. On a 640dip-tall portrait phone it spans
		// 580–630dip.
		pageView.AddView(bannerAd.getObject(), Common.DipToCurrent(0), Common.PerYToCurrent(100.0F, ba) - _bannerheight - Common.DipToCurrent(10), Common.PerXToCurrent(100.0F, ba), _bannerheight);
		bannerAd.LoadAd();
		// Preloaded here so getReady can be true when the login or create buttons are tapped.
		interstitialAd.Initialize(ba, "iad", "INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.LoadAd(ba);
		_loaddesignsapi(b4xpages._mainpage(ba)._user_id);
		// Adds the "Rate" menu entry that _b4xpage_menuclick handles.
		b4xpages._addmenuitem(ba, this, "Rate");
		return "";
	}

	public String _b4xpage_menuclick(String _tag) throws Exception {
		if ((_tag).equals("Rate")) {
			// Builds a market URI from the package name held in BA's static packageName field,
			// read by reflection.
			String _marketurl = "market://details?id=" + BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA", "packageName"));
			IntentWrapper _i = new IntentWrapper();
			_i.Initialize("android.intent.action.VIEW", _marketurl);
			Common.StartActivity(ba, _i.getObject());
		}
		return "";
	}

	public void _btncreate_click() throws Exception {
		new ResumableSub_btnCreate_Click(this).resume(ba, null);
	}

	public void _btndownloadapk_click() throws Exception {
		new ResumableSub_btnDownloadAPK_Click(this).resume(ba, null);
	}

	public void _btneditapp_click() throws Exception {
		new ResumableSub_btnEditApp_Click(this).resume(ba, null);
	}

	public void _btnlogin_click() throws Exception {
		new ResumableSub_btnLogin_Click(this).resume(ba, null);
	}

	public void _btnpreview_click() throws Exception {
		new ResumableSub_btnPreview_Click(this).resume(ba, null);
	}

	/**
	 * Asks PackageManager.canRequestPackageInstalls through JavaObject. That method exists only
	 * from API 26, so callers check the sdk first.
	 */
	public boolean _canInstallPackages() throws Exception {
		JavaObject _ctxt = new JavaObject();
		_ctxt.InitializeContext(ba);
		JavaObject _pm = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getPackageManager", (Object[]) Common.Null));
		return BA.ObjectToBoolean(_pm.RunMethod("canRequestPackageInstalls", (Object[]) Common.Null));
	}

	/**
	 * Starts the check right away and returns its wrapper, so callers can Wait For "complete" to
	 * get the Boolean result.
	 */
	public Common.ResumableSubWrapper _checkinstallationrequirements() throws Exception {
		ResumableSub_CheckInstallationRequirements rsub = new ResumableSub_CheckInstallationRequirements(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * On API 26+ it returns true because the per-app permission is checked separately. On API
	 * 17–20 it reads "install_non_market_apps" through Settings.Global. Other versions read it
	 * through Phone.GetSettings. Only the value "1" counts as allowed.
	 */
	public boolean _isUnknownSourcesAllowed() throws Exception {
		if (Phone.getSdkVersion() >= 26) {
			return true;
		}
		if (Phone.getSdkVersion() >= 17 && Phone.getSdkVersion() < 21) {
			JavaObject _ctxt = new JavaObject();
			_ctxt.InitializeContext(ba);
			JavaObject _resolver = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getContentResolver", (Object[]) Common.Null));
			JavaObject _settings = new JavaObject();
			_settings.InitializeStatic("android.provider.Settings.Global");
			return _settings.RunMethod("getString", new Object[]{_resolver.getObject(), "install_non_market_apps"}).equals("1");
		}
		return Phone.GetSettings("install_non_market_apps").equals("1");
	}

	/**
	 * Creates an empty wrapper for every view, ad and helper field. The layout load in
	 * _b4xpage_created and the per-row loads in loaddesignsapi later bind views into them.
	 */
	public String _class_globals() throws Exception {
		pageView = new B4XViewWrapper();
		xui = new B4XViewWrapper.XUI();
		_imgappicon = new ImageViewWrapper();
		_lblappname = new LabelWrapper();
		_btneditapp = new ButtonWrapper();
		_btndownloadapk = new ButtonWrapper();
		_scrollview1 = new ScrollViewWrapper();
		bannerAd = new AdViewWrapper();
		_pnlapps = new PanelWrapper();
		_btnlogin = new ButtonWrapper();
		ime = new IME();
		interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
		phone = new Phone();
		apkFileName = "";
		runtimePermissions = new RuntimePermissions();
		_btnpreview = new ButtonWrapper();
		return "";
	}

	public void _download() throws Exception {
		new ResumableSub_download(this).resume(ba, null);
	}

	public void _downloadimage(String _link, ImageViewWrapper _iv) throws Exception {
		new ResumableSub_DownloadImage(this, _link, _iv).resume(ba, null);
	}

	public Object _initialize(BA _ba2) throws Exception {
		innerInitialize(_ba2);
		return this;
	}

	public void _installapk(String _apk) throws Exception {
		new ResumableSub_installapk(this, _apk).resume(ba, null);
	}

	public void _loaddesignsapi(String _user_id) throws Exception {
		new ResumableSub_loaddesignsapi(this, _user_id).resume(ba, null);
	}

	/**
	 * These empty subs share their names with the events the resumable subs wait on. The awaited
	 * values reach those subs through resume's result array, not through these methods.
	 */
	public void _activity_resume() throws Exception {
	}

	public void _complete(boolean _result) throws Exception {
	}

	public void _jobdone(httpjob _j) throws Exception {
	}

	public void _msgbox_result(int _result) throws Exception {
	}

	public String _startinstall() throws Exception {
		IntentWrapper _i = null;
		File.Copy(runtimePermissions.GetSafeDirDefaultExternal(""), apkFileName, starter._fileprovider._sharedfolder, apkFileName);
		_i = new IntentWrapper();
		if (Phone.getSdkVersion() >= 24) {
			_i.Initialize("android.intent.action.INSTALL_PACKAGE", BA.ObjectToString(starter._fileprovider._getfileuri(apkFileName)));
			// The installer needs read permission on the content URI to open the APK.
			_i.setFlags(Bit.Or(_i.getFlags(), android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
		} else {
			_i.Initialize("android.intent.action.VIEW", "file://" + File.Combine(starter._fileprovider._sharedfolder, apkFileName));
			_i.SetType("application/vnd.android.package-archive");
		}
		Common.StartActivity(ba, _i.getObject());
		return "";
	}
}
