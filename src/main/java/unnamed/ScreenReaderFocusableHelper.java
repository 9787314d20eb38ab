package unnamed;

import android.view.View;

/**
 * Property accessor for a view's screen-reader-focusable flag.
 */
public class ScreenReaderFocusableHelper extends ViewAccessibility.ViewProperty {
    public ScreenReaderFocusableHelper(int i, Class cls, int i2) {
        super(i, cls, i2);
    }

    @Override
    public Object readValue(View view) {
        return Boolean.valueOf(view.isScreenReaderFocusable());
    }

    @Override
    public void writeValue(View view, Object obj) {
        view.setScreenReaderFocusable(((Boolean) obj).booleanValue());
    }

    @Override
    public boolean shouldUpdate(Object obj, Object obj2) {
        // Reports an update only when the old and new Booleans differ.
        return !booleansEqual((Boolean) obj, (Boolean) obj2);
    }
}
