package unnamed

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The log-in form (activity_logins): the typed account and password, their checks, the clear
 * icons, the button state and the reply of the log-in.
 */
class LoginViewModel : ViewModel() {
    /** accountValue: the account, passwordValue: the password, accountErrorShown/passwordErrorShown: their error texts shown. */
    @JvmField
    val itemState = MutableLiveData(SettingsItemState(ObservableField(""), ObservableField(""), ObservableField(false), ObservableField(false)))

    @JvmField
    val accountValid = MutableLiveData(true)

    @JvmField
    val passwordValid = MutableLiveData(true)

    /** The account's clear icon is shown. */
    @JvmField
    val accountClearShown = MutableLiveData(false)

    /** The password's clear icon is shown. */
    @JvmField
    val passwordClearShown = MutableLiveData(false)

    /** The log-in button is enabled. */
    @JvmField
    val mButtonEnabled = MutableLiveData(false)

    /** The account field has the focus. */
    @JvmField
    val accountFocused = MutableLiveData(false)

    /** The password field has the focus. */
    @JvmField
    val passwordFocused = MutableLiveData(false)

    @JvmField
    val loading = MutableLiveData(false)

    @JvmField
    val loginResult = MutableLiveEvent<RemoteApi.UserAccount>()

    init {
        // The clear icons follow their fields, and the button needs both filled.
        val form = itemState.value!!
        val onInput = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val account = form.accountValue.get().orEmpty()
                val password = form.passwordValue.get().orEmpty()
                accountClearShown.value = account.isNotEmpty()
                passwordClearShown.value = password.isNotEmpty()
                mButtonEnabled.value = account.isNotEmpty() && password.isNotEmpty()
            }
        }
        form.accountValue.addOnPropertyChangedCallback(onInput)
        form.passwordValue.addOnPropertyChangedCallback(onInput)
    }

    /** The binding's handle on the log-in screen (its variable 1): the screen's view model and context. */
    class FragmentHolder(private val fragment: LoginFragment) {
        fun getViewModel(): LoginViewModel? = fragment.viewModel

        fun getContext(): Context? = fragment.context
    }
}
