/*
 * Binds a three-field password-change form to a view model and submits it. The constructor maps
 * the inflated layout's views, attaches the included toolbar binding and creates four click
 * listeners, then calls invalidateAll to schedule the first executeBindings pass. executeBindings
 * copies form text and invalid flags from the view model into the views and registers observers;
 * when one of them changes, onFieldChange sets a dirty bit that limits the next pass to the
 * affected views. Three inverse watchers copy typed text back into the form, and onClick clears a
 * field or validates the form and launches the change request.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eco.tachyon.android.App;
import eco.tachyon.android.R;
import eco.tachyon.android.widgets.ContentWrapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.api.ChangePasswordRequest;

/**
 * The layout binding for the password-change screen, and also the click callback for its own four
 * listeners. State lives in dirtyFlags, in the viewModel and viewModelRef variables inherited from
 * the base class, and in the form held by the view model.
 */
public class ChangePasswordBinding extends ChangePasswordBindingBase implements ClickHandler.ClickCallback {
    /**
     * Describes layouts included in this one; the 22 is the same view count that mapBindings is
     * given in the public constructor.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(22);

    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array.
     * This lets the constructor reach labels and containers such as the text input layouts, which
     * the data binding never updates.
     */
    public static final SparseIntArray VIEW_IDS;

    public final View.OnClickListener clearConfirmListener;

    public final View.OnClickListener clearCurrentListener;

    public final View.OnClickListener clearNewListener;

    public final ConstraintLayout rootLayout;

    public final ContentWrapper contentWrapper;

    public final View.OnClickListener submitListener;

    public final Button submitButton;

    public final ImageView clearCurrentIcon;

    public final ImageView clearNewIcon;

    public final ImageView clearConfirmIcon;

    // Pending change bits; 0x400 requests a full rebind.
    public long dirtyFlags;

    static {
        // Slot 1, the root constraint layout, holds one included toolbar layout whose binding is
        // stored at slot 12, the slot the constructor casts to ToolbarBinding.
        INCLUDES.setIncludes(1, new String[]{"include_top_normal_bar"}, new int[]{12}, new int[]{R.layout.include_top_normal_bar});
        // Slots 13 to 21 are filled by id lookup, while slots 0 to 11 are the views that take part
        // in binding.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_current_password, 13);
        VIEW_IDS.put(R.id.ll_current_password, 14);
        VIEW_IDS.put(R.id.ti_current_password, 15);
        VIEW_IDS.put(R.id.tv_new_password, 16);
        VIEW_IDS.put(R.id.ll_new_passwaord, 17);
        VIEW_IDS.put(R.id.ti_new_password, 18);
        VIEW_IDS.put(R.id.tv_confirm_password, 19);
        VIEW_IDS.put(R.id.ll_confirm_passwaord, 20);
        VIEW_IDS.put(R.id.ti_confirm_password, 21);
    }

    /**
     * Entry point used after inflation. mapBindings walks the view tree once and returns 22 slots,
     * indexed as laid out in INCLUDES and VIEW_IDS.
     */
    public ChangePasswordBinding(DataBindingComponent component, View view) {
        // Views are mapped once and handed to the private constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 22, INCLUDES, VIEW_IDS));
    }

