// Stand-in for the B4A runtime's Phone: the SDK version, system settings and the e-mail intent.
package anywheresoftware.b4a.phone;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** The setting from Settings.Secure, else Settings.Global; "" when neither has it. */
	public static String GetSettings(String name) {
		ContentResolver cr = BA.applicationContext.getContentResolver();
		String v = Settings.Secure.getString(cr, name);
		if (v == null)
			v = Settings.Global.getString(cr, name);
		return v == null ? "" : v;
	}

	/** An e-mail to send with the user's mail app. */
	public static class Email {
		public List To;
		public String Subject = "";

		public Email() {
			To = new List();
			To.Initialize();
		}

		/** An ACTION_SEND intent (message/rfc822) with the addresses and subject. */
		public Intent GetIntent() {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			String[] to = new String[To.getSize()];
			for (int n = 0; n < to.length; n++)
				to[n] = String.valueOf(To.Get(n));
			i.putExtra(Intent.EXTRA_EMAIL, to);
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			return i;
		}
	}
}
