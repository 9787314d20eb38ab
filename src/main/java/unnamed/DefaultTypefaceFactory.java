/*
 * Zero-argument Kotlin function object that returns Typeface.DEFAULT. Typefaces wraps its single
 * shared instance in a synchronized lazy value.
 */
package unnamed;

import android.graphics.Typeface;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultTypefaceFactory extends Lambda implements Function0 {
	public DefaultTypefaceFactory() {
		super(0);
	}
	
	public final static DefaultTypefaceFactory instance = new DefaultTypefaceFactory();

	@Override
	public Object invoke() {
		return Typeface.DEFAULT;
	}
}
