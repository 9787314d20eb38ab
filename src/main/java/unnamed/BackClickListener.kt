package unnamed

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A screen's back arrow: it does what the Back key does on that screen (each kind of owner has its
 * constructor).
 */
class BackClickListener private constructor(private val back: () -> Unit) : View.OnClickListener {
    /** An activity finishes. */
    constructor(activity: Activity) : this({ activity.finish() })

    /** A fragment leaves the back stack. */
    constructor(fragment: Fragment) : this({ CommonUtils.run { fragment.popBackStackIfNotEmpty() } })

    /** Create wallet: one step back, or closes the sheet. */
    constructor(fragment: CreateWalletFragment) : this({ fragment.dismissSheet() })

    /** Restore wallet: one page back, or closes the sheet. */
    constructor(fragment: RestoreWalletFragment) : this({ RestoreBackCallback(fragment).handleOnBackPressed() })

    override fun onClick(v: View) = back()
}
