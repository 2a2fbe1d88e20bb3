/*
 * Wraps the Play Billing client for a B4A app. On initialize it connects and, for each of five SKU
 * names, queries subscription purchases and passes those with a matching SKU to the ads-purchase
 * handler, which acknowledges verified, purchased items. The subscribe, subscribefinal and
 * buyoneapp subs each connect, query one SKU's details and launch the purchase flow;
 * billing_purchasesupdated then verifies the results, marks the main page as subscribed or as
 * owning one app, and records the last order id. Each long step is a resumable sub: a state
 * machine whose resume method is re-entered when the awaited billing event arrives, so _initialize
 * must run before any of them.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.lang.reflect.Method;
import java.util.HashMap;

public class billingclassx extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Cache of sub names to reflected methods. It is filled by the first instance to initialize
	 * and reused by every later instance.
	 */
	private static HashMap<String, Method> htSubs;
    /**
     * Builds this instance's BA only once, because of the null check, but runs class_globals on
     * every call. In shell mode class_globals is invoked by reflection with a null argument;
     * otherwise it is raised as an event. A second _initialize therefore replaces _billing and
     * clears _lastorderid.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.briralix.briralix.billingclassx");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", billingclassx.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Public key passed to every VerifyPurchase call in this class.
 */
public String _licensekey = "";

public String _datafilename = "";
public com.briralix.briralix.b4xpages _b4xpages = null;
public com.briralix.briralix.b4xcollections _b4xcollections = null;
public OkHttpClientWrapper _httpclient = null;
public com.briralix.briralix.httputils2service _httputils2service = null;
public BillingClientWrapper _billing = null;
public com.briralix.briralix.main _main = null;
public Timer _timer = null;
/**
 * Set by billing_purchasesupdated to the SKU name followed by the order id, so basicplan with
 * order id A1 gives basicplanA1.
 */
public String _lastorderid = "";
public com.briralix.briralix.starter _starter = null;

/**
 * Resets every field to its starting value, including a fresh BillingClientWrapper that
 * _initialize then initializes.
 */
public String _class_globals() throws Exception{
// Public key used by Billing.VerifyPurchase
_licensekey = "YOUR_PLAY_LICENSE_KEY";
_datafilename = "llpnewx.txt";
_httpclient = new OkHttpClientWrapper();
_billing = new BillingClientWrapper();
_timer = new Timer();
_lastorderid = "";
return "";
}
/**
 * innerInitialize must come first so that ba and _billing exist. The event prefix "billing" routes
 * client events to the _billing_* subs. Each restorepurchases call returns at its first Wait For,
 * so the five restores run interleaved, and each calls ConnectIfNeeded itself.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_billing.Initialize(ba,"billing");
_restorepurchases("basicplan");
_restorepurchases("proplan");
_restorepurchases("ultimateplan");
_restorepurchases("appmakersub");
_restorepurchases("appmakerpro");
return "";
}
/**
 * Starts the state machine, which returns to the caller as soon as it first waits for a billing
 * event.
 */
