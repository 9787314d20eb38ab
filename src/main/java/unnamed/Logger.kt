package unnamed

import android.content.Context
import android.util.Log
import eco.tachyon.android.App

/** The app's log, and the application context for code that has no other. */
object Logger {
    @JvmStatic
    fun log(tag: String?, vararg messages: Any?) {
        Log.d(tag ?: "TY_LOG", messages.joinToString(" "))
    }

    @JvmStatic
    fun d(tag: String?, message: Any?) = log(tag, message)

    @JvmStatic
    fun debug(vararg messages: Any?) = log("TY_LOG", *messages)

    @JvmStatic
    fun getContext(): Context = App.context!!

    /** What the VPN service reports while a tunnel runs (core callbacks 230, 231, 233). */
    interface StatusListener {
        fun onMessage(message: String?)
        fun onStatus(status: String?)
        fun onStopped()
    }
}
