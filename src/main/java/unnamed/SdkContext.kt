package unnamed

import android.content.Context
import eco.tachyon.android.App

/** The application context for code that runs outside any screen. */
object SdkContext {
    val applicationContext: Context
        get() = App.context!!.applicationContext
}
