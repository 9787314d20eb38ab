/*
 * Holds the reset-done page's views as final fields that the constructor fills once, after
 * ViewDataBinding has taken the binding component, the root view and the count of observed local
 * fields.
 */
package eco.tachyon.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import unnamed.IncludeTopBarBinding;

/**
 * The binding of the reset-done page (fragment_login_reset_done): its top bar, the texts and the resend hint.
 */
public abstract class FragmentLoginResetDoneBinding extends ViewDataBinding {
    /**
     * The header is itself a binding of an included layout, so its views are reached through this
     * field rather than as fields of this class.
     */
    public final IncludeTopBarBinding header;

    public final TextView tvTitle;

    public final TextView tvContent;

    public final TextView resendHint;

    protected FragmentLoginResetDoneBinding(Object bindingComponent, View root, int localFieldCount, IncludeTopBarBinding header, TextView tvTitle, TextView tvContent, TextView resendHint) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.resendHint = resendHint;
    }
}
