// Stand-in for Google's ad service (not rebuilt here): the callbacks an ad may send. The stand-in
// only ever calls onAdFailedToLoad, as it never has an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