public void  _restorepurchases(final String _plan) throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(this,_plan);
rsub.resume(ba, null);
}
/**
 * Holds the sub's locals as fields so they survive between resumes; state 0 is the entry point and
 * -1 ends the sub.
 */
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(com.briralix.briralix.billingclassx parent,String _plan) {
this.parent = parent;
this._plan = _plan;
}
com.briralix.briralix.billingclassx parent;
String _plan;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;
BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group;
int groupLen;
int index;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
{
state = 1;
Common.WaitFor("billing_connected", ba, this, parent._billing.ConnectIfNeeded(ba));
// This overwrites the 1 set above, so the resume triggered by billing_connected first runs state
// 19, which stores result[0] in _result, and only then checks it in state 1.
state = 19;
return;
}
case 1:
//if
state = 18;
// A failed connection leads to state 18 and ends the sub with no message.
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
//C
this.state = 4;
// The completion event carries the result and the purchase list, which state 20 unpacks.
Common.WaitFor("billing_purchasesquerycompleted", ba, this, parent._billing.QueryPurchases(ba,"subs"));
this.state = 20;
return;
case 4:
//if
this.state = 17;
if (_result.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
//C
this.state = 7;
break;

case 7:
//for each
this.state = 16;
_p = new BillingClientWrapper.PurchaseWrapper();
// Sets up the for-each over the queried purchases. With an empty list, state 21 finds 0 < 0 false
// and the sub ends through states 16, 17 and 18.
group = _purchases;
index = 0;
groupLen = group.getSize();
this.state = 21;
break;

case 9:
//C
this.state = 10;
break;

case 10:
//if
this.state = 15;
// Only an exact SKU match with the plan is handed to the ads-purchase handler; other purchases
// skip straight to state 15.
if (_p.getSku().equals(_plan)) { 
this.state = 12;
}
break;

case 12:
//C
this.state = 15;
// The handler runs its own resumable sub and returns at its first wait, so this loop does not wait
// for the acknowledgement.
parent._handleadspurchase(_p, _plan);
break;

case 15:
//C
this.state = 22;
// State 15 is reached for each purchase whether or not its SKU matched. A purchase that passes
// verification shows a toast and sets the main page's _subscribed to "yes".
if (parent._billing.VerifyPurchase(_p,parent._licensekey)) {
Common.ToastMessageShow(BA.ObjectToCharSequence("you subscribed to "+_p.getSku()+". Please login"),true);
com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._subscribed = "yes";
}
break;

case 16:
//C
this.state = 17;
break;

case 17:
//C
this.state = 18;
break;

case 18:
//C
this.state = -1;
break;
case 19:
//C
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 20:
//C
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
Common.LogImpl("34653060","Query completed: "+BA.ObjectToString(_result.getIsSuccess()),0);
break;

case 21:
//for each
this.state = 16;
// With three purchases, indices 0, 1 and 2 each visit state 9, and index 3 leaves the loop through
// state 16.
if (index < groupLen) {
this.state = 9;
_p = (BillingClientWrapper.PurchaseWrapper)(AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase)(group.Get(index))));
}
break;

case 22:
//C
this.state = 21;
// Advances to the next purchase after the current one is handled, then returns to the loop test in
// state 21.
index++;
break;
default:
break;
}
    }
}
}
/**
 * Connects, queries in-app purchases and passes the whole list to consumeadsproduct. A failed
 * connection or query ends silently.
 */
public void  _resetads() throws Exception{
ResumableSub_ResetAds rsub = new ResumableSub_ResetAds(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ResetAds extends BA.ResumableSub {
public ResumableSub_ResetAds(com.briralix.briralix.billingclassx parent) {
this.parent = parent;
}
com.briralix.briralix.billingclassx parent;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
{
state = 1;
Common.WaitFor("billing_connected", ba, this, parent._billing.ConnectIfNeeded(ba));
state = 9;
return;
}
case 1:
//if
state = 8;
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
//C
this.state = 4;
// Unlike restorepurchases, this queries one-time "inapp" purchases rather than subscriptions.
Common.WaitFor("billing_purchasesquerycompleted", ba, this, parent._billing.QueryPurchases(ba,"inapp"));
this.state = 10;
return;
case 4:
//if
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
//C
this.state = 7;
// Starts a separate resumable sub; ResetAds ends without waiting for any consumption to finish.
parent._consumeadsproduct(_purchases);
break;

case 7:
//C
this.state = 8;
break;

case 8:
//C
this.state = -1;
break;
case 9:
//C
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 10:
//C
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
break;
default:
break;
}
    }
}
}
/**
 * These handlers have no body; the resumable subs take these events' results through Wait For.
 */
public void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
 }
public void  _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
 }
public void  _billing_consumecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
 }
public void  _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
 }
public void  _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _skudetails) throws Exception{
 }
/**
 * Starts the subscription purchase for the given plan SKU; the outcome arrives later through
 * billing_purchasesupdated.
 */
