/*
 * Sets the B4A auto-scale rate to 0.3 and then scales every view in the given map; the rate must
 * be set first because scaleAll applies the current rate.
 */
package com.briralix.briralix.designerscripts;

public class LS_apptype {
public static void LS_general (anywheresoftware.b4a.BA _ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _drawingproperties, java.util.Map _props, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, int _width, int _height, float _scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_views);
return;
}
}
