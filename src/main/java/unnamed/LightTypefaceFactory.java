/*
 * Zero-argument function object that returns the normal style of the "sans-serif-light" family.
 * Typefaces exposes it through a lazy value and getLightTypeface.
 */
package unnamed;

import android.graphics.Typeface;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LightTypefaceFactory extends Lambda implements Function0 {
	public LightTypefaceFactory() {
		super(0);
	}

	public final static LightTypefaceFactory instance = new LightTypefaceFactory();

	@Override
	public Object invoke() {
		return Typeface.create("sans-serif-light", Typeface.NORMAL);
	}
}
