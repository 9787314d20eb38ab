/*
 * Zero-argument function object that returns the normal style of the "sans-serif-medium" family.
 * Typefaces wraps its shared instance in a lazy value.
 */
package unnamed;

import android.graphics.Typeface;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediumTypefaceFactory extends Lambda implements Function0 {
	public MediumTypefaceFactory() {
		super(0);
	}
	
	public final static MediumTypefaceFactory instance = new MediumTypefaceFactory();

	@Override
	public Object invoke() {
		return Typeface.create("sans-serif-medium", Typeface.NORMAL);
	}
}
