/*
 * A text view that underlines its text when its XML attributes set the underline flag. The
 * default-argument constructor lets the one-argument form reach the attribute-reading constructor
 * with null attributes.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import eco.tachyon.android.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextViewPlus extends AppCompatTextView {
    public TextViewPlus(final Context context) {
        // Mask 2 marks attrs as omitted, so it arrives as null.
        this(context, null, 2, null);
    }
    
    public TextViewPlus(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Without attrs no styled attributes are read and the text stays plain.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
            if (typedArray.getBoolean(R.styleable.TextViewPlus_underline, false)) {
                // underline the text
                this.getPaint().setFlags(this.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            typedArray.recycle();
        }
    }

    public TextViewPlus(final Context context, final AttributeSet attrs, final int mask, final DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }
}
