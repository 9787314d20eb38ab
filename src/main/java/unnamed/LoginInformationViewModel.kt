package unnamed

import androidx.lifecycle.ViewModel

/** The view model of the login introduction pager; the pages are fixed, so it holds nothing. */
class LoginInformationViewModel : ViewModel()