public void  _subscribe(final String _plan) throws Exception{
ResumableSub_subscribe rsub = new ResumableSub_subscribe(this,_plan);
rsub.resume(ba, null);
}
public static class ResumableSub_subscribe extends BA.ResumableSub {
public ResumableSub_subscribe(com.briralix.briralix.billingclassx parent,String _plan) {
this.parent = parent;
this._plan = _plan;
}
com.briralix.briralix.billingclassx parent;
String _plan;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _skuquery = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
{
state = 1;
// Logs subscription support before connecting, so the value reflects the client's state at that
// moment.
Common.LogImpl("34784129"," soporta suscripciones? : "+BA.ObjectToString(parent._billing.getSubscriptionsSupported()),0);
Common.WaitFor("billing_connected", ba, this, parent._billing.ConnectIfNeeded(ba));
state = 11;
return;
}
case 1:
//if
state = 10;
if (_result.getIsSuccess()) { 
this.state = 3;
}else {
// A failed connection goes to state 9, which appends the debug message directly to the toast text
// with no separator.
this.state = 9;
}
break;

case 3:
//C
this.state = 4;
// Asks for subscription details of just this one SKU.
_skuquery = parent._billing.QuerySkuDetails(ba,"subs",Common.ArrayToList(new Object[] {(Object)(_plan)}));
Common.WaitFor("billing_skuquerycompleted", ba, this, _skuquery);
this.state = 12;
return;
case 4:
//if
this.state = 7;
// The flow is launched only when exactly one detail entry comes back; zero or several entries end
// the sub silently.
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 6;
}
break;

case 6:
//C
this.state = 7;
// LaunchBillingFlow reports only whether the flow started; the purchase itself is reported by
// billing_purchasesupdated.
_result = parent._billing.LaunchBillingFlow(ba,(BillingClientWrapper.SkuDetailsWrapper) (AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails)(_skudetails.Get(0)))));
Common.LogImpl("34784139","LaunchBillingFlow: "+BA.ObjectToString(_result.getIsSuccess()),0);
break;

case 7:
//C
this.state = 10;
break;

case 9:
//C
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"+_result.getDebugMessage()),true);
break;

case 10:
//C
this.state = -1;
break;

case 11:
//C
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 12:
//C
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
break;
default:
break;
}
    }
}
}
/**
 * Same sequence as subscribe, but with the fixed SKU "ultimateplan".
 */
public void  _subscribefinal() throws Exception{
ResumableSub_subscribefinal rsub = new ResumableSub_subscribefinal(this);
rsub.resume(ba, null);
}
public static class ResumableSub_subscribefinal extends BA.ResumableSub {
public ResumableSub_subscribefinal(com.briralix.briralix.billingclassx parent) {
this.parent = parent;
}
com.briralix.briralix.billingclassx parent;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _skuquery = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
{
state = 1;
Common.WaitFor("billing_connected", ba, this, parent._billing.ConnectIfNeeded(ba));
state = 15;
return;
}
case 1:
//if
state = 14;
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
//C
this.state = 4;
_skuquery = parent._billing.QuerySkuDetails(ba,"subs",Common.ArrayToList(new Object[] {(Object)("ultimateplan")}));
Common.WaitFor("billing_skuquerycompleted", ba, this, _skuquery);
this.state = 16;
return;
case 4:
//if
this.state = 13;
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 6;
}
break;

case 6:
//C
this.state = 7;
_result = parent._billing.LaunchBillingFlow(ba,(BillingClientWrapper.SkuDetailsWrapper) (AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails)(_skudetails.Get(0)))));
break;

case 7:
//if
this.state = 12;
if (_result.getIsSuccess()) { 
this.state = 9;
}
break;

case 9:
//C
// billing flow launched; leave without the error toast
this.state = 12;
return;
case 12:
//C
this.state = 13;
break;

case 13:
//C
this.state = 14;
break;

case 14:
//C
this.state = -1;
// This toast appears on every path except a successful launch: a failed connection (state 1), a
// failed query or a detail count other than 1 (state 4), or a failed launch (state 7) all fall
// through to here.
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),true);
break;

case 15:
//C
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 16:
//C
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
break;
default:
break;
}
    }
}
}
/**
 * Raised by the billing client after a purchase flow, with the result and the affected purchases.
 */
