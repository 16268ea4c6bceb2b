// Stand-in for the interstitial ad: it never has an ad, so it is never loaded and never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

	public g(Context context) {
	}

	public void a(String adUnitId) {
	}

	public void a(c_2 request) {
	}

	public void a(a_2 listener) {
	}

	public boolean a() {
		return false;
	}

	public void b() {
	}
}
