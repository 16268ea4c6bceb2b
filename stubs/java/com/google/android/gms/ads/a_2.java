// Stand-in for the ad listener: a() is told when an ad loads and c() when it closes, which never happens here.
package com.google.android.gms.ads;

public class a_2 {

	public void a() {
	}

	public void c() {
	}
}
