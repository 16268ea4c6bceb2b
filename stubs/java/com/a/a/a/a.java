// Stand-in for the view animator's builder: each step animates its views together, and the steps play one after another.
package com.a.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class a {
	private final ArrayList<Animator> steps = new ArrayList<Animator>();
	private AnimatorSet step;
	private View[] views;
	private b.b_2 stopListener;

	a() {
	}

	public a a(View... views) {
		this.views = views;
		step = new AnimatorSet();
		steps.add(step);
		return this;
	}

	private a animate(String property, float... values) {
		for (View view : views) {
			step.play(ObjectAnimator.ofFloat(view, property, values));
		}
		return this;
	}

	public a c(float... values) {
		return animate("alpha", values);
	}

	public a b(float... values) {
		return animate("translationY", values);
	}

	public a a(Interpolator interpolator) {
		step.setInterpolator(interpolator);
		return this;
	}

	public a a(long duration) {
		step.setDuration(duration);
		return this;
	}

	public a b(long delay) {
		step.setStartDelay(delay);
		return this;
	}

	public a a(b.b_2 listener) {
		stopListener = listener;
		return this;
	}

	public void c() {
		AnimatorSet all = new AnimatorSet();
		all.playSequentially(steps);
		all.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (stopListener != null) {
					stopListener.a();
				}
			}
		});
		all.start();
	}
}