public void  _billing_purchasesupdated(final BillingClientWrapper.BillingResultWrapper _result,final List _purchases) throws Exception{
ResumableSub_billing_PurchasesUpdated rsub = new ResumableSub_billing_PurchasesUpdated(this,_result,_purchases);
rsub.resume(ba, null);
}
public static class ResumableSub_billing_PurchasesUpdated extends BA.ResumableSub {
public ResumableSub_billing_PurchasesUpdated(com.briralix.briralix.billingclassx parent,BillingClientWrapper.BillingResultWrapper _result,List _purchases) {
this.parent = parent;
this._result = _result;
this._purchases = _purchases;
}
com.briralix.briralix.billingclassx parent;
BillingClientWrapper.BillingResultWrapper _result;
List _purchases;
BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group;
int groupLen;
int index;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // The outer loop wraps the state machine in try. An exception thrown while catchState is
        // nonzero is stored with setLastException and resumes at catchState; with catchState 0 it
        // is rethrown.
        try {
    while (true) {
    switch (state) {
        case -1:
            return;
        case 0:
state = 1;
break;

case 1:
//if
this.state = 31;
// An unsuccessful result skips the purchase list entirely and shows the subscribe prompt in state
// 30.
if (_result.getIsSuccess()) { 
this.state = 3;
}else {
this.state = 30;
}
break;

case 3:
//C
this.state = 4;
break;

case 4:
//for each
this.state = 28;
_p = new BillingClientWrapper.PurchaseWrapper();
group = _purchases;
index = 0;
groupLen = group.getSize();
this.state = 32;
break;

case 6:
//C
this.state = 7;
break;

case 7:
//if
this.state = 27;
// Verification is checked before the SKU, so any unverified purchase is only logged, whatever its
// SKU.
if (!parent._billing.VerifyPurchase(_p,parent._licensekey)) {
this.state = 25;
break;
}
if (_p.getSku().equals("basicplan")) {
this.state = 9;
break;
}
if (_p.getSku().equals("proplan")) {
this.state = 11;
break;
}
if (_p.getSku().equals("ultimateplan")) {
this.state = 13;
break;
}
if (_p.getSku().equals("buyoneapp")) {
this.state = 15;
break;
}
// A verified SKU outside the four known names goes to state 26.
this.state = 26;
break;

case 9:
//C
this.state = 27;
// For each of the three plan SKUs, the plan name goes to the handler, which acknowledges the
// purchase, and the main page is marked subscribed.
parent._handleadspurchase(_p,"basicplan");
com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._subscribed = "yes";
parent._lastorderid = "basicplan"+_p.getOrderId();
break;

case 11:
//C
this.state = 27;
parent._handleadspurchase(_p,"proplan");
com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._subscribed = "yes";
parent._lastorderid = "proplan"+_p.getOrderId();
break;

case 13:
//C
this.state = 27;
parent._handleadspurchase(_p,"ultimateplan");
parent._lastorderid = "ultimateplan"+_p.getOrderId();
com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._subscribed = "yes";
break;

case 15:
//C
this.state = 16;
// The one-app product is acknowledged here directly rather than through handleadspurchase, and the
// page is then notified in states 19 to 23.
com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._oneapppurchased = "yes";
break;

case 16:
//if
this.state = 19;
// An already-acknowledged purchase skips the wait and goes straight to notifying the page.
if (!_p.getIsAcknowledged()) {
this.state = 18;
}
break;

case 18:
//C
this.state = 19;
Common.WaitFor("billing_acknowledgecompleted", ba, this, parent._billing.AcknowledgePurchase(ba,_p.getPurchaseToken(),""));
// State 34 logs the acknowledgement result and then continues at state 19.
this.state = 34;
return;

case 19:
//try
this.state = 24;
// With catchState 23, if the delayed call to the "App Layout" page throws, the loop resumes at
// state 23 and sends the same call to the "Login" page instead.
this.catchState = 23;
this.state = 21;
break;

case 21:
//C
this.state = 24;
this.catchState = 23;
// Passes the main page's _user_id as the single argument of checkmoreapps.
Common.CallSubDelayed2(ba,com.briralix.briralix.b4xpages._getpage(parent.getActivityBA(),"App Layout"),"checkmoreapps",com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._user_id);
break;

case 23:
//C
this.state = 24;
this.catchState = 0;
Common.CallSubDelayed2(ba,com.briralix.briralix.b4xpages._getpage(parent.getActivityBA(),"Login"),"checkmoreapps",com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._user_id);
break;

case 24:
//C
this.state = 27;
// Clears catchState so exceptions in later states propagate.
this.catchState = 0;
break;

case 25:
//C
this.state = 27;
Common.LogImpl("34849697","Invalid purchase",0);
break;

case 26:
//C
this.state = 27;
Common.LogImpl("34849697","Unexpected product...",0);
// A verified but unlisted SKU still marks the user as subscribed and records the order id under
// its own SKU; appmakersub with order A1 gives appmakersubA1.
com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._subscribed = "yes";
parent._lastorderid = _p.getSku()+_p.getOrderId();
break;

case 27:
//C
this.state = 33;
break;

case 28:
//C
this.state = 31;
break;

case 30:
//C
this.state = 31;
Common.ToastMessageShow(BA.ObjectToCharSequence("Please purchase subscription to use amazing App Maker features"),true);
break;

case 31:
//C
this.state = -1;
break;

case 32:
//for each
this.state = 28;
if (index < groupLen) {
this.state = 6;
_p = (BillingClientWrapper.PurchaseWrapper)(AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase)(group.Get(index))));
}
break;

case 33:
//C
this.state = 32;
index++;
break;

case 34:
//C
this.state = 19;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("34849689","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
break;
default:
break;
}
    }
        } 
        catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Acknowledges one purchase for a plan, after checking its state, its SKU prefix and its
 * signature.
 */
