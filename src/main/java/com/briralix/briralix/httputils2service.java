package com.briralix.briralix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Process-wide module that runs the HttpJobs: it gives each submitted job a task id, executes its
 * request on the shared client and, when the client raises hc_responsesuccess or hc_responseerror
 * on processBA, completes the job with the response and the result.
 */
public class httputils2service {
	public static BA processBA;
	public static OkHttpClientWrapper _hc = null;
	public static Map _taskidtojob = null;
	public static int _taskcounter = 0;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public com.briralix.briralix.main _main = null;
	public com.briralix.briralix.starter _starter = null;
	public com.briralix.briralix.b4xpages _b4xpages = null;
	public com.briralix.briralix.b4xcollections _b4xcollections = null;

	public static Class<?> getObject() {
		return httputils2service.class;
	}

public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_taskcounter = 0;
return "";
}
/**
 * Creates processBA (where the client raises its events) and initializes the client and the map.
 * Runs from _submitjob when processBA is still null (once per process).
 */
public static String  _service_create() throws Exception{
processBA = new BA(BA.applicationContext, null, null, "com.briralix.briralix", "com.briralix.briralix.httputils2service");
processBA.loadHtSubs(httputils2service.class);
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
/** Gives the job the next task id, keeps it under that id and executes its request. */
public static String  _submitjob(com.briralix.briralix.httpjob _job) throws Exception{
if (processBA == null) {
_service_create();
}
_taskcounter = (int) (_taskcounter+1);
_job._taskid = _taskcounter;
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
_hc.Execute(processBA,_job._req,_taskcounter);
return "";
}
/** Raised by the client for a status of 200 to 299. */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// an answer to the client of an earlier start of the process globals (tests restart them in one JVM) is dropped
if (anywheresoftware.b4a.keywords.Common.Sender(processBA) != _hc) return "";
com.briralix.briralix.httpjob _job = null;
_job = (com.briralix.briralix.httpjob)(_taskidtojob.Get((Object)(_taskid)));
_job._response = _response;
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.True,"");
return "";
}
/**
 * Raised by the client for any other status, or with status -1 when there was no answer: the
 * error message is "status reason" (e.g. "404 Not Found"), or the exception's message.
 */
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// an answer to the client of an earlier start of the process globals (tests restart them in one JVM) is dropped
if (anywheresoftware.b4a.keywords.Common.Sender(processBA) != _hc) return "";
com.briralix.briralix.httpjob _job = null;
String _errormessage = "";
_job = (com.briralix.briralix.httpjob)(_taskidtojob.Get((Object)(_taskid)));
_job._response = _response;
if (_statuscode>0) {
_errormessage = BA.NumberToString(_statuscode)+" "+_reason;
}else {
_errormessage = _reason;
};
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_errormessage);
return "";
}
/** Takes the job out of the map, sets its result and completes it (JobDone on its target). */
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
com.briralix.briralix.httpjob _job = null;
_job = (com.briralix.briralix.httpjob)(_taskidtojob.Get((Object)(_taskid)));
_taskidtojob.getObject().remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
}
