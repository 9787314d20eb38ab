package eco.tachyon.android

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import eco.tachyon.android.ad.AppOpenManager
import unnamed.AppInitState
import unnamed.RemoteApi

/**
 * The application: holds the app context for the code that reads App.context, names the screen
 * that LoadingActivity sends the user to until start-up has run, and arms the app-open ads.
 */
class App : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        // Firebase's own provider starts it first where the host runs providers; this leaves that
        // start as it is.
        FirebaseApp.initializeApp(this)
        AppInitState.initialized = false
        AppInitState.initActivity = SplashActivity::class.java
        AppOpenManager(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        @JvmField
        var instance: App? = null

        @JvmField
        var context: Context? = null

        /** The server groups, fetched from the core whenever a screen starts watching them. */
        @JvmField
        val serverList: MutableLiveData<RemoteApi.ServerGroupList> = object : MutableLiveData<RemoteApi.ServerGroupList>() {
            override fun onActive() {
                value = RemoteApi.fetchServerGroups()
            }
        }
    }
}
