// Stand-in for the ad listener: onAdLoaded() is told when an ad loads and onAdClosed() when it closes, which never happens here.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
