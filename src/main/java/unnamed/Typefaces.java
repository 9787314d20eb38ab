/*
 * Holds app-wide typefaces as lazily built values. Each one wraps one of the zero-argument factory
 * singletons in CommonUtils.synchronizedLazy. Only the light typeface has a typed getter here.
 */
package unnamed;

import android.graphics.Typeface;

import kotlin.Lazy;

public final class Typefaces {
	public Typefaces() {
	}

	public static final Lazy defaultTypeface = CommonUtils.synchronizedLazy(
			DefaultTypefaceFactory.instance);
	public static final Lazy italicTypeface = CommonUtils.synchronizedLazy(
			ItalicTypefaceFactory.instance);
	public static final Lazy mediumTypeface = CommonUtils.synchronizedLazy(
			MediumTypefaceFactory.instance);
	public static final Lazy lightTypeface = CommonUtils.synchronizedLazy(
			LightTypefaceFactory.instance);
	public static final Lazy boldTypeface = CommonUtils.synchronizedLazy(
			BoldTypefaceFactory.instance);

	public static final Typeface getLightTypeface() {
		// The Lazy is declared raw, so its value must be cast back to Typeface.
		return (Typeface) lightTypeface.getValue();
	}
}
