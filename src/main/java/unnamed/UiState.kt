package unnamed

import androidx.databinding.ObservableField

/** What the user page shows of the account: the e-mail's verified label. */
class UiState {
    @JvmField
    val verified = ObservableField("")
}