public void  _handleadspurchase(final BillingClientWrapper.PurchaseWrapper _p,final String _plan) throws Exception{
ResumableSub_HandleAdsPurchase rsub = new ResumableSub_HandleAdsPurchase(this,_p,_plan);
rsub.resume(ba, null);
}
public static class ResumableSub_HandleAdsPurchase extends BA.ResumableSub {
public ResumableSub_HandleAdsPurchase(com.briralix.briralix.billingclassx parent,BillingClientWrapper.PurchaseWrapper _p,String _plan) {
this.parent = parent;
this._p = _p;
this._plan = _plan;
}
com.briralix.briralix.billingclassx parent;
BillingClientWrapper.PurchaseWrapper _p;
String _plan;
BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
state = 1;
break;

case 1:
//if
this.state = 6;
// only handle purchases in the purchased state
if (_p.getPurchaseState() != 1) {
this.state = 3;
}
break;

case 3:
//C
this.state = 6;
return;

case 6:
//C
this.state = 7;
break;

case 7:
//if
this.state = 10;
// The check is a prefix test, so plan "proplan" accepts SKU "proplan" and also any longer SKU that
// begins with it. A failure on either check logs and stops without acknowledging.
if (!_p.getSku().startsWith(_plan) || !parent._billing.VerifyPurchase(_p,parent._licensekey)) {
this.state = 9;
}
break;

case 9:
//C
this.state = 10;
Common.LogImpl("34718597","Invalid purchase",0);
// No Wait For is registered before this return, so nothing resumes the sub and it ends here.
return;

case 10:
//if
this.state = 13;
// Already-acknowledged purchases skip to state 13 and only log.
if (!_p.getIsAcknowledged()) {
this.state = 12;
}
break;

case 12:
//C
this.state = 13;
Common.WaitFor("billing_acknowledgecompleted", ba, this, parent._billing.AcknowledgePurchase(ba,_p.getPurchaseToken(),""));
this.state = 14;
return;

case 13:
//C
this.state = -1;
Common.LogImpl("34718606","AdsRemoved",0);
break;

case 14:
//C
this.state = 13;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("34718603","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
break;
default:
break;
}
    }
}
}
/**
 * Buys the one-time "buyoneapp" product. It follows the same connect, query, launch and
 * error-toast flow as subscribefinal, but for an in-app SKU.
 */
