// Stand-in for the B4A runtime's RuntimePermissions: checks and asks for Android permissions.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/**
 * The answer of CheckAndRequest is the event activity_permissionresult(permission, result),
 * raised on the activity's BA: the root of ba's parents (ba.parent, ba.parent.parent, ... up to
 * the BA without a parent), which for a page is the BA of the activity that made it.
 * - Already granted: the event is posted at once with true.
 * - Else the front activity (BA.activity) gets requestPermissions(new String[]{permission}, 1);
 *   the activity module forwards Android's answer as that event.
 */
public class RuntimePermissions {
	public void CheckAndRequest(BA ba, final String permission) {
		BA root = ba;
		while (root.parent != null)
			root = root.parent;
		final BA activityBA = root;
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			BA.handler().post(new Runnable() {
				public void run() {
					activityBA.raiseEvent(null, "activity_permissionresult", permission, true);
				}
			});
		} else {
			BA.activity.requestPermissions(new String[] {permission}, 1);
		}
	}

	/**
	 * The app's external files folder (context.getExternalFilesDir(null)), plus subFolder when it is
	 * not empty, created when missing; the internal files folder when there is no external one.
	 */
	public String GetSafeDirDefaultExternal(String subFolder) {
		Context c = BA.applicationContext;
		java.io.File dir = c.getExternalFilesDir(null);
		if (dir == null)
			dir = c.getFilesDir();
		if (subFolder != null && subFolder.length() > 0)
			dir = new java.io.File(dir, subFolder);
		dir.mkdirs();
		return dir.toString();
	}
}
