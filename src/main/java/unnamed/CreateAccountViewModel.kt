package unnamed

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The sign-up form (fragment_login_create_account): account and password, their checks and
 * focus, the clear icons, the terms box, the button state and the reply of the sign-up.
 */
class CreateAccountViewModel : ViewModel() {
    /** accountValue: the account, passwordValue: the password, accountErrorShown/passwordErrorShown: their error texts shown. */
    @JvmField
    val form = MutableLiveData(SettingsItemState(ObservableField(""), ObservableField(""), ObservableField(false), ObservableField(false)))

    @JvmField
    val showClearAccount = MutableLiveData(false)

    @JvmField
    val showClearPassword = MutableLiveData(false)

    @JvmField
    val accountSelected = MutableLiveData(false)

    @JvmField
    val passwordSelected = MutableLiveData(false)

    @JvmField
    val accountValid = MutableLiveData(true)

    @JvmField
    val passwordValid = MutableLiveData(true)

    /** Both fields are filled. */
    @JvmField
    val nextButtonEnabled = MutableLiveData(false)

    /** The sign-up button is enabled: a password and the terms box checked. */
    @JvmField
    val loginEnabled = MutableLiveData(false)

    /** The terms box is checked. */
    @JvmField
    val checkedState = MutableLiveData(false)

    @JvmField
    val loading = MutableLiveData(false)

    @JvmField
    val signUpResult = MutableLiveEvent<RemoteApi.UserAccount>()
}
