/*
 * Zero-argument function object that builds an italic variant of the default typeface. Typefaces
 * holds it behind a lazy value.
 */
package unnamed;

import android.graphics.Typeface;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItalicTypefaceFactory extends Lambda implements Function0 {
	public ItalicTypefaceFactory() {
		super(0);
	}
	
	public final static ItalicTypefaceFactory instance = new ItalicTypefaceFactory();

	@Override
	public Object invoke() {
		// Typeface.create derives the italic style from the default family rather than loading a
		// font file.
		return Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
	}
}
