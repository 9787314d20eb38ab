package eco.tachyon.android

import android.app.Application
import android.content.Context

/** The application: holds the app context for the code that reads App.context. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
    }

    companion object {
        @JvmField
        var instance: App? = null

        @JvmField
        var context: Context? = null
    }
}
