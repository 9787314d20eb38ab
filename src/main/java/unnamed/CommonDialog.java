package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

/** The app's dialog window: no title, a transparent frame around its content. */
public class CommonDialog extends Dialog {
    private final boolean atBottom;

    public CommonDialog(Context context) {
        this(context, false);
    }

    /** atBottom places the dialog at the bottom of the screen instead of the centre. */
    public CommonDialog(Context context, boolean atBottom) {
        super(context);
        this.atBottom = atBottom;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(atBottom ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }
}
