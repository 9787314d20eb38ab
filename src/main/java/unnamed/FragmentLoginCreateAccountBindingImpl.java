/*
 * Binds the create-account login screen's views to a CreateAccountViewModel and routes three
 * button clicks back through the fragment's BindingHandler. Changes to view model LiveData and
 * ObservableFields arrive in onFieldChange, which sets bits in dirtyFlags; requestRebind later
 * runs executeBindings, which takes and clears the bits, re-reads only the affected values and
 * pushes them into the views. Typing flows the other way, through the two inverse binding
 * listeners into the form's ObservableFields. The constructor must end with invalidateAll so that
 * the first pass attaches listeners and sets every value. The log-in click checks the account,
 * then the password, and only then starts a coroutine with the request details.
 */
package unnamed;

import android.os.Build;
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

import eco.tachyon.android.R;
import eco.tachyon.android.widgets.ContentWrapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Binds this layout's views to a CreateAccountViewModel and a BindingHandler, and receives clicks from the
 * ClickHandler instances with ids 1 to 3.
 */
public class FragmentLoginCreateAccountBindingImpl extends FragmentLoginCreateAccountBinding
    implements ClickHandler.ClickCallback {
  /**
   * Sized 19 to match the bindings array that mapBindings fills; setIncludes in the static block
   * says the view at index 1 contains include_top_bar, whose binding lands at index 11.
   */
  public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(19);

  /**
   * Maps the layout ids of views that have no binding expression to fixed slots 12 to 18, so
   * mapBindings can still place them in the array handed to the superclass constructor.
   */
  public static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES.setIncludes(1, new String[] {"include_top_bar"}, new int[] {11}, new int[] {R.layout.include_top_bar});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.tv_title, 12);
    VIEW_IDS.put(R.id.tv_account, 13);
    VIEW_IDS.put(R.id.ti_account, 14);
    VIEW_IDS.put(R.id.tv_password, 15);
    VIEW_IDS.put(R.id.ti_password, 16);
    VIEW_IDS.put(R.id.tv_log_in, 17);
    VIEW_IDS.put(R.id.tv_bottom_tips, 18);
  }

  // views
  public final ContentWrapper contentWrapper;

  public final ConstraintLayout rootLayout;

  /**
   * Gets the id-1 click listener in the first full pass; its visibility follows
   * viewModel.showClearAccount.
   */
  public final ImageView clearAccountButton;

  /**
   * Gets the id-2 click listener in the first full pass; its visibility follows
   * viewModel.showClearPassword.
   */
  public final ImageView clearPasswordButton;

  // listeners
  public final android.view.View.OnClickListener clearPasswordClickListener;

  /**
   * Each ClickHandler carries the id that onClick switches on: 1 clears the account, 2 clears the
   * password, 3 logs in.
   */
  public final android.view.View.OnClickListener loginClickListener;

  public final android.view.View.OnClickListener clearAccountClickListener;

  /**
   * Copies the account edit text into form.accountValue. It does nothing if the view model, form, form
   * value or field is null.
   */
  public InverseBindingListener accountInverseBinding = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs from the text watcher attached on a full rebind; the form is looked up at change time
      // rather than cached, so a form swapped in later still receives the edits.
      String textString = TextViewBindingAdapter.getTextString(FragmentLoginCreateAccountBindingImpl.this.accountEditText);
      CreateAccountViewModel viewModel = FragmentLoginCreateAccountBindingImpl.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<SettingsItemState> preference = viewModel.form;
        if (preference != null) {
          SettingsItemState item = preference.getValue();
          if (item != null) {
            ObservableField<String> accountField = item.accountValue;
            if (accountField != null) {
              accountField.set(textString);
            }
          }
        }
      }
    }
  };

  /**
   * Same chain as accountInverseBinding, for the password text and form.passwordValue.
   */
  public InverseBindingListener passwordInverseBinding = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the password text at change time too, so edits land in whichever form object the
      // LiveData holds at that moment.
      String textString = TextViewBindingAdapter.getTextString(FragmentLoginCreateAccountBindingImpl.this.passwordEditText);
      CreateAccountViewModel viewModel = FragmentLoginCreateAccountBindingImpl.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<SettingsItemState> preference = viewModel.form;
        if (preference != null) {
          SettingsItemState item = preference.getValue();
          if (item != null) {
            ObservableField<String> passwordField = item.passwordValue;
            if (passwordField != null) {
              passwordField.set(textString);
            }
          }
        }
      }
    }
  };


  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x8000. Bit map:
   * 0x1 topBar, 0x2 showClearPassword, 0x4 loginEnabled, 0x8 showClearAccount, 0x10
   * passwordSelected, 0x20 form.accountValue, 0x40 passwordValid, 0x80 accountValid, 0x100 form, 0x200
   * form.accountErrorShown, 0x400 form.passwordErrorShown, 0x800 form.passwordValue, 0x1000 accountSelected,
   * 0x2000 viewModel, 0x4000 handler, 0x8000 full rebind.
   */
  public long dirtyFlags = -1L;

  /**
   * mapBindings walks root once and returns the 19-slot array; the private constructor then casts
   * each slot to its view type.
   */
  public FragmentLoginCreateAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, INCLUDES, VIEW_IDS));
  }

  /**
   * Passes 13 as the number of local observer slots, matching the field ids 0 to 12 that
   * onFieldChange handles and that executeBindings registers.
   */
  private FragmentLoginCreateAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 13, (Button) bindings[10], (TextInputEditText) bindings[3],
        (TextInputEditText) bindings[7], (IncludeTopBarBinding) bindings[11], (LinearLayout) bindings[2],
        (LinearLayout) bindings[6], (TextInputLayout) bindings[14], (TextInputLayout) bindings[16],
        (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[18], (TextView) bindings[17],
        (TextView) bindings[15], (TextView) bindings[9], (TextView) bindings[12]);
    // Clears the tags that marked bound views in the layout; the views have already been found
    // through the bindings array.
    this.loginButton.setTag(null);
    this.accountEditText.setTag(null);
    this.passwordEditText.setTag(null);
    // Makes this binding the parent of the included top bar binding.
    setContainedBinding(this.topBar);
    this.accountLayout.setTag(null);
    this.passwordLayout.setTag(null);
    this.contentWrapper = (ContentWrapper) bindings[0];
    this.contentWrapper.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.clearAccountButton = (ImageView) bindings[4];
    this.clearAccountButton.setTag(null);
    this.clearPasswordButton = (ImageView) bindings[8];
    this.clearPasswordButton.setTag(null);
    this.accountErrorText.setTag(null);
    this.passwordErrorText.setTag(null);
    // Stores this binding on the root view under the library's dataBinding tag, so a later lookup
    // from that view returns this instance.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The listeners are created once here and are attached to views only in an executeBindings
    // pass that has bit 0x8000 set.
    clearPasswordClickListener = new ClickHandler(this, 2);
    loginClickListener = new ClickHandler(this, 3);
    clearAccountClickListener = new ClickHandler(this, 1);
    // Must run last: it sets 0x8000 and schedules the first pass, which needs every field above to
    // be assigned already.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the bits rather than ORing them, because 0x8000 alone makes every mask tested in
      // executeBindings match.
      dirtyFlags = 0x8000L;
    }
    // The top bar keeps its own flags, so it needs its own full invalidation.
    topBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, including bits such as 0x4000 that no view update depends
      // on.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (topBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 6 and 1 are the only variables handled; any other id leaves the binding unchanged and
    // returns false.
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((CreateAccountViewModel) variable);
    }
    else if (1 == variableId) {
      setHandler((LoginCreateAccountFragment.BindingHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  public void setHandler(LoginCreateAccountFragment.BindingHandler Handler) {
    // The handler is read only inside onClick, and no mask in executeBindings tests 0x4000, so
    // setting it refreshes no view and a new handler takes effect from the next click.
    this.handler = Handler;
    synchronized(this) {
      dirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }
  public void setViewModel(CreateAccountViewModel ViewModel) {
    // Sets 0x2000, which is part of every view-model mask in executeBindings, so the next pass
    // re-reads all view model LiveData and moves each observer registration to the new instance.
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Forwards the owner to the top bar so that its LiveData observers follow the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    topBar.setLifecycleOwner(lifecycleOwner);
  }

  // Only a change of the whole observable (field id 0) marks the binding dirty
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the ids passed to updateLiveDataRegistration and updateRegistration in
    // executeBindings, and the return value says whether the binding became dirty. Example:
    // viewModel.passwordValid emitting arrives at slot 6, sets 0x40, and the next pass reruns only
    // the blocks guarded by 0xa040.
    switch (localFieldId) {
      case 0 :
        return onChangeTopBar((IncludeTopBarBinding) object, fieldId);
      case 1 :
        return onChangeViewModelShowClearPassword((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelLoginEnabled((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelShowClearAccount((MutableLiveData<Boolean>) object, fieldId);
      case 4 :
        return onChangeViewModelPasswordSelected((MutableLiveData<Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModelFormAccount((ObservableField<String>) object, fieldId);
      case 6 :
        return onChangeViewModelPasswordValid((MutableLiveData<Boolean>) object, fieldId);
      case 7 :
        return onChangeViewModelAccountValid((MutableLiveData<Boolean>) object, fieldId);
      case 8 :
        return onChangeViewModelForm((MutableLiveData<SettingsItemState>) object, fieldId);
      case 9 :
        return onChangeViewModelFormAccountError((ObservableField<Boolean>) object, fieldId);
      case 10 :
        return onChangeViewModelFormPasswordError((ObservableField<Boolean>) object, fieldId);
      case 11 :
        return onChangeViewModelFormPassword((ObservableField<String>) object, fieldId);
      case 12 :
        return onChangeViewModelAccountSelected((MutableLiveData<Boolean>) object, fieldId);
    }
    // An unknown slot leaves the flags untouched.
    return false;
  }
  /**
   * Sets 0x1, which executeBindings never tests; the top bar is refreshed by executeBindingsOn at
   * the end of every pass instead.
   */
  private boolean onChangeTopBar(IncludeTopBarBinding TopBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowClearPassword(MutableLiveData<Boolean> ViewModelShowClearPassword, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoginEnabled(MutableLiveData<Boolean> ViewModelLoginEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowClearAccount(MutableLiveData<Boolean> ViewModelShowClearAccount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPasswordSelected(MutableLiveData<Boolean> ViewModelPasswordSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFormAccount(ObservableField<String> ViewModelFormAccount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPasswordValid(MutableLiveData<Boolean> ViewModelPasswordValid, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAccountValid(MutableLiveData<Boolean> ViewModelAccountValid, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * The form bit 0x100 is part of all four form-field masks, so replacing the SettingsItemState
   * re-registers and re-reads its account text, password text and both error fields.
   */
  private boolean onChangeViewModelForm(MutableLiveData<SettingsItemState> ViewModelForm, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFormAccountError(ObservableField<Boolean> ViewModelFormAccountError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFormPasswordError(ObservableField<Boolean> ViewModelFormPasswordError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFormPassword(ObservableField<String> ViewModelFormPassword, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAccountSelected(MutableLiveData<Boolean> ViewModelAccountSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Takes and clears the flags under the lock, so a change that arrives while views are being
    // updated sets fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These defaults apply when the view model or any link in the chain is null: texts become null
    // and every boolean false.
    String viewModelFormAccountValue = null;
    boolean viewModelFormAccountErrorValue = false;
    boolean viewModelShowClearAccountValue = false;
    boolean viewModelPasswordSelectedValue = false;
    boolean viewModelPasswordValidValue = false;
    boolean viewModelLoginEnabledValue = false;
    boolean viewModelFormPasswordErrorValue = false;
    boolean viewModelShowClearPasswordValue = false;
    String viewModelFormPasswordValue = null;
    boolean viewModelAccountValidValue = false;
    boolean viewModelAccountSelectedValue = false;
    MutableLiveData<Boolean> viewModelShowClearPassword = null;
    MutableLiveData<Boolean> viewModelLoginEnabled = null;
    MutableLiveData<Boolean> viewModelShowClearAccount = null;
    MutableLiveData<Boolean> viewModelPasswordSelected = null;
    MutableLiveData<Boolean> viewModelPasswordValid = null;
    MutableLiveData<Boolean> viewModelAccountValid = null;
    MutableLiveData<Boolean> viewModelAccountSelected = null;
    MutableLiveData<SettingsItemState> viewModelForm = null;
    SettingsItemState viewModelFormValue = null;
    ObservableField<String> viewModelFormAccount = null;
    ObservableField<Boolean> viewModelFormAccountError = null;
    ObservableField<Boolean> viewModelFormPasswordError = null;
    ObservableField<String> viewModelFormPassword = null;
    CreateAccountViewModel viewModel = this.viewModel;

    // 0xbffe is every bit except 0x1 and 0x4000, so a pass caused only by the top bar or the
    // handler skips reading the view model.
    if ((dirtyFlags & 0xbffeL) != 0) {


        // Each block pairs one field bit with 0x2000 and 0x8000. Example: showClearPassword
        // emitting sets 0x2, 0x2 & 0xa002 is nonzero, so this value is re-read while blocks with
        // other field bits are skipped.
        if ((dirtyFlags & 0xa002L) != 0) {

                if (viewModel != null) {
                    viewModelShowClearPassword = viewModel.showClearPassword;
                }
            // Called even with null, so a view model swap unregisters the old LiveData at slot 1
            // and observes the new one; the same holds for every registration below.
            updateLiveDataRegistration(1, viewModelShowClearPassword);


            // safeUnbox turns a null value into false, so a LiveData without a value hides the
            // button.
            viewModelShowClearPasswordValue = ViewDataBinding.safeUnbox(viewModelShowClearPassword != null ? viewModelShowClearPassword.getValue() : null);
        }
        if ((dirtyFlags & 0xa004L) != 0) {

                if (viewModel != null) {
                    viewModelLoginEnabled = viewModel.loginEnabled;
                }
            updateLiveDataRegistration(2, viewModelLoginEnabled);


            viewModelLoginEnabledValue = ViewDataBinding.safeUnbox(viewModelLoginEnabled != null ? viewModelLoginEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0xa008L) != 0) {

                if (viewModel != null) {
                    viewModelShowClearAccount = viewModel.showClearAccount;
                }
            updateLiveDataRegistration(3, viewModelShowClearAccount);


            viewModelShowClearAccountValue = ViewDataBinding.safeUnbox(viewModelShowClearAccount != null ? viewModelShowClearAccount.getValue() : null);
        }
        if ((dirtyFlags & 0xa010L) != 0) {

                if (viewModel != null) {
                    viewModelPasswordSelected = viewModel.passwordSelected;
                }
            updateLiveDataRegistration(4, viewModelPasswordSelected);


            viewModelPasswordSelectedValue = ViewDataBinding.safeUnbox(viewModelPasswordSelected != null ? viewModelPasswordSelected.getValue() : null);
        }
        if ((dirtyFlags & 0xa040L) != 0) {

                if (viewModel != null) {
                    viewModelPasswordValid = viewModel.passwordValid;
                }
            updateLiveDataRegistration(6, viewModelPasswordValid);


            viewModelPasswordValidValue = ViewDataBinding.safeUnbox(viewModelPasswordValid != null ? viewModelPasswordValid.getValue() : null);
        }
        if ((dirtyFlags & 0xa080L) != 0) {

                if (viewModel != null) {
                    viewModelAccountValid = viewModel.accountValid;
                }
            updateLiveDataRegistration(7, viewModelAccountValid);


            viewModelAccountValidValue = ViewDataBinding.safeUnbox(viewModelAccountValid != null ? viewModelAccountValid.getValue() : null);
        }
        // 0xaf20 covers the form bit and all four child field bits, because every child value is
        // reached through the form's current value.
        if ((dirtyFlags & 0xaf20L) != 0) {

                if (viewModel != null) {
                    viewModelForm = viewModel.form;
                }
            // The form LiveData is re-registered whenever any child field changes as well, which
            // keeps slot 8 pointing at viewModel.form.
            updateLiveDataRegistration(8, viewModelForm);


            if (viewModelForm != null) {
                viewModelFormValue = viewModelForm.getValue();
            }


            // Child ObservableFields use updateRegistration rather than the LiveData variant; a
            // null form value registers null at the slot and yields a null text.
            if ((dirtyFlags & 0xa120L) != 0) {

                    if (viewModelFormValue != null) {
                        viewModelFormAccount = viewModelFormValue.accountValue;
                    }
                updateRegistration(5, viewModelFormAccount);


                    if (viewModelFormAccount != null) {
                        viewModelFormAccountValue = viewModelFormAccount.get();
                    }
            }
            if ((dirtyFlags & 0xa300L) != 0) {

                    if (viewModelFormValue != null) {
                        viewModelFormAccountError = viewModelFormValue.accountErrorShown;
                    }
                updateRegistration(9, viewModelFormAccountError);


                viewModelFormAccountErrorValue = ViewDataBinding.safeUnbox(viewModelFormAccountError != null ? viewModelFormAccountError.get() : null);
            }
            if ((dirtyFlags & 0xa500L) != 0) {

                    if (viewModelFormValue != null) {
                        viewModelFormPasswordError = viewModelFormValue.passwordErrorShown;
                    }
                updateRegistration(10, viewModelFormPasswordError);


                viewModelFormPasswordErrorValue = ViewDataBinding.safeUnbox(viewModelFormPasswordError != null ? viewModelFormPasswordError.get() : null);
            }
            if ((dirtyFlags & 0xa900L) != 0) {

                    if (viewModelFormValue != null) {
                        viewModelFormPassword = viewModelFormValue.passwordValue;
                    }
                updateRegistration(11, viewModelFormPassword);


                    if (viewModelFormPassword != null) {
                        viewModelFormPasswordValue = viewModelFormPassword.get();
                    }
            }
        }
        // This block sits outside the form block because accountSelected hangs directly off the
        // view model.
        if ((dirtyFlags & 0xb000L) != 0) {

                if (viewModel != null) {
                    viewModelAccountSelected = viewModel.accountSelected;
                }
            updateLiveDataRegistration(12, viewModelAccountSelected);


            viewModelAccountSelectedValue = ViewDataBinding.safeUnbox(viewModelAccountSelected != null ? viewModelAccountSelected.getValue() : null);
        }
    }
    // Each view is written only when the same mask that re-read its value is dirty, so a view
    // whose source did not change keeps its state.
    if ((dirtyFlags & 0xa004L) != 0) {

        this.loginButton.setEnabled(viewModelLoginEnabledValue);
    }
    // Listeners and text watchers are attached only on a full rebind; the watchers carry the
    // inverse listeners, so typing flows back into the form.
    if ((dirtyFlags & 0x8000L) != 0) {

        this.loginButton.setOnClickListener(loginClickListener);
        TextViewBindingAdapter.setTextWatcher(this.accountEditText, null, null, null, accountInverseBinding);
        TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, passwordInverseBinding);
        this.clearAccountButton.setOnClickListener(clearAccountClickListener);
        this.clearPasswordButton.setOnClickListener(clearPasswordClickListener);
    }
    if ((dirtyFlags & 0xa120L) != 0) {

        // The library's setText skips a text equal to the current one, so a value the inverse
        // listener has just copied from this field is not written back into it.
        TextViewBindingAdapter.setText(this.accountEditText, viewModelFormAccountValue);
    }
    if ((dirtyFlags & 0xa900L) != 0) {

        TextViewBindingAdapter.setText(this.passwordEditText, viewModelFormPasswordValue);
    }
    if ((dirtyFlags & 0xa080L) != 0) {

        // The same layout gets enabled from accountValid and selected from accountSelected, each
        // under its own mask.
        this.accountLayout.setEnabled(viewModelAccountValidValue);
    }
    if ((dirtyFlags & 0xb000L) != 0) {

        this.accountLayout.setSelected(viewModelAccountSelectedValue);
    }
    if ((dirtyFlags & 0xa040L) != 0) {

        // The password layout mirrors the account layout, with passwordValid for enabled and
        // passwordSelected for selected.
        this.passwordLayout.setEnabled(viewModelPasswordValidValue);
    }
    if ((dirtyFlags & 0xa010L) != 0) {

        this.passwordLayout.setSelected(viewModelPasswordSelectedValue);
    }
    if ((dirtyFlags & 0xa008L) != 0) {

        CommonUtils.setVisibleOrGone(this.clearAccountButton, viewModelShowClearAccountValue);
    }
    if ((dirtyFlags & 0xa002L) != 0) {

        CommonUtils.setVisibleOrGone(this.clearPasswordButton, viewModelShowClearPasswordValue);
    }
    if ((dirtyFlags & 0xa300L) != 0) {

        CommonUtils.setVisibleOrGone(this.accountErrorText, viewModelFormAccountErrorValue);
    }
    if ((dirtyFlags & 0xa500L) != 0) {

        CommonUtils.setVisibleOrGone(this.passwordErrorText, viewModelFormPasswordErrorValue);
    }
    // Runs the included top bar's own pending bindings after this layout's views have been
    // updated.
    executeBindingsOn(topBar);
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int callbackArg, android.view.View callbackArg_0) {
    // callbackArg is the id given to each ClickHandler in the constructor; every case reads the
    // view model through the handler's fragment, not through the bound viewModel field.
    switch(callbackArg) {
      case 1: {
        // clear the account field
        LoginCreateAccountFragment.BindingHandler Handler = this.handler;
        if (Handler != null) {
            CreateAccountViewModel localVm = Handler.fragment.loginViewModel;
            if (localVm != null) {
                MutableLiveData<SettingsItemState> form = localVm.form;
                if (form != null) {
                    SettingsItemState item = form.getValue();
                    if (item != null) {
                        ObservableField<String> accountField = item.accountValue;
                        if (accountField != null) {
                            // Setting an empty string notifies slot 5 when that field is
                            // registered, which reruns the account setText block and empties the
                            // edit text.
                            accountField.set("");
                        }
                    }
                }
            }
        }
        break;
      }
      case 2: {
        // clear the password field
        LoginCreateAccountFragment.BindingHandler Handler_1 = this.handler;
        if (Handler_1 != null) {
            CreateAccountViewModel localVm_1 = Handler_1.fragment.loginViewModel;
            if (localVm_1 != null) {
                MutableLiveData<SettingsItemState> form = localVm_1.form;
                if (form != null) {
                    SettingsItemState item = form.getValue();
                    if (item != null) {
                        ObservableField<String> passwordField = item.passwordValue;
                        if (passwordField != null) {
                            // Notifies slot 11 in the same way, which empties the password edit
                            // text.
                            passwordField.set("");
                        }
                    }
                }
            }
        }
        break;
      }
      case 3: {
        // log in
        LoginCreateAccountFragment.BindingHandler Handler_2 = this.handler;
        if (Handler_2 != null) {
            CreateAccountViewModel localVm_2 = Handler_2.fragment.loginViewModel;
            if (localVm_2 != null) {
                // A null form value or account field yields null, and checkNotNull then throws a
                // NullPointerException before any check runs.
                SettingsItemState accountState = localVm_2.form.getValue();
                ObservableField<String> accountValueField;
                final String account;
                if (accountState != null && (accountValueField = accountState.accountValue) != null) {
                    account = accountValueField.get();
                } else {
                    account = null;
                }
                Intrinsics.checkNotNull(account);

                // 1. invalid account
                if (!CommonUtils.isValidUsername(account)) {
                    // When the username check fails, accountValid becomes false and the account
                    // error is shown; the password is not checked and no request is sent.
                    localVm_2.accountValid.setValue(Boolean.FALSE);
                    MutableLiveData<SettingsItemState> form = localVm_2.form;
                    if (form != null) {
                        SettingsItemState item = form.getValue();
                        if (item != null) {
                            ObservableField<Boolean> accountError = item.accountErrorShown;
                            if (accountError != null) {
                                accountError.set(Boolean.TRUE);
                            }
                        }
                    }
                // 2. account valid -> password field
                } else {
                    // A passing account clears its error before the password is examined, so a
                    // second click after fixing the account hides that error even if the password
                    // still fails.
                    localVm_2.accountValid.setValue(Boolean.TRUE);
                    MutableLiveData<SettingsItemState> form = localVm_2.form;
                    if (form != null) {
                        SettingsItemState item = form.getValue();
                        if (item != null) {
                            ObservableField<Boolean> accountError = item.accountErrorShown;
                            if (accountError != null) {
                                accountError.set(Boolean.FALSE);
                            }
                        }
                    }

                    SettingsItemState passwordState = localVm_2.form.getValue();
                    ObservableField<String> passwordValueField;
                    final String password;
                    if (passwordState != null && (passwordValueField = passwordState.passwordValue) != null) {
                        password = passwordValueField.get();
                    } else {
                        password = null;
                    }
                    Intrinsics.checkNotNull(password);

                    // 2-1. invalid password
                    if (!CommonUtils.isStrongPassword(password)) {
                        // The password follows the same pattern: on failure, false plus the error
                        // shown, and nothing is sent.
                        localVm_2.passwordValid.setValue(Boolean.FALSE);
                        MutableLiveData<SettingsItemState> passwordForm = localVm_2.form;
                        if (passwordForm != null) {
                            SettingsItemState item = passwordForm.getValue();
                            if (item != null) {
                                ObservableField<Boolean> passwordError = item.passwordErrorShown;
                                if (passwordError != null) {
                                    passwordError.set(Boolean.TRUE);
                                }
                            }
                        }
                    // 2-2. valid password -> send the request
                    } else {
                        localVm_2.passwordValid.setValue(Boolean.TRUE);
                        MutableLiveData<SettingsItemState> passwordForm = localVm_2.form;
                        if (passwordForm != null) {
                            SettingsItemState item = passwordForm.getValue();
                            if (item != null) {
                                ObservableField<Boolean> passwordError = item.passwordErrorShown;
                                if (passwordError != null) {
                                    passwordError.set(Boolean.FALSE);
                                }
                            }
                        }

                        // ObjectRef holds the details so the coroutine lambda can capture them;
                        // details and itemRef.element point at the same object, so the fields set
                        // through either reference end up together.
                        final Ref.ObjectRef<RemoteApi.ItemDetails> itemRef = new Ref.ObjectRef<>();
                        RemoteApi.ItemDetails details = new RemoteApi.ItemDetails();
                        itemRef.element = details;
                        // The account and password are read from the form again instead of reusing
                        // the checked values, with the same null handling as above.
                        SettingsItemState detailsAccountState = localVm_2.form.getValue();
                        ObservableField<String> detailsAccountField;
                        String detailsAccount;
                        if (detailsAccountState != null && (detailsAccountField = detailsAccountState.accountValue) != null) {
                            detailsAccount = detailsAccountField.get();
                        } else {
                            detailsAccount = null;
                        }
                        Intrinsics.checkNotNull(detailsAccount);
                        details.account = detailsAccount;
                        SettingsItemState detailsPasswordState = localVm_2.form.getValue();
                        ObservableField<String> detailsPasswordField;
                        String detailsPassword;
                        if (detailsPasswordState != null && (detailsPasswordField = detailsPasswordState.passwordValue) != null) {
                            detailsPassword = detailsPasswordField.get();
                        } else {
                            detailsPassword = null;
                        }
                        Intrinsics.checkNotNull(detailsPassword);
                        itemRef.element.password = detailsPassword;
                        String clientIp = Preferences.getString("client_ip");
                        // A missing or blank client_ip preference becomes an empty string;
                        // otherwise the preference is read a second time for the value.
                        itemRef.element.clientIp = (clientIp == null || StringsKt.isBlank(clientIp)) ? "" : Preferences.getString("client_ip");
                        itemRef.element.locale = RemoteApi.fetchLocale();
                        itemRef.element.deviceModel = Build.MODEL;
                        // The OS version is sent as "Android " followed by the platform release
                        // string.
                        itemRef.element.osVersion = "Android " + Build.VERSION.RELEASE;

                        // loading is set on the calling thread before the launch, so it is already
                        // true when the coroutine starts on the IO dispatcher.
                        localVm_2.loading.setValue(Boolean.TRUE);

                        // Launches in viewModelScope on the IO dispatcher, so the work is
                        // cancelled along with the view model and the click handler returns at
                        // once.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(localVm_2), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                (scope, continuation) -> LoginCreateAccountCoroutineKt.loginCreateAccountCoroutine(localVm_2, itemRef, continuation));
                    }
                }
            }
        }
        break;
      }
    }
  }
}
