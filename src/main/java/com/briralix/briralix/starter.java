/*
 * An Android service hosts the process-wide B4A runtime, processBA, and routes its lifecycle into
 * the underscore-prefixed handlers below by event name. The nested receiver forwards broadcasts
 * into this service. On service_create a file provider, phone events with prefix "PhoneEvent" and
 * a 10-second "Timer1" timer are initialized. Connectivity events write _connectionstate, and each
 * timer tick reads it to decide whether to warn the user. _service_create relies on
 * _process_globals having already constructed the objects it initializes.
 */
package com.briralix.briralix;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.PhoneEvents;

public class starter extends  android.app.Service{
	/**
	 * The receiver wraps the triggering intent under "b4a_internal_intent" and starts the service,
	 * so the service can see what woke it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Holds the latest service instance, which static handlers use to reach _service.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first service creation in a process builds processBA; later instances reuse it
        // and skip global initialization.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.briralix.briralix", "com.briralix.briralix.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown unchecked and aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's methods by name so raiseEvent calls such as "service_create"
            // and the htSubs lookup in handleStart can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each new instance gets its own ServiceHelper and becomes processBA's current service,
        // even when processBA was reused.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.briralix.briralix.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy onStart path forwards to onStartCommand with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns false, the start is deferred: the queued runnable raises
    	// service_create, then handles the start, then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		public void run() {
                handleStart(intent);
            }}))
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
        		public void run() {
        			processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
        			handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
        		}});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate this service after killing it unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent intent) {
        super.onTaskRemoved(intent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// If no service_start handler is registered, nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The handler's parameter count picks the form; _service_start takes one parameter, so
    		// it receives the wrapped starting intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no service_destroy event is raised here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static Timer _connectionchecktimer;
public static com.briralix.briralix.fileprovider _fileprovider;
public static PhoneEvents _phoneevents;
/**
 * Starts empty, so every timer tick shows the warning until a "CONNECTED" event arrives.
 */
public static String _connectionstate = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public com.briralix.briralix.main _main = null;
public com.briralix.briralix.b4xpages _b4xpages = null;
public com.briralix.briralix.b4xcollections _b4xcollections = null;
public com.briralix.briralix.httputils2service _httputils2service = null;
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static String  _phoneevent_connectivitychanged(String _eventname,String _networkstate,anywheresoftware.b4a.objects.IntentWrapper _intentdata) throws Exception{
// Only the exact string "CONNECTED" counts; any other state, for example "DISCONNECTED", shows the
// toast, opens main, logs, and stores a non-CONNECTED value.
if (_networkstate.equals("CONNECTED")) { 
_connectionstate = "CONNECTED";
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please connect to internet to use App Maker"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("323658506",_eventname,0);
anywheresoftware.b4a.keywords.Common.LogImpl("323658507",_networkstate,0);
_connectionstate = "NOT CONNETED";
 };
return "";
}
/**
 * Constructs the shared objects without initializing them, and resets the connection state to
 * empty.
 */
public static String  _process_globals() throws Exception{
_fileprovider = new com.briralix.briralix.fileprovider();
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
_connectionstate = "";
_connectionchecktimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _service_create() throws Exception{
_fileprovider._initialize(processBA);
// The prefix "PhoneEvent" routes connectivity changes to _phoneevent_connectivitychanged.
_phoneevents.Initialize(processBA,"PhoneEvent");
// Fires every 10000 ms into _timer1_tick, so while disconnected the toast repeats every 10
// seconds.
_connectionchecktimer.Initialize(processBA,"Timer1",(long) (10000));
_connectionchecktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops the service's automatic foreground mode once it has started.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _timer1_tick() throws Exception{
if (_connectionstate.equals("CONNECTED") == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please connect to internet to use App Maker"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
