package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds one rewarded ad for a page. The ad is initialized with the page's BA and the event name
 * "ad", so its events (ad_rewarded, ...) go to the page's subs.
 */
public class adshelper extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/** Shared by all instances: the first instance fills it by reflection and later ones reuse it. */
	private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.briralix.briralix.adshelper");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}

		}
		// In shell mode class_globals is called by reflection; otherwise it is raised as an event.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.briralix.briralix.adshelper.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public AdViewWrapper.RewardedVideoAdWrapper _rewardedad = null;
/** The page's BA, where the ad raises its events. */
public BA _pageba = null;
public com.briralix.briralix.main _main = null;
public com.briralix.briralix.starter _starter = null;
public com.briralix.briralix.b4xpages _b4xpages = null;
public com.briralix.briralix.b4xcollections _b4xcollections = null;
public com.briralix.briralix.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_rewardedad = new AdViewWrapper.RewardedVideoAdWrapper();
return "";
}
/** ba is the page's BA. */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_pageba = _ba;
_rewardedad.Initialize(_pageba,"ad");
return "";
}
public boolean  _isrewardedadloaded() throws Exception{
return _rewardedad.getReady();
}
public String  _loadrewardedad(String _unitid) throws Exception{
_rewardedad.LoadAd(_pageba,_unitid);
return "";
}
/** Shows the ad when it is ready, else does nothing. */
public String  _showrewardedad() throws Exception{
if (_rewardedad.getReady()) {
_rewardedad.Show(_pageba);
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
