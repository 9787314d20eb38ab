package eco.tachyon.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DensityUtils;

public final class ScaledTextView extends AppCompatTextView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get the text from the TextView and
        // measure the width using a TextPaint
        getPaint().setTextScaleX(1.0f);
        final int n = 8;
        final float padding = DensityUtils.dpToPx(n) * 2;
        final float textWidth = getPaint().measureText(getText().toString()) + padding;
        // scale the text size to fit the view, if necessary
        float scale = 1.0f;
        // Scale shrinks in 0.05 steps until text plus 8dp each side fits. Example: 300 wide into
        // 250 stops at 0.8, which gives 240.
        // It stops once the scale is down to 0.05.
        for (float scaledWidth = textWidth; scaledWidth > getMeasuredWidth() && scale > 0.05f; scaledWidth = textWidth * scale) {
            scale -= 0.05f;
        }
        setTextScaleX(scale);
    }
    
    public ScaledTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
