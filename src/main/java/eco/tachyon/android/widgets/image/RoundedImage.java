/*
 * Clips its drawing to an oval outline that is recomputed from the view's current size, so it
 * stays round through resizes.
 */
package eco.tachyon.android.widgets.image;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image (a flag or server icon) clipped to a circle. */
public class RoundedImage extends AppCompatImageView {
    public RoundedImage(Context context) {
        this(context, null);
    }

    public RoundedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the full bounds, so a view that is not square is clipped to an
                // ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this, the outline would only shape the shadow and not the image.
        setClipToOutline(true);
    }
}
