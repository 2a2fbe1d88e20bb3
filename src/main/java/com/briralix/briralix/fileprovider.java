/*
 * Gives other apps content Uris for files in one private folder. _initialize must run first to set
 * _sharedfolder and create the folder. Then _getfileuri builds a java.io.File under that folder
 * and passes it, with the fixed authority, to androidx FileProvider.getUriForFile through
 * JavaObject.
 */
package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Shares files of the app's internal "shared" folder with other apps through the FileProvider
 * declared in the manifest (authority com.briralix.briralix.provider).
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.briralix.briralix.fileprovider");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}

		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.briralix.briralix.fileprovider.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set by _initialize, and every Uri from _getfileuri is for a file under this folder.
 */
public String _sharedfolder = "";
public com.briralix.briralix.main _main = null;
public com.briralix.briralix.starter _starter = null;
public com.briralix.briralix.b4xpages _b4xpages = null;
public com.briralix.briralix.b4xcollections _b4xcollections = null;
public com.briralix.briralix.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
/** The content Uri (android.net.Uri) of the file name of the shared folder. */
public Object  _getfileuri(String _filename) throws Exception{
JavaObject _context = null;
JavaObject _fp = null;
java.io.File _f = null;
_context = new JavaObject();
_context.InitializeContext(ba);
// The name is joined to the folder, so "report.pdf" gives <internal files>/shared/report.pdf.
_f = new java.io.File(_sharedfolder,_filename);
_fp = new JavaObject();
_fp.InitializeStatic("androidx.core.content.FileProvider");
// getUriForFile takes a Context, the provider's authority and the File. The Uri comes back as a
// plain Object for the caller to cast.
return _fp.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)("com.briralix.briralix.provider"),(Object)(_f)});
}
/** Sets the shared folder (internal files folder + "/shared") and creates it. */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_sharedfolder = File.getDirInternal()+"/shared";
// mkdirs also creates any missing parents, and its false result, such as when the folder already
// exists, is ignored, so _initialize can run again without error.
new java.io.File(_sharedfolder).mkdirs();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
