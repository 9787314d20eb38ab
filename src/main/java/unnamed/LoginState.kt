package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

/** Account login state and the account pages the main screen is asked to show. */
object LoginState {
    /** Login and logout: screens that depend on the account (the server chooser) reload. */
    @JvmField
    val events = MutableLiveData<Boolean>()
}

/** Closes the account pages and opens the login page over the main screen. */
fun FragmentActivity.switchToLoginPage() {
    CommonUtils.popAllBackStack(this)
    CommonUtils.switchToScreen(this, LoginFragment())
}
