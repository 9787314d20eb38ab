/*
 * Binds the login screen's views to a LoginViewModel and routes its four clickable views to one
 * onClick method. Binding is lazy: observable changes, setVariable and invalidateAll only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * writes only the affected values into the views. Text flows both ways: the view model's
 * accountValue and passwordValue fill the edit texts, and two InverseBindingListener fields write
 * edits back. onClick reads the fragment holder set through setVariable and does nothing while it
 * is null, and its submit branch validates both fields before starting a login coroutine.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eco.tachyon.android.widgets.ContentWrapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class LoginFragmentBinding extends LoginFragmentBindingBase implements ClickHandler.ClickCallback {
    /**
     * Marks layout slot 1 as the parent that hosts the include_top_bar layout, whose binding is
     * stored in slot 12 of the 18-entry array that mapBindings fills.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its array slot, 13 to
     * 17; no value in executeBindings is written into any of them.
     */
    public static final SparseIntArray viewsWithIds;

    // Two-way binding: pushes the account text back into the view model state.
    public InverseBindingListener accountEditText;

    // Two-way binding: pushes the password text back into the view model state.
    public InverseBindingListener passwordEditText;

    /**
     * Root ContentWrapper from slot 0; only its tag is cleared, and no value is bound to it.
     */
    public final ContentWrapper mboundView0;

    /**
     * ConstraintLayout from slot 1, the parent of the included top bar; like the root, it only has
     * its tag cleared.
     */
    public final ConstraintLayout mboundView1;

    public final ImageView clearAccountIcon;

    public final ImageView clearPasswordIcon;

    /**
     * Each of these four listeners is a ClickHandler built with this binding and a fixed source id
     * that onClick switches on; executeBindings attaches them whenever the full-refresh bit 0x8000
     * is set.
     */
    public final View.OnClickListener clearPasswordClick;

    public final View.OnClickListener submitClick;

    public final View.OnClickListener clearAccountClick;

    public final View.OnClickListener forgetPasswordClick;

    /**
     * Pending-change bits: 1 << n marks local observable slot n (0 to 12), 0x2000 a newly set view
     * model, 0x4000 a newly set fragment holder and 0x8000 a full refresh; after construction
     * every read and write holds the lock on this.
     */
    public long mDirtyFlags;

    static {
        // 18 is the total slot count of the layout, matching the size passed to mapBindings in the
        // public constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(1, new String[]{"include_top_bar"}, new int[]{12}, new int[]{eco.tachyon.android.R.layout.include_top_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(eco.tachyon.android.R.id.tv_title, 13);
        viewsWithIds.put(eco.tachyon.android.R.id.tv_account, 14);
        viewsWithIds.put(eco.tachyon.android.R.id.ti_account, 15);
        viewsWithIds.put(eco.tachyon.android.R.id.tv_password, 16);
        viewsWithIds.put(eco.tachyon.android.R.id.ti_password, 17);
    }

    public LoginFragmentBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks root once and returns an 18-entry array of views and the included
        // binding, indexed by slot; the private constructor then casts each slot to its expected
        // type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, LoginFragmentBinding.includedLayouts, LoginFragmentBinding.viewsWithIds));
    }

    private LoginFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The 13 passed here is the number of local observable slots, matching ids 0 to 12 handled
        // in onFieldChange.
        super(bindingComponent, root, 13, (Button) array[10], (TextInputEditText) array[3], (TextInputEditText) array[7], (IncludeTopBarBinding) array[12], (LinearLayout) array[2], (LinearLayout) array[6], (TextInputLayout) array[15], (TextInputLayout) array[17], (TextView) array[14], (TextView) array[5], (TextView) array[11], (TextView) array[16], (TextView) array[9], (TextView) array[13]);
        // Each link of the chain is null-checked, so an edit made before a view model, an
        // itemState value or an accountValue exists is dropped rather than stored.
        this.accountEditText = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LoginFragmentBinding.this.etAccount);
                final LoginViewModel viewModel = LoginFragmentBinding.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<SettingsItemState> itemState = viewModel.itemState;
                    if (itemState != null) {
                        final SettingsItemState settingsItemState = itemState.getValue();
                        if (settingsItemState != null) {
                            final ObservableField<String> accountValue = settingsItemState.accountValue;
                            if (accountValue != null) {
                                accountValue.set(text);
                            }
                        }
                    }
                }
            }
        };
        this.passwordEditText = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Password text goes into passwordValue, the same field the submit path reads.
                final String text = TextViewBindingAdapter.getTextString(LoginFragmentBinding.this.etPassword);
                final LoginViewModel viewModel = LoginFragmentBinding.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<SettingsItemState> itemState = viewModel.itemState;
                    if (itemState != null) {
                        final SettingsItemState settingsItemState = itemState.getValue();
                        if (settingsItemState != null) {
                            final ObservableField<String> passwordValue = settingsItemState.passwordValue;
                            if (passwordValue != null) {
                                passwordValue.set(text);
                            }
                        }
                    }
                }
            }
        };
        // Starts with every bit set while the fields below are assigned; invalidateAll at the end
        // replaces this with the single full-refresh bit 0x8000.
        this.mDirtyFlags = -1L;
        // Clearing the binding tags that mapBindings used to locate each view leaves those view
        // tags free for other use.
        this.btSubmit.setTag(null);
        this.etAccount.setTag(null);
        this.etPassword.setTag(null);
        // Registers the top bar binding as a child of this one; executeBindings runs its pending
        // work through executeBindingsOn at the end of each pass.
        setContainedBinding(this.includeTopBar);
        this.llAccount.setTag(null);
        this.llPassword.setTag(null);
        this.mboundView0 = (ContentWrapper) array[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) array[1];
        this.mboundView1.setTag(null);
        // clearAccountIcon holds array slot 4 and clearPasswordIcon holds slot 8. Go by the slot, not the
        // name.
        this.clearAccountIcon = (ImageView) array[4];
        this.clearAccountIcon.setTag(null);
        this.clearPasswordIcon = (ImageView) array[8];
        this.clearPasswordIcon.setTag(null);
        this.tvAccountError.setTag(null);
        this.tvForgetPassword.setTag(null);
        this.tvPasswordError.setTag(null);
        // Stores this binding on the root view under the data binding tag id, so a later lookup
        // from the root view returns this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The second argument is the source id passed back to onClick, so the pairing here must
        // stay in step with the switch cases there.
        this.clearAccountClick = new ClickHandler(this, 1);
        this.forgetPasswordClick = new ClickHandler(this, 4);
        this.clearPasswordClick = new ClickHandler(this, 2);
        this.submitClick = new ClickHandler(this, 3);
        // Comes last because the rebind it schedules reads the listener and view fields assigned
        // above.
        this.invalidateAll();
    }

    // Source ids: 1 clears the account, 2 clears the password, 3 submits, 4 opens the forgotten password screen.
    @Override
    public final void onClick(final int sourceId, final View view) {
        // The click branches reach the view model through the fragment holder's getViewModel, not
        // through mViewModel, so they act only once the fragment variable has been set.
        switch (sourceId) {
            // Validation is sequential: an invalid account ends the branch before the password is
            // read, so passwordValid and passwordErrorShown keep their earlier values; only when
            // both checks pass is a request built and sent.
            case 3: {
                final LoginViewModel.FragmentHolder fragmentHolder = this.mFragment;
                if (fragmentHolder != null) {
                    final LoginViewModel viewModel = fragmentHolder.getViewModel();
                    if (viewModel != null) {
                        final SettingsItemState settingsItemState = viewModel.itemState.getValue();
                        final ObservableField<String> accountValue;
                        final String account;
                        if (settingsItemState != null && (accountValue = settingsItemState.accountValue) != null) {
                            account = accountValue.get();
                        } else {
                            account = null;
                        }
                        // Throws a NullPointerException when no account text can be read, for
                        // example when itemState has no value yet or accountValue holds null.
                        Intrinsics.checkNotNull(account);
                        // The result lands in accountValid, which executeBindings turns into
                        // llAccount's enabled state through slot 8 and mask 0xA100.
                        if (!CommonUtils.isValidUsername(account)) {
                            viewModel.accountValid.setValue(Boolean.FALSE);
                            final SettingsItemState state = viewModel.itemState.getValue();
                            if (state != null) {
                                final ObservableField<Boolean> accountErrorShown = state.accountErrorShown;
                                if (accountErrorShown != null) {
                                    // Setting accountErrorShown to TRUE shows tvAccountError, and the
                                    // valid branch hides it.
                                    accountErrorShown.set(Boolean.TRUE);
                                }
                            }
                        } else {
                            viewModel.accountValid.setValue(Boolean.TRUE);
                            final SettingsItemState state = viewModel.itemState.getValue();
                            if (state != null) {
                                final ObservableField<Boolean> accountErrorShown = state.accountErrorShown;
                                if (accountErrorShown != null) {
                                    accountErrorShown.set(Boolean.FALSE);
                                }
                            }
                            final SettingsItemState passwordState = viewModel.itemState.getValue();
                            final ObservableField<String> passwordValue;
                            final String password;
                            if (passwordState != null && (passwordValue = passwordState.passwordValue) != null) {
                                password = passwordValue.get();
                            } else {
                                password = null;
                            }
                            // Same guard as for the account: a missing state or null password text
                            // throws here, before isStrongPassword is called.
                            Intrinsics.checkNotNull(password);
                            if (!CommonUtils.isStrongPassword(password)) {
                                // passwordValid drives llPassword's enabled state through slot 6
                                // and mask 0xA040.
                                viewModel.passwordValid.setValue(Boolean.FALSE);
                                final SettingsItemState visibleState = viewModel.itemState.getValue();
                                if (visibleState != null) {
                                    final ObservableField<Boolean> passwordErrorShown = visibleState.passwordErrorShown;
                                    if (passwordErrorShown != null) {
                                        // Setting passwordErrorShown to TRUE shows tvPasswordError.
                                        passwordErrorShown.set(Boolean.TRUE);
                                    }
                                }
                            } else {
                                viewModel.passwordValid.setValue(Boolean.TRUE);
                                final SettingsItemState visibleState = viewModel.itemState.getValue();
                                if (visibleState != null) {
                                    final ObservableField<Boolean> passwordErrorShown = visibleState.passwordErrorShown;
                                    if (passwordErrorShown != null) {
                                        passwordErrorShown.set(Boolean.FALSE);
                                    }
                                }
                                // ObjectRef wraps the request so the coroutine lambda below
                                // captures one holder; every following line fills fields of that
                                // same ItemDetails instance before launch is called.
                                final Ref.ObjectRef<RemoteApi.ItemDetails> objectRef = new Ref.ObjectRef<>();
                                final RemoteApi.ItemDetails itemDetails = new RemoteApi.ItemDetails();
                                objectRef.element = itemDetails;
                                final SettingsItemState titleState = viewModel.itemState.getValue();
                                Intrinsics.checkNotNull(titleState);
                                // The accountValue is re-read from a fresh getValue(). That call
                                // must still return a state, or checkNotNull throws.
                                itemDetails.account = titleState.accountValue.get();
                                final RemoteApi.ItemDetails details = objectRef.element;
                                final SettingsItemState subtitleState = viewModel.itemState.getValue();
                                Intrinsics.checkNotNull(subtitleState);
                                details.password = subtitleState.passwordValue.get();
                                // Each client field is read from a buildClientInfo() call made at
                                // this point; deviceModel comes from android.os.Build.MODEL
                                // instead.
                                objectRef.element.clientIp = CommonUtils.buildClientInfo().getClientIp();
                                final RemoteApi.ItemDetails deviceDetails = objectRef.element;
                                CommonUtils.buildClientInfo();
                                deviceDetails.deviceModel = Build.MODEL;
                                objectRef.element.locale = CommonUtils.buildClientInfo().getDeviceId();
                                objectRef.element.osVersion = CommonUtils.buildClientInfo().getOs();
                                // loading turns TRUE before the launch, on the click's thread;
                                // LiveData.setValue must run on the main thread, which click
                                // callbacks do.
                                viewModel.loading.setValue(Boolean.TRUE);
                                // launch returns at once; logIn runs on the IO dispatcher inside
                                // viewModelScope, so it is cancelled if the view model is cleared,
                                // and it reads the filled request through objectRef.element.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                        (scope, continuation) -> LogInCoroutineKt.logIn(objectRef.element, viewModel, continuation));
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                final LoginViewModel.FragmentHolder fragmentHolder = this.mFragment;
                if (fragmentHolder != null) {
                    // The screen opens only when the context is a FragmentActivity. Otherwise the
                    // click does nothing.
                    final Context context = fragmentHolder.getContext();
                    FragmentActivity baseActivity2 = null;
                    if (context instanceof FragmentActivity) {
                        baseActivity2 = (FragmentActivity) context;
                    }
                    if (baseActivity2 != null) {
                        // The new screen receives two string arguments, param1 and param2, both
                        // set to empty strings.
                        final Fragment fragment = new ForgetPasswordFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putString("param1", "");
                        bundle.putString("param2", "");
                        fragment.setArguments(bundle);
                        CommonUtils.switchToScreen(baseActivity2, fragment);
                    }
                }
                break;
            }
            // Setting accountValue to an empty string fires slot 12, so the next pass sets bit
            // 0x1000, matches mask 0xB200 and writes the empty text into etAccount.
            case 1: {
                final LoginViewModel.FragmentHolder fragmentHolder = this.mFragment;
                if (fragmentHolder != null) {
                    final LoginViewModel viewModel = fragmentHolder.getViewModel();
                    if (viewModel != null) {
                        final MutableLiveData<SettingsItemState> itemState = viewModel.itemState;
                        if (itemState != null) {
                            final SettingsItemState settingsItemState = itemState.getValue();
                            if (settingsItemState != null) {
                                final ObservableField<String> accountValue = settingsItemState.accountValue;
                                if (accountValue != null) {
                                    accountValue.set("");
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                final LoginViewModel.FragmentHolder fragmentHolder = this.mFragment;
                if (fragmentHolder != null) {
                    final LoginViewModel viewModel = fragmentHolder.getViewModel();
                    if (viewModel != null) {
                        final MutableLiveData<SettingsItemState> itemState = viewModel.itemState;
                        if (itemState != null) {
                            final SettingsItemState settingsItemState = itemState.getValue();
                            if (settingsItemState != null) {
                                final ObservableField<String> passwordValue = settingsItemState.passwordValue;
                                if (passwordValue != null) {
                                    // Same as the account clear, but for passwordValue and
                                    // etPassword.
                                    passwordValue.set("");
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock before touching any view means a change
        // that arrives during this pass sets fresh bits and triggers another pass instead of being
        // lost.
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LoginViewModel viewModel = this.mViewModel;
        boolean passwordClearVisible;
        boolean accountVisible;
        boolean passwordRowSelected;
        boolean passwordValid;
        boolean buttonEnabled;
        boolean accountValid;
        boolean itemEnabled;
        boolean itemVisible;
        String passwordText;
        String accountText;
        boolean accountRowSelected;
        // 0xBFFE covers every value bit except slot 0 and the fragment bit 0x4000, which no value
        // below reads; when it misses, all values take their defaults and every setter further
        // down is skipped, since each setter mask lies inside 0xBFFE.
        if ((dirtyFlags & 0xBFFEL) != 0L) {
            // Each value mask is 0x8000 (full refresh) | 0x2000 (new view model) | the field's own
            // bit. For example, 0xA004 = 0x8000 | 0x2000 | 0x4, so passwordClearShown is read again
            // after invalidateAll, after a new view model, or when the LiveData in slot 2 changes.
            if ((dirtyFlags & 0xA004L) != 0L) {
                final MutableLiveData<Boolean> passwordClearShown;
                if (viewModel != null) {
                    passwordClearShown = viewModel.passwordClearShown;
                } else {
                    passwordClearShown = null;
                }
                // updateLiveDataRegistration observes this LiveData in slot 2 and drops whatever
                // slot 2 observed before, so a new view model moves the observer over; later
                // changes return through onFieldChange as bit 0x4.
                this.updateLiveDataRegistration(2, passwordClearShown);
                // safeUnbox turns a null Boolean, such as a LiveData that holds no value yet, into
                // false.
                passwordClearVisible = ViewDataBinding.safeUnbox(passwordClearShown != null ? passwordClearShown.getValue() : null);
            } else {
                passwordClearVisible = false;
            }
            if ((dirtyFlags & 0xA008L) != 0L) {
                final MutableLiveData<Boolean> accountClearShown;
                if (viewModel != null) {
                    accountClearShown = viewModel.accountClearShown;
                } else {
                    accountClearShown = null;
                }
                // Slot 3, bit 0x8: the account clear icon's visibility follows this value.
                this.updateLiveDataRegistration(3, accountClearShown);
                accountVisible = ViewDataBinding.safeUnbox(accountClearShown != null ? accountClearShown.getValue() : null);
            } else {
                accountVisible = false;
            }
            if ((dirtyFlags & 0xA010L) != 0L) {
                final MutableLiveData<Boolean> passwordFocused;
                if (viewModel != null) {
                    passwordFocused = viewModel.passwordFocused;
                } else {
                    passwordFocused = null;
                }
                // Slot 4, bit 0x10: llPassword's selected state follows passwordFocused.
                this.updateLiveDataRegistration(4, passwordFocused);
                passwordRowSelected = ViewDataBinding.safeUnbox(passwordFocused != null ? passwordFocused.getValue() : null);
            } else {
                passwordRowSelected = false;
            }
            if ((dirtyFlags & 0xA040L) != 0L) {
                final MutableLiveData<Boolean> passwordValidData;
                if (viewModel != null) {
                    passwordValidData = viewModel.passwordValid;
                } else {
                    passwordValidData = null;
                }
                this.updateLiveDataRegistration(6, passwordValidData);
                passwordValid = ViewDataBinding.safeUnbox(passwordValidData != null ? passwordValidData.getValue() : null);
            } else {
                passwordValid = false;
            }
            if ((dirtyFlags & 0xA080L) != 0L) {
                final MutableLiveData<Boolean> mButtonEnabled;
                if (viewModel != null) {
                    mButtonEnabled = viewModel.mButtonEnabled;
                } else {
                    mButtonEnabled = null;
                }
                // Slot 7, bit 0x80: the submit button's enabled state follows mButtonEnabled.
                this.updateLiveDataRegistration(7, mButtonEnabled);
                buttonEnabled = ViewDataBinding.safeUnbox(mButtonEnabled != null ? mButtonEnabled.getValue() : null);
            } else {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0xA100L) != 0L) {
                final MutableLiveData<Boolean> accountValidData;
                if (viewModel != null) {
                    accountValidData = viewModel.accountValid;
                } else {
                    accountValidData = null;
                }
                this.updateLiveDataRegistration(8, accountValidData);
                accountValid = ViewDataBinding.safeUnbox(accountValidData != null ? accountValidData.getValue() : null);
            } else {
                accountValid = false;
            }
            // 0xBA22 is 0x8000 | 0x2000 | itemState's 0x200 | the bits of its four child fields,
            // 0x1000, 0x800, 0x20 and 0x2, so this block runs when the state object or any field
            // inside it changes.
            if ((dirtyFlags & 0xBA22L) != 0L) {
                final MutableLiveData<SettingsItemState> itemState;
                if (viewModel != null) {
                    itemState = viewModel.itemState;
                } else {
                    itemState = null;
                }
                // A new SettingsItemState from itemState sets 0x200, which is part of all four
                // child masks below, so each child field is re-registered against the new state
                // and read again.
                this.updateLiveDataRegistration(9, itemState);
                final SettingsItemState settingsItemState;
                if (itemState != null) {
                    settingsItemState = itemState.getValue();
                } else {
                    settingsItemState = null;
                }
                // accountErrorShown controls whether tvAccountError is shown (see the 0xA202 update
                // below), not whether a view is enabled.
                if ((dirtyFlags & 0xA202L) != 0L) {
                    final ObservableField<Boolean> accountErrorShown;
                    if (settingsItemState != null) {
                        accountErrorShown = settingsItemState.accountErrorShown;
                    } else {
                        accountErrorShown = null;
                    }
                    // An ObservableField change reaches onFieldChange with local id 1 and field id
                    // 0, setting bit 0x2 and so matching 0xA202 on the next pass.
                    this.updateRegistration(1, accountErrorShown);
                    itemEnabled = ViewDataBinding.safeUnbox(accountErrorShown != null ? accountErrorShown.get() : null);
                } else {
                    itemEnabled = false;
                }
                // passwordErrorShown controls whether tvPasswordError is shown.
                if ((dirtyFlags & 0xA220L) != 0L) {
                    final ObservableField<Boolean> passwordErrorShown;
                    if (settingsItemState != null) {
                        passwordErrorShown = settingsItemState.passwordErrorShown;
                    } else {
                        passwordErrorShown = null;
                    }
                    this.updateRegistration(5, passwordErrorShown);
                    itemVisible = ViewDataBinding.safeUnbox(passwordErrorShown != null ? passwordErrorShown.get() : null);
                } else {
                    itemVisible = false;
                }
                // 0xAA00 is 0x8000 | 0x2000 | 0x800 for passwordValue (slot 11) | 0x200 for
                // itemState.
                if ((dirtyFlags & 0xAA00L) != 0L) {
                    final ObservableField<String> passwordValue;
                    if (settingsItemState != null) {
                        passwordValue = settingsItemState.passwordValue;
                    } else {
                        passwordValue = null;
                    }
                    this.updateRegistration(11, passwordValue);
                    if (passwordValue != null) {
                        passwordText = passwordValue.get();
                    } else {
                        passwordText = null;
                    }
                } else {
                    passwordText = null;
                }
                // 0xB200 is 0x8000 | 0x2000 | 0x1000 for accountValue (slot 12) | 0x200 for
                // itemState.
                if ((dirtyFlags & 0xB200L) != 0L) {
                    final ObservableField<String> accountValue;
                    if (settingsItemState != null) {
                        accountValue = settingsItemState.accountValue;
                    } else {
                        accountValue = null;
                    }
                    this.updateRegistration(12, accountValue);
                    if (accountValue != null) {
                        accountText = accountValue.get();
                    } else {
                        accountText = null;
                    }
                } else {
                    accountText = null;
                }
            } else {
                passwordText = null;
                accountText = null;
                itemEnabled = false;
                itemVisible = false;
            }
            // accountFocused sits outside the itemState block because it belongs to the view model
            // directly; slot 10, bit 0x400, drives llAccount's selected state.
            if ((dirtyFlags & 0xA400L) != 0L) {
                final MutableLiveData<Boolean> accountFocused;
                if (viewModel != null) {
                    accountFocused = viewModel.accountFocused;
                } else {
                    accountFocused = null;
                }
                this.updateLiveDataRegistration(10, accountFocused);
                accountRowSelected = ViewDataBinding.safeUnbox(accountFocused != null ? accountFocused.getValue() : null);
            } else {
                accountRowSelected = false;
            }
        } else {
            accountRowSelected = false;
            passwordText = null;
            accountText = null;
            passwordClearVisible = false;
            accountVisible = false;
            passwordValid = false;
            buttonEnabled = false;
            itemEnabled = false;
            itemVisible = false;
            passwordRowSelected = false;
            accountValid = false;
        }
        // Each setter is guarded by the same mask as the value it uses, so a default false or null
        // computed for an unset bit is never written into a view.
        if ((dirtyFlags & 0xA080L) != 0L) {
            this.btSubmit.setEnabled(buttonEnabled);
        }
        // Listeners and text watchers are attached only on a full refresh; a new view model or
        // fragment does not need them again, because they read the current variables when they
        // fire.
        if ((dirtyFlags & 0x8000L) != 0L) {
            this.btSubmit.setOnClickListener(this.submitClick);
            // Only the after-change callback is given, so every edit of etAccount calls
            // accountEditText.onChange, which writes the text back into accountValue.
            TextViewBindingAdapter.setTextWatcher(this.etAccount, null, null, null, this.accountEditText);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, this.passwordEditText);
            // The view in slot 4 clears the account (source id 1) and its visibility follows
            // accountClearShown. The view in slot 8 clears the password (id 2) and follows
            // passwordClearShown.
            this.clearAccountIcon.setOnClickListener(this.clearAccountClick);
            this.clearPasswordIcon.setOnClickListener(this.clearPasswordClick);
            this.tvForgetPassword.setOnClickListener(this.forgetPasswordClick);
        }
        if ((dirtyFlags & 0xB200L) != 0L) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is already equal,
            // so text written back by the watcher does not loop through setText again.
            TextViewBindingAdapter.setText(this.etAccount, accountText);
        }
        if ((dirtyFlags & 0xAA00L) != 0L) {
            TextViewBindingAdapter.setText(this.etPassword, passwordText);
        }
        if ((dirtyFlags & 0xA100L) != 0L) {
            // llAccount shows validity through its enabled state and focus through its selected
            // state, each from its own LiveData.
            this.llAccount.setEnabled(accountValid);
        }
        if ((dirtyFlags & 0xA400L) != 0L) {
            this.llAccount.setSelected(accountRowSelected);
        }
        if ((dirtyFlags & 0xA040L) != 0L) {
            this.llPassword.setEnabled(passwordValid);
        }
        if ((dirtyFlags & 0xA010L) != 0L) {
            this.llPassword.setSelected(passwordRowSelected);
        }
        if ((dirtyFlags & 0xA008L) != 0L) {
            CommonUtils.setVisibleOrGone(this.clearAccountIcon, accountVisible);
        }
        if ((dirtyFlags & 0xA004L) != 0L) {
            CommonUtils.setVisibleOrGone(this.clearPasswordIcon, passwordClearVisible);
        }
        if ((dirtyFlags & 0xA202L) != 0L) {
            // itemEnabled holds accountErrorShown, so this call shows or hides the account error
            // text.
            CommonUtils.setVisibleOrGone(this.tvAccountError, itemEnabled);
        }
        if ((dirtyFlags & 0xA220L) != 0L) {
            CommonUtils.setVisibleOrGone(this.tvPasswordError, itemVisible);
        }
        // The included top bar is run after this binding's own views, once per pass.
        executeBindingsOn(this.includeTopBar);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any own bit is set, including the slot 0 bit and the fragment bit that
        // executeBindings does not read, or if the top bar binding has work of its own.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includeTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8000 is part of every mask in executeBindings, so this
            // single bit already refreshes every value and reattaches the listeners.
            this.mDirtyFlags = 32768L;
        }
        // The top bar is invalidated too, then requestRebind schedules a pass rather than running
        // executeBindings at once.
        this.includeTopBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = true;
        // Each local slot n sets bit 1 << n, for example slot 9 (itemState) sets 0x200; a true
        // result tells the framework to schedule a rebind.
        switch (localFieldId) {
            case 0: {
                // Field id 0 is the whole-object change id that LiveData and ObservableField
                // registrations report; any other field id is ignored and returns false.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 4: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 5: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 7: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x80L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 8: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x100L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 9: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x200L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 10: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x400L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 11: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x800L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 12: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1000L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            default: {
                // Slots above 12 are never registered here, so they report no change.
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Passing the owner to the included binding keeps its LiveData observers on the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 6 is the view model: storing it sets 0x2000, which every value mask contains, so the
        // next pass re-reads and re-registers every LiveData from the new instance.
        if (6 == variableId) {
            this.mViewModel = (LoginViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }
            // notifyPropertyChanged informs anything observing this binding's own properties,
            // separately from the view rebind requested next.
            this.notifyPropertyChanged(6);
            this.requestRebind();
        }
        else if (1 == variableId) {
            // Id 1 is the fragment holder: its bit 0x4000 is not tested in executeBindings,
            // because only onClick reads mFragment, and it does so at click time.
            this.mFragment = (LoginViewModel.FragmentHolder) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
        }
        else {
            // Any other variable id is left unset and reported as not handled by returning false.
            variableSet = false;
        }
        return variableSet;
    }
}
