package unnamed;

import android.graphics.Typeface;

public final class Typefaces {
	public Typefaces() {
	}

	/**
	 * Each typeface is built by its factory on the first getValue, not when the class loads.
	 */
	public static final Lazy defaultTypeface = CommonUtils.createLazyValue(
			DefaultTypefaceFactory.instance);
	public static final Lazy italicTypeface = CommonUtils.createLazyValue(
			ItalicTypefaceFactory.instance);
	public static final Lazy mediumTypeface = CommonUtils.createLazyValue(
			MediumTypefaceFactory.instance);
	public static final Lazy lightTypeface = CommonUtils.createLazyValue(
			LightTypefaceFactory.instance);
	public static final Lazy boldTypeface = CommonUtils.createLazyValue(
			BoldTypefaceFactory.instance);

	/**
	 * The cast holds because the light factory returns a Typeface.
	 */
	public static final Typeface getLightTypeface() {
		return (Typeface) lightTypeface.getValue();
	}
}
