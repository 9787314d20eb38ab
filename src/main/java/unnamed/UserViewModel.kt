/*
 * Holds the user page's state as live data, starting from UiState().
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The user page (fragment_setting_me). */
class UserViewModel : ViewModel() {
    @JvmField
    val uiState = MutableLiveData(UiState())
}
