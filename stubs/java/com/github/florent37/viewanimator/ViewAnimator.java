// Stand-in for the view animator that MainActivity calls, written on android.animation: animate starts a builder.
package com.github.florent37.viewanimator;

import android.view.View;

public class ViewAnimator {

	public static AnimationBuilder animate(View... views) {
		return new AnimationBuilder().thenAnimate(views);
	}
}
