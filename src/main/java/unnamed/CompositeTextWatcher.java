/*
 * Forwards one TextWatcher's callbacks to up to four optional data-binding listeners. Before and
 * after changes each go to their own listener. Every text change goes first to the on-change
 * listener and then to the inverse-binding listener's onChange. A null listener is skipped.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged;
import androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged;
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged;

public final class CompositeTextWatcher implements TextWatcher {
    public final AfterTextChanged afterWatcher;
    public final BeforeTextChanged beforeWatcher;
    public final OnTextChanged changeWatcher;
    /**
     * This is the inverse-binding listener; onTextChanged calls its onChange on every change.
     */
    public final InverseBindingListener countWatcher;

    /**
     * The parameters come in a different order from the fields: before, on-change,
     * inverse-binding, then after.
     */
    public CompositeTextWatcher(BeforeTextChanged beforeTextChangedListener, OnTextChanged textChangedListener, InverseBindingListener changeNotifier, AfterTextChanged afterTextChangedListener) {
        this.beforeWatcher = beforeTextChangedListener;
        this.changeWatcher = textChangedListener;
        this.countWatcher = changeNotifier;
        this.afterWatcher = afterTextChangedListener;
    }

    public void afterTextChanged(Editable editable) {
        AfterTextChanged afterListener = this.afterWatcher;
        if (afterListener != null) {
            afterListener.afterTextChanged(editable);
        }

    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        BeforeTextChanged beforeListener = this.beforeWatcher;
        if (beforeListener != null) {
            beforeListener.beforeTextChanged(charSequence, i, i2, i3);
        }

    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        OnTextChanged textChangedListener = this.changeWatcher;
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(charSequence, i, i2, i3);
        }
        // This runs whether or not a text listener is set, so two-way binding hears every change.
        InverseBindingListener changeNotifier = this.countWatcher;
        if (changeNotifier != null) {
            changeNotifier.onChange();
        }
    }
}
