// Stand-in for the view animator's builder: each step animates its views together, and the steps play one after another.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationBuilder {
	private final ArrayList<Animator> steps = new ArrayList<Animator>();
	private AnimatorSet step;
	private View[] views;
	private AnimationListener.Stop stopListener;

	AnimationBuilder() {
	}

	public AnimationBuilder thenAnimate(View... views) {
		this.views = views;
		step = new AnimatorSet();
		steps.add(step);
		return this;
	}

	private AnimationBuilder animate(String property, float... values) {
		for (View view : views) {
			step.play(ObjectAnimator.ofFloat(view, property, values));
		}
		return this;
	}

	public AnimationBuilder alpha(float... values) {
		return animate("alpha", values);
	}

	public AnimationBuilder translationY(float... values) {
		return animate("translationY", values);
	}

	public AnimationBuilder interpolator(Interpolator interpolator) {
		step.setInterpolator(interpolator);
		return this;
	}

	public AnimationBuilder duration(long duration) {
		step.setDuration(duration);
		return this;
	}

	public AnimationBuilder startDelay(long delay) {
		step.setStartDelay(delay);
		return this;
	}

	public AnimationBuilder onStop(AnimationListener.Stop listener) {
		stopListener = listener;
		return this;
	}

	public void start() {
		AnimatorSet all = new AnimatorSet();
		all.playSequentially(steps);
		all.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (stopListener != null) {
					stopListener.onStop();
				}
			}
		});
		all.start();
	}
}
