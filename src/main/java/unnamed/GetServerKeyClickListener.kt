package unnamed

import android.view.View

/** "Get a server key" in the add-server sheet: opens the same help page as the browser link. */
class GetServerKeyClickListener(private val fragment: AddServerSheetFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        OpenServerKeyBrowserClickListener(fragment).onClick(v)
    }
}