    /**
     * Receives the mapped slots and passes the base-class views up by index; for example, slot 2
     * is the current-password input and slot 21 is a text input layout.
     */
    private ChangePasswordBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 8 tells the base class how many observable slots to track; these are local field ids
        // 0 to 7, the same ids onFieldChange switches on.
        super(component, view, 8
                , (TextInputEditText) bindings[8]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[5]
                , (ToolbarBinding) bindings[12]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[17]
                , (TextInputLayout) bindings[21]
                , (TextInputLayout) bindings[15]
                , (TextInputLayout) bindings[18]
                , (TextView) bindings[10]
                , (TextView) bindings[19]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[16]);
        // Marks everything dirty while the constructor runs; invalidateAll at the end replaces
        // this with the full-rebind bit alone.
        this.dirtyFlags = -1L;
        this.confirmPasswordInput.setTag(null);
        this.currentPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        // The toolbar is registered as a contained binding only when the include resolved. That
        // lets its own changes reach this binding through local id 7.
        ViewDataBinding includedBinding = this.toolbarBinding;
        if (includedBinding != null) {
            setContainedBinding(includedBinding);
        }
        // Slot 0 is the root view passed in, and slot 1 is the layout that holds the include.
        // Clearing each tag removes the binding marker that data binding puts on views it manages.
        this.contentWrapper = (ContentWrapper) bindings[0];
        this.contentWrapper.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.submitButton = (Button) bindings[11];
        this.submitButton.setTag(null);
        this.clearCurrentIcon = (ImageView) bindings[3];
        this.clearCurrentIcon.setTag(null);
        this.clearNewIcon = (ImageView) bindings[6];
        this.clearNewIcon.setTag(null);
        this.clearConfirmIcon = (ImageView) bindings[9];
        this.clearConfirmIcon.setTag(null);
        this.confirmPasswordError.setTag(null);
        this.currentPasswordError.setTag(null);
        this.newPasswordError.setTag(null);
        // Stores this binding on the root view under the data binding tag, so that code holding
        // only the view can find its binding.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener carries an id: 1, 2 and 3 clear the current, new and confirmation fields,
        // and 4 submits. These are the cases onClick switches on, and the listeners are attached
        // to their views only during a full rebind.
        this.clearConfirmListener = new ClickHandler(this, 3);
        this.clearCurrentListener = new ClickHandler(this, 1);
        this.submitListener = new ClickHandler(this, 4);
        this.clearNewListener = new ClickHandler(this, 2);
        // Sets the full-rebind bit and requests a pass. The first executeBindings therefore
        // attaches the text watchers and click listeners and fills every view.
        invalidateAll();
    }

    /**
     * Inverse binding for the current-password input. It runs when the text changes and writes the
     * text into form.currentPassword, walking the view model, the form's LiveData, its value and
     * the field. At each step a null stops the walk, so text typed before a view model is set is
     * not stored anywhere.
     */
    public InverseBindingListener currentPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString reads the text the user just typed, which is the value the form should
            // hold after this call.
            String passwordStr = TextViewBindingAdapter.getTextString(currentPasswordInput);
            // viewModel
            ChangePasswordViewModel viewModel = ChangePasswordBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.form
            MutableLiveData<PasswordFormState> viewModelForm = null;
            // viewModel.form.getValue()
            PasswordFormState viewModelFormGet = null;
            // viewModel.form.getValue().currentPassword
            ObservableField<String> viewModelFormCurrentPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelForm = viewModel.form;

                viewModelJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelFormGet = viewModelForm.getValue();

                    viewModelJavaLangObjectNull = (viewModelFormGet) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelFormCurrentPassword = viewModelFormGet.currentPassword;

                        viewModelJavaLangObjectNull = (viewModelFormCurrentPassword) != (null);
                        if (viewModelJavaLangObjectNull) {
                            // Setting the observable field fires its change callback. Because
                            // executeBindings registered it in slot 0, onFieldChange then sets bit
                            // 0x1 and the current-password input is rebound.
                            viewModelFormCurrentPassword.set(passwordStr);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same walk as currentPasswordWatcher, but for form.newPassword. The write comes back as bit
     * 0x10 through slot 4.
     */
    public InverseBindingListener newPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordStr = TextViewBindingAdapter.getTextString(newPasswordInput);
            // viewModel
            ChangePasswordViewModel viewModel = ChangePasswordBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.form
            MutableLiveData<PasswordFormState> viewModelForm = null;
            // viewModel.form.getValue()
            PasswordFormState viewModelFormGet = null;
            // viewModel.form.getValue().newPassword
            ObservableField<String> viewModelFormNewPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelForm = viewModel.form;

                viewModelJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelFormGet = viewModelForm.getValue();

                    viewModelJavaLangObjectNull = (viewModelFormGet) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelFormNewPassword = viewModelFormGet.newPassword;

                        viewModelJavaLangObjectNull = (viewModelFormNewPassword) != (null);
                        if (viewModelJavaLangObjectNull) {
                            viewModelFormNewPassword.set(passwordStr);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same walk for form.confirmPassword. The write comes back as bit 0x4 through slot 2.
     */
    public InverseBindingListener confirmPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordStr = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // viewModel
            ChangePasswordViewModel viewModel = ChangePasswordBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.form
            MutableLiveData<PasswordFormState> viewModelForm = null;
            // viewModel.form.getValue()
            PasswordFormState viewModelFormGet = null;
            // viewModel.form.getValue().confirmPassword
            ObservableField<String> viewModelFormConfirmPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelForm = viewModel.form;

                viewModelJavaLangObjectNull = (viewModelForm) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelFormGet = viewModelForm.getValue();

                    viewModelJavaLangObjectNull = (viewModelFormGet) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelFormConfirmPassword = viewModelFormGet.confirmPassword;

                        viewModelJavaLangObjectNull = (viewModelFormConfirmPassword) != (null);
                        if (viewModelJavaLangObjectNull) {
                            viewModelFormConfirmPassword.set(passwordStr);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles the four listeners by their id. Every case reaches the view model through
     * viewModelRef.owner rather than through the viewModel variable that executeBindings reads,
     * and does nothing if any link in that chain is null.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch(sourceId) {
            // Clears the current-password field. The view is not touched here: the empty value
            // reaches the input through the field's observer on the next rebind.
            case 1: {
                ChangePasswordScreen.ViewModelRef viewModelRef = this.viewModelRef;
                // viewModelRef != null
                boolean viewModelRefJavaLangObjectNull = false;

                viewModelRefJavaLangObjectNull = (viewModelRef) != (null);
                if (viewModelRefJavaLangObjectNull) {
                    ChangePasswordViewModel viewModelRefOwnerVmObservableDotGet14 = viewModelRef.owner.viewModel;
                    boolean viewModelRefOwnerVmObservableDotGet14JavaLangObjectNull = false;

                    viewModelRefOwnerVmObservableDotGet14JavaLangObjectNull = (viewModelRefOwnerVmObservableDotGet14) != (null);
                    if (viewModelRefOwnerVmObservableDotGet14JavaLangObjectNull) {
                        MutableLiveData<PasswordFormState> form = viewModelRefOwnerVmObservableDotGet14.form;
                        if (form != null) {
                            PasswordFormState formState = form.getValue();
                            if (formState != null) {
                                ObservableField<String> currentPassword = formState.currentPassword;
                                if (currentPassword != null) {
                                    currentPassword.set("");
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Same as case 1, but clears the new-password field.
            case 2: {
                ChangePasswordScreen.ViewModelRef viewModelRef = this.viewModelRef;
                // viewModelRef != null
                boolean viewModelRefJavaLangObjectNull = false;

                viewModelRefJavaLangObjectNull = (viewModelRef) != (null);
                if (viewModelRefJavaLangObjectNull) {
                    ChangePasswordViewModel viewModelRefOwnerVmObservableDotGet15 = viewModelRef.owner.viewModel;
                    boolean viewModelRefOwnerVmObservableDotGet15JavaLangObjectNull = false;

                    viewModelRefOwnerVmObservableDotGet15JavaLangObjectNull = (viewModelRefOwnerVmObservableDotGet15) != (null);
                    if (viewModelRefOwnerVmObservableDotGet15JavaLangObjectNull) {
                        MutableLiveData<PasswordFormState> form = viewModelRefOwnerVmObservableDotGet15.form;
                        if (form != null) {
                            PasswordFormState formState = form.getValue();
                            if (formState != null) {
                                ObservableField<String> newPassword = formState.newPassword;
                                if (newPassword != null) {
                                    newPassword.set("");
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Same as case 1, but clears the confirmation field.
            case 3: {
                ChangePasswordScreen.ViewModelRef viewModelRef = this.viewModelRef;
                // viewModelRef != null
                boolean viewModelRefJavaLangObjectNull = false;

                viewModelRefJavaLangObjectNull = (viewModelRef) != (null);
                if (viewModelRefJavaLangObjectNull) {
                    ChangePasswordViewModel viewModelRefOwnerVmObservableDotGet16 = viewModelRef.owner.viewModel;
                    boolean viewModelRefOwnerVmObservableDotGet16JavaLangObjectNull = false;

                    viewModelRefOwnerVmObservableDotGet16JavaLangObjectNull = (viewModelRefOwnerVmObservableDotGet16) != (null);
                    if (viewModelRefOwnerVmObservableDotGet16JavaLangObjectNull) {
                        MutableLiveData<PasswordFormState> form = viewModelRefOwnerVmObservableDotGet16.form;
                        if (form != null) {
                            PasswordFormState formState = form.getValue();
                            if (formState != null) {
                                ObservableField<String> confirmPassword = formState.confirmPassword;
                                if (confirmPassword != null) {
                                    confirmPassword.set("");
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Submit. Validation stops at the first failing field: that field's invalid flag is
            // set to TRUE, and the flags of later fields keep whatever value they had. Each field
            // that passes has its flag set to FALSE first. For example, if current passes and new
            // fails, current becomes FALSE, new becomes TRUE, and confirm is not checked.
            case 4: {
                ChangePasswordScreen.ViewModelRef viewModelRef = this.viewModelRef;
                // viewModelRef != null
                boolean viewModelRefJavaLangObjectNull = false;

                viewModelRefJavaLangObjectNull = (viewModelRef) != (null);
                if (viewModelRefJavaLangObjectNull) {
                    ChangePasswordViewModel viewModelRefOwnerVmObservableDotGet17 = viewModelRef.owner.viewModel;
                    boolean viewModelRefOwnerVmObservableDotGet17JavaLangObjectNull = false;

                    viewModelRefOwnerVmObservableDotGet17JavaLangObjectNull = (viewModelRefOwnerVmObservableDotGet17) != (null);
                    if (viewModelRefOwnerVmObservableDotGet17JavaLangObjectNull) {
                        ChangePasswordViewModel vm = viewModelRefOwnerVmObservableDotGet17;
                        // Validate each field in turn and flag the first invalid one.
                        PasswordFormState currentState = vm.form.getValue();
                        ObservableField<String> currentField;
                        String currentPassword;
                        // A missing form value or field leaves the password null, and null is
                        // passed on to isStrongPassword.
                        if (currentState != null && (currentField = currentState.currentPassword) != null) {
                            currentPassword = currentField.get();
                        } else {
                            currentPassword = null;
                        }
                        // The same CommonUtils.isStrongPassword check is applied to the current
                        // password, the new password and the confirmation.
                        if (!CommonUtils.isStrongPassword(currentPassword)) {
                            PasswordFormState state = vm.form.getValue();
                            if (state != null) {
                                ObservableField<Boolean> currentInvalid = state.currentPasswordInvalid;
                                if (currentInvalid != null) {
                                    currentInvalid.set(Boolean.TRUE);
                                }
                            }
                        } else {
                            PasswordFormState state = vm.form.getValue();
                            if (state != null) {
                                ObservableField<Boolean> currentInvalid = state.currentPasswordInvalid;
                                if (currentInvalid != null) {
                                    currentInvalid.set(Boolean.FALSE);
                                }
                            }
                            PasswordFormState newState = vm.form.getValue();
                            ObservableField<String> newField;
                            String newPassword;
                            if (newState != null && (newField = newState.newPassword) != null) {
                                newPassword = newField.get();
                            } else {
                                newPassword = null;
                            }
                            // Reached only after the current password has passed and its flag has
                            // been cleared.
                            if (!CommonUtils.isStrongPassword(newPassword)) {
                                PasswordFormState state2 = vm.form.getValue();
                                if (state2 != null) {
                                    ObservableField<Boolean> newInvalid = state2.newPasswordInvalid;
                                    if (newInvalid != null) {
                                        newInvalid.set(Boolean.TRUE);
                                    }
                                }
                            } else {
                                PasswordFormState state2 = vm.form.getValue();
                                if (state2 != null) {
                                    ObservableField<Boolean> newInvalid = state2.newPasswordInvalid;
                                    if (newInvalid != null) {
                                        newInvalid.set(Boolean.FALSE);
                                    }
                                }
                                PasswordFormState confirmState = vm.form.getValue();
                                ObservableField<String> confirmField;
                                String confirmPassword;
                                if (confirmState != null && (confirmField = confirmState.confirmPassword) != null) {
                                    confirmPassword = confirmField.get();
                                } else {
                                    confirmPassword = null;
                                }
                                // Reached only after both the current and the new password have
                                // passed.
                                if (!CommonUtils.isStrongPassword(confirmPassword)) {
                                    PasswordFormState state3 = vm.form.getValue();
                                    if (state3 != null) {
                                        ObservableField<Boolean> confirmInvalid = state3.confirmPasswordInvalid;
                                        if (confirmInvalid != null) {
                                            confirmInvalid.set(Boolean.TRUE);
                                        }
                                    }
                                } else {
                                    PasswordFormState state3 = vm.form.getValue();
                                    if (state3 != null) {
                                        ObservableField<Boolean> confirmInvalid = state3.confirmPasswordInvalid;
                                        if (confirmInvalid != null) {
                                            confirmInvalid.set(Boolean.FALSE);
                                        }
                                    }
                                    // Once all three checks pass, the new password is read again
                                    // from the form, so the comparison below uses the form's
                                    // values at this moment.
                                    PasswordFormState lengthState = vm.form.getValue();
                                    ObservableField<String> lengthField;
                                    String newPasswordForLength;
                                    if (lengthState != null && (lengthField = lengthState.newPassword) != null) {
                                        newPasswordForLength = lengthField.get();
                                    } else {
                                        newPasswordForLength = null;
                                    }
                                    // The match check against the confirmation runs only when the
                                    // new password is not empty. An empty new password skips it
                                    // and goes straight to building the request.
                                    if (newPasswordForLength.length() > 0) {
                                        PasswordFormState compareNewState = vm.form.getValue();
                                        ObservableField<String> compareNewField;
                                        String newPasswordToCompare;
                                        if (compareNewState != null && (compareNewField = compareNewState.newPassword) != null) {
                                            newPasswordToCompare = compareNewField.get();
                                        } else {
                                            newPasswordToCompare = null;
                                        }
                                        PasswordFormState compareConfirmState = vm.form.getValue();
                                        ObservableField<String> compareConfirmField;
                                        String confirmPasswordToCompare;
                                        if (compareConfirmState != null && (compareConfirmField = compareConfirmState.confirmPassword) != null) {
                                            confirmPasswordToCompare = compareConfirmField.get();
                                        } else {
                                            confirmPasswordToCompare = null;
                                        }
                                        // Intrinsics.areEqual is passed both values as read, nulls
                                        // included. A mismatch shows a toast and returns before
                                        // submitting is set and before any request is built.
                                        if (!Intrinsics.areEqual(newPasswordToCompare, confirmPasswordToCompare)) {
                                            Context context = App.context;
                                            // The message is fixed English text, not a string
                                            // resource.
                                            ContextExtensions.showToast(context, "the two passwords you entered were inconsistent");
                                            return;
                                        }
                                    }
                                    // Loading is raised on the calling thread before the request
                                    // is built or launched.
                                    vm.loading.setValue(Boolean.TRUE);
                                    // The request travels inside a Ref.ObjectRef, and the job receives
                                    // the holder. Fields set on requestRef.element below are the
                                    // ones the job sees.
                                    Ref.ObjectRef<ChangePasswordRequest> requestRef = new Ref.ObjectRef<>();
                                    // Each submit builds a fresh request. Its fields are copied
                                    // from the form as plain strings, so later edits to the form
                                    // do not change a request that has already been launched.
                                    ChangePasswordRequest request = new ChangePasswordRequest();
                                    requestRef.element = request;
                                    PasswordFormState requestNewState = vm.form.getValue();
                                    ObservableField<String> requestNewField;
                                    String requestNewPassword;
                                    if (requestNewState != null && (requestNewField = requestNewState.newPassword) != null) {
                                        requestNewPassword = requestNewField.get();
                                    } else {
                                        requestNewPassword = null;
                                    }
                                    // The form's new password becomes the request's new password.
                                    request.newPassword = requestNewPassword;
                                    ChangePasswordRequest storedRequest = requestRef.element;
                                    PasswordFormState requestCurrentState = vm.form.getValue();
                                    ObservableField<String> requestCurrentField;
                                    String requestCurrentPassword;
                                    if (requestCurrentState != null && (requestCurrentField = requestCurrentState.currentPassword) != null) {
                                        requestCurrentPassword = requestCurrentField.get();
                                    } else {
                                        requestCurrentPassword = null;
                                    }
                                    // The current-password field is sent as oldPassword.
                                    storedRequest.oldPassword = requestCurrentPassword;
                                    // accountId is filled from whatever
                                    // CommonUtils.buildDeviceInfo returns, not from the form.
                                    requestRef.element.accountId = CommonUtils.buildDeviceInfo();
                                    // The request runs as PasswordChangeCoroutine on the io
                                    // dispatcher, in the view model's scope.
                                    // onClick returns without waiting.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                            (scope, continuation) -> new PasswordChangeCoroutine(requestRef, vm).invokeSuspend(continuation));
                                }
                            }
                        }
                    }
                }
                // After a launch, or after a validation failure that only set a flag, control ends
                // here. A mismatch returns earlier, from inside the comparison.
                break;
            }
        }
    }

    /**
     * Applies pending changes to the views. The flags are read and reset under the lock, so a
     * change that arrives during the pass sets new bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        ChangePasswordViewModel viewModel = this.viewModel;
        String viewModelFormCurrentPasswordField;
        boolean viewModelFormNewPasswordInvalidField;
        String viewModelFormConfirmPasswordField;
        String viewModelFormNewPasswordField;
        boolean viewModelFormConfirmPasswordInvalidField;
        boolean viewModelFormCurrentPasswordInvalidField;

        // Each mask combines one field's own bit with 0x8 (form), 0x100 (viewModel) and 0x400
        // (full rebind). 0x57f covers bits 0x1 to 0x40 plus those two and the full-rebind bit, but
        // not 0x80 (toolbar) or 0x200 (viewModelRef). A change to viewModelRef alone therefore
        // updates no views, since that reference is read only in onClick.
        if ((dirtyFlags & 0x57fL) != 0) {
            // read viewModel.form
            MutableLiveData<PasswordFormState> viewModelForm = (viewModel != null) ? viewModel.form : null;
            // Re-registers slot 3 against the current form LiveData. Replacing the view model
            // therefore moves the observer to the new form, and later setValue calls set bit 0x8.
            updateLiveDataRegistration(3, viewModelForm);

            // read viewModel.form.getValue()
            PasswordFormState viewModelFormGet = (viewModelForm != null) ? viewModelForm.getValue() : null;

            // Worked example: if only the current-password field changed, dirtyFlags is 0x1. Both
            // 0x57f and 0x509 contain 0x1, so the current text is read. The other masks, 0x50a,
            // 0x50c, 0x518, 0x528 and 0x548, do not contain it, so their values keep their
            // defaults and their setters below are skipped.
            if ((dirtyFlags & 0x509L) != 0) {
                ObservableField<String> viewModelFormCurrentPassword = (viewModelFormGet != null) ? viewModelFormGet.currentPassword : null;
                // Registering slot 0 on the field, even a null one, keeps observation pointed at
                // whatever field the current form holds.
                updateRegistration(0, viewModelFormCurrentPassword);
                viewModelFormCurrentPasswordField = (viewModelFormCurrentPassword != null) ? viewModelFormCurrentPassword.get() : null;
            } else {
                viewModelFormCurrentPasswordField = null;
            }
            if ((dirtyFlags & 0x50aL) != 0) {
                ObservableField<Boolean> viewModelFormNewPasswordInvalid = (viewModelFormGet != null) ? viewModelFormGet.newPasswordInvalid : null;
                updateRegistration(1, viewModelFormNewPasswordInvalid);
                // safeUnbox turns a null Boolean into false, so a missing flag hides the error
                // view.
                viewModelFormNewPasswordInvalidField = ViewDataBinding.safeUnbox((viewModelFormNewPasswordInvalid != null) ? viewModelFormNewPasswordInvalid.get() : null);
            } else {
                viewModelFormNewPasswordInvalidField = false;
            }
            if ((dirtyFlags & 0x50cL) != 0) {
                ObservableField<String> viewModelFormConfirmPassword = (viewModelFormGet != null) ? viewModelFormGet.confirmPassword : null;
                updateRegistration(2, viewModelFormConfirmPassword);
                viewModelFormConfirmPasswordField = (viewModelFormConfirmPassword != null) ? viewModelFormConfirmPassword.get() : null;
            } else {
                viewModelFormConfirmPasswordField = null;
            }
            if ((dirtyFlags & 0x518L) != 0) {
                ObservableField<String> viewModelFormNewPassword = (viewModelFormGet != null) ? viewModelFormGet.newPassword : null;
                updateRegistration(4, viewModelFormNewPassword);
                viewModelFormNewPasswordField = (viewModelFormNewPassword != null) ? viewModelFormNewPassword.get() : null;
            } else {
                viewModelFormNewPasswordField = null;
            }
            if ((dirtyFlags & 0x528L) != 0) {
                ObservableField<Boolean> viewModelFormConfirmPasswordInvalid = (viewModelFormGet != null) ? viewModelFormGet.confirmPasswordInvalid : null;
                updateRegistration(5, viewModelFormConfirmPasswordInvalid);
                viewModelFormConfirmPasswordInvalidField = ViewDataBinding.safeUnbox((viewModelFormConfirmPasswordInvalid != null) ? viewModelFormConfirmPasswordInvalid.get() : null);
            } else {
                viewModelFormConfirmPasswordInvalidField = false;
            }
            if ((dirtyFlags & 0x548L) != 0) {
                ObservableField<Boolean> viewModelFormCurrentPasswordInvalid = (viewModelFormGet != null) ? viewModelFormGet.currentPasswordInvalid : null;
                updateRegistration(6, viewModelFormCurrentPasswordInvalid);
                viewModelFormCurrentPasswordInvalidField = ViewDataBinding.safeUnbox((viewModelFormCurrentPasswordInvalid != null) ? viewModelFormCurrentPasswordInvalid.get() : null);
            } else {
                viewModelFormCurrentPasswordInvalidField = false;
            }
        } else {
            // Reached when only the toolbar bit or the viewModelRef bit is set. These defaults are
            // never used, because every setter below checks a mask that is zero in that case.
            viewModelFormCurrentPasswordField = null;
            viewModelFormConfirmPasswordField = null;
            viewModelFormNewPasswordField = null;
            viewModelFormCurrentPasswordInvalidField = false;
            viewModelFormNewPasswordInvalidField = false;
            viewModelFormConfirmPasswordInvalidField = false;
        }
        // Uses the same mask as the read above, so the input is written only when its value was
        // read in this pass.
        if ((dirtyFlags & 0x50cL) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelFormConfirmPasswordField);
        }
        // Only a full rebind attaches the watchers and listeners, which happens after
        // invalidateAll. setViewModel and field changes never set 0x400, so these attachments are
        // not repeated.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, confirmPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.currentPasswordInput, null, null, null, currentPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, newPasswordWatcher);
            this.submitButton.setOnClickListener(this.submitListener);
            this.clearCurrentIcon.setOnClickListener(this.clearCurrentListener);
            this.clearNewIcon.setOnClickListener(this.clearNewListener);
            this.clearConfirmIcon.setOnClickListener(this.clearConfirmListener);
        }
        // The text inputs are written with setText on every relevant change, including changes
        // that started in the watchers.
        if ((dirtyFlags & 0x509L) != 0) {
            TextViewBindingAdapter.setText(this.currentPasswordInput, viewModelFormCurrentPasswordField);
        }
        if ((dirtyFlags & 0x518L) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordInput, viewModelFormNewPasswordField);
        }
        if ((dirtyFlags & 0x528L) != 0) {
            // Each error view follows its invalid flag, which onClick sets during submit.
            CommonUtils.setVisibleOrGone(this.confirmPasswordError, viewModelFormConfirmPasswordInvalidField);
        }
        if ((dirtyFlags & 0x548L) != 0) {
            CommonUtils.setVisibleOrGone(this.currentPasswordError, viewModelFormCurrentPasswordInvalidField);
        }
        if ((dirtyFlags & 0x50aL) != 0) {
            CommonUtils.setVisibleOrGone(this.newPasswordError, viewModelFormNewPasswordInvalidField);
        }
        // Lets the included toolbar run its own pending bindings in the same pass.
        executeBindingsOn(this.toolbarBinding);
    }

    /**
     * Reports pending work while any dirty bit is set here or in the toolbar binding.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Requests a full rebind. It resets the dirty bits to the full-rebind bit alone, and every
     * mask in executeBindings includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        // Also marks the toolbar fully dirty, so both bindings refresh together.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Accepts only variable ids 6 and 1. Any other id returns false, which tells the caller this
     * binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 6 :
                setViewModel((ChangePasswordViewModel) variable);
                return true;
            case 1 :
                setViewModelRef((ChangePasswordScreen.ViewModelRef) variable);
                return true;
        }
        return false;
    }

    /**
     * Storing a new view model sets 0x100, which is in every field mask, so the next pass re-reads
     * and re-registers every form observable.
     */
    private void setViewModel(ChangePasswordViewModel Variable) {
        this.viewModel = Variable;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        // Notifies listeners with the same id 6 that setVariable maps to this setter.
        notifyPropertyChanged(6);
        requestRebind();
    }
    /**
     * Sets 0x200, which no mask in executeBindings includes. The new reference therefore takes
     * effect only at the next click.
     */
    private void setViewModelRef(ChangePasswordScreen.ViewModelRef Variable) {
        this.viewModelRef = Variable;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Passes the owner on to the toolbar, because LiveData observation in each binding depends on
     * its own lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes an observer callback to a handler by the slot it was registered in: 0 to 6 are the
     * registrations made in executeBindings, and 7 is the toolbar. An unknown slot returns false,
     * and nothing is marked dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormCurrentPassword((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelFormNewPasswordInvalid((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFormConfirmPassword((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelForm((MutableLiveData<PasswordFormState>) object, fieldId);
            case 4 :
                return onChangeViewModelFormNewPassword((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelFormConfirmPasswordInvalid((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelFormCurrentPasswordInvalid((ObservableField<Boolean>) object, fieldId);
            case 7 :
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For field id 0 it sets bit 0x1 and returns true, meaning a rebind is needed; any other field
     * id returns false. The six handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelFormCurrentPassword(ObservableField<String> ViewModelFormCurrentPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormNewPasswordInvalid(ObservableField<Boolean> ViewModelFormNewPasswordInvalid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormConfirmPassword(ObservableField<String> ViewModelFormConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears in every field mask, so a new form value refreshes all six field views.
     */
    private boolean onChangeViewModelForm(MutableLiveData<PasswordFormState> ViewModelForm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormNewPassword(ObservableField<String> ViewModelFormNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormConfirmPasswordInvalid(ObservableField<Boolean> ViewModelFormConfirmPasswordInvalid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormCurrentPasswordInvalid(ObservableField<Boolean> ViewModelFormCurrentPasswordInvalid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is outside 0x57f and every other mask. A toolbar change is marked as pending here,
     * and the views it affects are updated by executeBindingsOn on the toolbar itself.
     */
    private boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
}
