package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import eco.tachyon.android.R
import eco.tachyon.android.helper.DialogHelper

/** The content of the restore-wallet error dialog: the core's reason why the words were refused. */
class RestoreErrorAction(private val fragment: RestoreWalletFragment, private val error: String?) : (ViewGroup) -> View? {
    override fun invoke(parent: ViewGroup): View? =
        withMessageView(error, DialogHelper(fragment), R.color.colorAccent, Gravity.LEFT, 14.0f, null)(parent)
}
