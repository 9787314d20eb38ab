/*
 * Zero-argument Kotlin function object that returns the platform's default bold Typeface.
 * Typefaces wraps its shared instance in a lazy value.
 */
package unnamed;

import android.graphics.Typeface;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoldTypefaceFactory extends Lambda implements Function0 {
	public BoldTypefaceFactory() {
		// super(0) sets the lambda's arity, so invoke takes no arguments.
		super(0);
	}

	public final static BoldTypefaceFactory instance = new BoldTypefaceFactory();

	@Override
	public Object invoke() {
		return Typeface.DEFAULT_BOLD;
	}
}
