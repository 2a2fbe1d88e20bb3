package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request: Download (GET) or PostString (POST) hands it to httputils2service, which fills
 * the response and the result, then Complete raises JobDone(job) on the target with the job as
 * sender, so a caller's Wait For (j) JobDone resumes with result[0] = the job.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/** Shared by all instances: the first instance fills it by reflection and later ones reuse it. */
	private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.briralix.briralix.httpjob");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}

		}
		// In shell mode class_globals is called by reflection; otherwise it is raised as an event.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.briralix.briralix.httpjob.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper.OkHttpResponse _response = null;
public com.briralix.briralix.main _main = null;
public com.briralix.briralix.starter _starter = null;
public com.briralix.briralix.b4xpages _b4xpages = null;
public com.briralix.briralix.b4xcollections _b4xcollections = null;
public com.briralix.briralix.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = new Object();
_taskid = 0;
_req = new OkHttpClientWrapper.OkHttpRequest();
_response = null;
return "";
}
/** Raises JobDone on the target, posted, with this job as argument and as sender. */
public String  _complete(int _id) throws Exception{
_taskid = _id;
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
/** Sends a GET request to link. */
public String  _download(String _link) throws Exception{
_req = new OkHttpClientWrapper.OkHttpRequest();
_req.InitializeGet(_link);
httputils2service._submitjob(this);
return "";
}
/** The body as a bitmap (an uninitialized wrapper when the body is no image). */
public CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
CanvasWrapper.BitmapWrapper _b = null;
byte[] _data = null;
_b = new CanvasWrapper.BitmapWrapper();
_data = (_response == null) ? new byte[0] : _response.getBytes();
_b.setObject(android.graphics.BitmapFactory.decodeByteArray(_data,(int) (0),_data.length));
return _b;
}
/** The body as an input stream. */
public File.InputStreamWrapper  _getinputstream() throws Exception{
File.InputStreamWrapper _in = null;
_in = new File.InputStreamWrapper();
_in.setObject(new java.io.ByteArrayInputStream((_response == null) ? new byte[0] : _response.getBytes()));
return _in;
}
/** The body as UTF-8 text. */
public String  _getstring() throws Exception{
if (_response == null) {
return "";
}
return new String(_response.getBytes(),"UTF-8");
}
/** ba is the caller's BA (the job's own BA is its child); target gets JobDone. */
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
innerInitialize(_ba);
this._jobname = _name;
this._target = _target;
return "";
}
/** Sends text (UTF-8) as a form-encoded POST to link. */
public String  _poststring(String _link,String _text) throws Exception{
_req = new OkHttpClientWrapper.OkHttpRequest();
_req.InitializePost2(_link,_text.getBytes("UTF-8"));
_req.SetContentType("application/x-www-form-urlencoded");
httputils2service._submitjob(this);
return "";
}
/** Drops the response. */
public String  _release() throws Exception{
_response = null;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
