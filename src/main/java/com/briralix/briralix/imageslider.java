package com.briralix.briralix;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Custom view that shows one of SlideCount slides in an image view filling its base. Next and Prev
 * move the current index (wrapping around) and ask the callback for the slide's bitmap with
 * <eventName>_GetImage(index), a resumable sub whose completion gives the bitmap.
 */
public class imageslider extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/** Shared by all instances: the first instance fills it by reflection and later ones reuse it. */
	private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.briralix.briralix.imageslider");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}

		}
		// In shell mode class_globals is called by reflection; otherwise it is raised as an event.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.briralix.briralix.imageslider.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public PanelWrapper _mbase = null;
public ImageViewWrapper imageView = null;
public int SlideCount = 0;
public int _currentindex = 0;
public com.briralix.briralix.main _main = null;
public com.briralix.briralix.starter _starter = null;
public com.briralix.briralix.b4xpages _b4xpages = null;
public com.briralix.briralix.b4xcollections _b4xcollections = null;
public com.briralix.briralix.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new PanelWrapper();
imageView = new ImageViewWrapper();
SlideCount = 0;
// No slide is shown yet, so the first Next shows slide 0.
_currentindex = (int) (-1);
return "";
}
/**
 * Called by the layout loader with the base view of the layout: the image view fills the base
 * (280dp x 200dp in the layout, used while the base has no size yet).
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
int _width = 0;
int _height = 0;
_mbase = (PanelWrapper) _base;
_width = _mbase.getWidth();
_height = _mbase.getHeight();
if (_width<=0) {
_width = Common.DipToCurrent((int) (280));
};
if (_height<=0) {
_height = Common.DipToCurrent((int) (200));
};
imageView.Initialize(ba,"");
_mbase.AddView((android.view.View)(imageView.getObject()),(int) (0),(int) (0),_width,_height);
return "";
}
/** callback is the page that gets <eventName>_GetImage. */
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  nextImage() throws Exception{
_currentindex = (int) ((_currentindex+1)%SlideCount);
_showimage();
return "";
}
public String  prevImage() throws Exception{
_currentindex = (int) ((_currentindex-1+SlideCount)%SlideCount);
_showimage();
return "";
}
public void  _showimage() throws Exception{
ResumableSub_ShowImage rsub = new ResumableSub_ShowImage(this);
rsub.resume(ba, null);
}
/**
 * Asks the callback for the current slide, waits for its GetImage sub to complete, then shows the
 * bitmap that it returned.
 */
public static class ResumableSub_ShowImage extends BA.ResumableSub {
public ResumableSub_ShowImage(com.briralix.briralix.imageslider parent) {
this.parent = parent;
}
com.briralix.briralix.imageslider parent;
Common.ResumableSubWrapper _rs = null;
CanvasWrapper.BitmapWrapper _bmp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 7;
_rs = (Common.ResumableSubWrapper) Common.CallSubNew2(ba,parent._mcallback,parent._meventname+"_GetImage",(Object)(parent._currentindex));
Common.WaitFor("complete", ba, this, (Object)(_rs));
return;

case 7:
this.state = 8;
_bmp = (CanvasWrapper.BitmapWrapper) result[0];
if (true) break;

case 8:
this.state = -1;
parent.imageView.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
if (true) break;
         }
    }
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
