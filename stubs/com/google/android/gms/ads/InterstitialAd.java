// Stand-in for Google Mobile Ads (not served here; no ad service is rebuilt): the full-screen ad,
// the banner's plain "Ad" strip put up in a full-screen dialog that Back or a tap closes.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class InterstitialAd {
	private final AdView ad;

	public InterstitialAd(Context context) {
		ad = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
		ad.setAdUnitId(adUnitId);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	public void setAdListener(AdListener listener) {
		ad.setAdListener(listener);
	}

	// An ad is shown once: a later show() of the same ad does nothing.
	public void show() {
		if (ad.getParent() != null) {
			return;
		}
		final Dialog dialog = new Dialog(ad.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(ad);
		dialog.show();
	}
}
