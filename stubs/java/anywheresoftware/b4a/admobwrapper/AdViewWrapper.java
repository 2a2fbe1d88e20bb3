// Stand-in for the ad service (AdMob banner, interstitial and rewarded ads): no ads are fetched.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A banner is a plain grey view saying "Ad"; interstitial and rewarded ads never become ready. */
public class AdViewWrapper extends AbsObjectWrapper<View> {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

	public void Initialize2(BA ba, String eventName, String unitId, Object size) {
		TextView v = new TextView(ba.getContext());
		v.setText("Ad");
		v.setGravity(Gravity.CENTER);
		v.setBackgroundColor(Color.LTGRAY);
		setObject(v);
	}

	/** Fetches nothing. */
	public void LoadAd() {
	}

	public static class InterstitialAdWrapper {
		public void Initialize(BA ba, String eventName, String unitId) {
		}

		/** Fetches nothing. */
		public void LoadAd(BA ba) {
		}

		public boolean getReady() {
			return false;
		}

		/** Shows nothing. */
		public void Show(BA ba) {
		}
	}

	public static class RewardedVideoAdWrapper {
		public void Initialize(BA ba, String eventName) {
		}

		/** Fetches nothing. */
		public void LoadAd(BA ba, String unitId) {
		}

		public boolean getReady() {
			return false;
		}

		/** Shows nothing. */
		public void Show(BA ba) {
		}
	}
}
