/*
 * Connects the sign-up address page to its view model and click handler through Android data
 * binding. The constructor maps the views, adopts the included top bar and calls invalidateAll,
 * which sets the full-rebind bit and requests a pass. A new view model, or an email change
 * reported through onFieldChange, adds a dirty bit. executeBindings takes and clears the bits
 * under the lock, writes the email into the field and, only on a full rebind, attaches the text
 * watcher and the send listener. Edits flow back into the email through emailChanged.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import eco.tachyon.android.R;

/**
 * Binding of fragment_login_mail_verify_one: the address two-way to viewModel.email, the button to clickProxy.send().
 */
public class FragmentLoginMailVerifyOneBindingImpl extends FragmentLoginMailVerifyOneBinding {
    /**
     * Five binding slots: 0 the root, 1 the top bar include, 2 the title, 3 the email field, 4 the
     * send button. The same count of 5 is passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);

    public static final SparseIntArray VIEW_IDS;

    /**
     * Every bit is set at first; the constructor's invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1;

    /** Two-way binding: the address typed goes into the view model's email. */
    private final InverseBindingListener emailChanged = () -> {
        LoginMailVerifyViewModel viewModel = this.viewModel;
        MutableLiveData<String> email = viewModel != null ? viewModel.getEmail() : null;
        if (email != null) {
            // With no view model or no email LiveData, the typed text is dropped.
            email.setValue(TextViewBindingAdapter.getTextString(editEmail));
        }
    };

    /** The button: the click handler (variable 1) is read when the click comes. */
    private final View.OnClickListener confirmClick = view -> {
        LoginMailVerifyFragment.ClickProxy clickProxy = this.clickProxy;
        if (clickProxy != null) {
            clickProxy.send();
        }
    };

    static {
        INCLUDES.setIncludes(0, new String[]{"include_top_bar"}, new int[]{1}, new int[]{R.layout.include_top_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_title, 2);
        VIEW_IDS.put(R.id.edit_email, 3);
        VIEW_IDS.put(R.id.btn_confirm, 4);
    }

    public FragmentLoginMailVerifyOneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private FragmentLoginMailVerifyOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives ids 0 and 1, and id 1 is the email LiveData registered in
        // executeBindings and matched in onFieldChange.
        super(bindingComponent, root, 2, (IncludeTopBarBinding) bindings[1], (TextView) bindings[2], (EditText) bindings[3], (Button) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Registers the top bar as a child binding, so executeBindingsOn and hasPendingBindings
        // include it.
        setContainedBinding(this.topBar);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginMailVerifyViewModel viewModel = this.viewModel;
        // 0x1 full rebind, 0x2 view model, 0x4 its email changed.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> email = viewModel != null ? viewModel.getEmail() : null;
            // Re-registering id 1 moves observation to the current email LiveData, or removes it
            // when the view model is null, so later values come back as bit 0x4.
            updateLiveDataRegistration(1, email);
            TextViewBindingAdapter.setText(this.editEmail, email != null ? email.getValue() : null);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Attached only on a full rebind, because both listeners look up the view model and
            // the handler when they fire.
            TextViewBindingAdapter.setTextWatcher(this.editEmail, null, null, null, emailChanged);
            this.btnConfirm.setOnClickListener(confirmClick);
        }
        executeBindingsOn(topBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the bits, since 0x1 alone passes both checks in executeBindings.
            mDirtyFlags = 0x1L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is the email LiveData.
        if (localFieldId == 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Example: a new view model adds 0x2; the next pass finds 0x2 & 0x7 nonzero, rebinds the
        // email and leaves the listeners alone. Unknown ids return false.
        if (6 == variableId) {
            this.viewModel = (LoginMailVerifyViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
            return true;
        } else if (1 == variableId) {
            // No dirty bit is set, because confirmClick looks up this field on each click.
            this.clickProxy = (LoginMailVerifyFragment.ClickProxy) variable;
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }
}
