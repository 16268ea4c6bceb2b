// Stand-in for the view animator that MainActivity calls, written on android.animation: c.a starts a builder.
package com.a.a.a;

import android.view.View;

public class c {

	public static a a(View... views) {
		return new a().a(views);
	}
}
