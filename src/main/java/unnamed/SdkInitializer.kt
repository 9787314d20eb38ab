package unnamed

import eco.tachyon.android.App

/** Checks that the app has started (its context is set) before a background check runs. */
object SdkInitializer {
    fun ensureInitialized() {
        checkNotNull(App.context) { "The app has not been initialized" }
    }
}
