/*
 * A text span that measures and draws its text in a font loaded from the app's assets/fonts
 * folder.
 */
package com.valmetec.dnschanger.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {
	private final Typeface typeface;

	public CustomTypefaceSpan(Context context, String fontFile) {
		// Loads the font once per span, when the span is built; createFromAsset throws a
		// RuntimeException if the file is missing.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
	}

	/**
	 * Measure and draw states get the same typeface, so line layout matches the glyphs that are
	 * drawn.
	 */
	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(typeface);
	}
}
