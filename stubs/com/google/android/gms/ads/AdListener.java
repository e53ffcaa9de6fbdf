// Stand-in for Google Mobile Ads (not served here; no ad service is rebuilt): the ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