public void  _buyoneapp() throws Exception{
ResumableSub_buyoneapp rsub = new ResumableSub_buyoneapp(this);
rsub.resume(ba, null);
}
public static class ResumableSub_buyoneapp extends BA.ResumableSub {
public ResumableSub_buyoneapp(com.briralix.briralix.billingclassx parent) {
this.parent = parent;
}
com.briralix.briralix.billingclassx parent;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _skuquery = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
{
state = 1;
Common.WaitFor("billing_connected", ba, this, parent._billing.ConnectIfNeeded(ba));
state = 15;
return;
}
case 1:
//if
state = 14;
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
//C
this.state = 4;
_skuquery = parent._billing.QuerySkuDetails(ba,"inapp",Common.ArrayToList(new Object[] {(Object)("buyoneapp")}));
Common.WaitFor("billing_skuquerycompleted", ba, this, _skuquery);
this.state = 16;
return;
case 4:
//if
this.state = 13;
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 6;
}
break;

case 6:
//C
this.state = 7;
_result = parent._billing.LaunchBillingFlow(ba,(BillingClientWrapper.SkuDetailsWrapper) (AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails)(_skudetails.Get(0)))));
break;

case 7:
//if
this.state = 12;
if (_result.getIsSuccess()) { 
this.state = 9;
}
break;

case 9:
//C
// billing flow launched; leave without the error toast
this.state = 12;
return;
case 12:
//C
this.state = 13;
break;

case 13:
//C
this.state = 14;
break;

case 14:
//C
this.state = -1;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),true);
break;

case 15:
//C
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 16:
//C
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
break;
default:
break;
}
    }
}
}
/**
 * Consumes every "buyoneapp" purchase in the list. Because the Wait For sits inside the loop, the
 * next purchase is examined only after the previous consume completes.
 */
public void  _consumeadsproduct(final List _purchases) throws Exception{
ResumableSub_ConsumeAdsProduct rsub = new ResumableSub_ConsumeAdsProduct(this,_purchases);
rsub.resume(ba, null);
}
public static class ResumableSub_ConsumeAdsProduct extends BA.ResumableSub {
public ResumableSub_ConsumeAdsProduct(com.briralix.briralix.billingclassx parent,List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
com.briralix.briralix.billingclassx parent;
List _purchases;
BillingClientWrapper.PurchaseWrapper _p = null;
BillingClientWrapper.BillingResultWrapper _result = null;
BA.IterableList group;
int groupLen;
int index;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
state = 1;
break;

case 1:
//for each
this.state = 12;
_p = new BillingClientWrapper.PurchaseWrapper();
group = _purchases;
index = 0;
groupLen = group.getSize();
this.state = 13;
break;

case 3:
//C
this.state = 4;
break;

case 4:
//if
this.state = 11;
if (_p.getSku().equals("buyoneapp")) {
this.state = 6;
}
break;

case 6:
//C
this.state = 7;
// The purchase token identifies which purchase to consume; state 15 unpacks the completion result.
Common.WaitFor("billing_consumecompleted", ba, this, parent._billing.Consume(ba,_p.getPurchaseToken(),""));
this.state = 15;
return;

case 7:
//if
this.state = 10;
if (_result.getIsSuccess()) { 
this.state = 9;
}
break;

case 9:
//C
this.state = 10;
Common.LogImpl("34980741","consumed",0);
// Only a successful consume resets the main page's one-app flag; a failed consume is skipped
// silently and the loop continues.
com.briralix.briralix.b4xpages._mainpage(parent.getActivityBA())._oneapppurchased = "None";
break;

case 10:
//C
this.state = 11;
break;

case 11:
//C
this.state = 14;
break;

case 12:
//C
this.state = -1;
break;

case 13:
//for each
this.state = 12;
if (index < groupLen) {
this.state = 3;
_p = (BillingClientWrapper.PurchaseWrapper)(AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase)(group.Get(index))));
}
break;

case 14:
//C
this.state = 13;
index++;
break;

case 15:
//C
this.state = 7;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;
default:
break;
}
    }
}
}
/**
 * Stores the sender in BA.senderHolder and reports every sub name as not handled by this
 * delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
