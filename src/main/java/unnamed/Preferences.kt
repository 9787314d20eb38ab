package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

/** The app's key-value settings, kept in one SharedPreferences file. */
object Preferences {
    private val store: SharedPreferences
        get() = Logger.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String? = store.getString(key, "")

    @JvmStatic
    fun getLong(key: String): Long = store.getLong(key, 0L)

    @JvmStatic
    fun getInt(key: String): Int = store.getInt(key, 0)

    @JvmStatic
    fun getBoolean(key: String): Boolean = store.getBoolean(key, false)

    /** Null when the key was never written. */
    @JvmStatic
    fun getNullableBoolean(key: String): Boolean? = if (store.contains(key)) store.getBoolean(key, false) else null

    @JvmStatic
    fun putString(key: String, value: String?) = store.edit().putString(key, value).apply()

    @JvmStatic
    fun putLong(key: String, value: Long) = store.edit().putLong(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = store.edit().putInt(key, value).apply()

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = store.edit().putBoolean(key, value).apply()

    /** The signed-in account as last fetched or cached under "cache_user". */
    @JvmField
    val userInfo = MutableLiveData<RemoteApi.UserInfo>()

    /** Whether an account is signed in on this device. */
    @JvmField
    val loginState = MutableLiveData<Boolean>()

    /** Set true when the account should be fetched again. */
    @JvmField
    val refreshSignal = MutableLiveData<Boolean>()

    /** The latest release the core reported. */
    @JvmField
    val versionInfo = MutableLiveData<RemoteApi.ReleaseInfo>()

    /** The shader factory's shader for a fade of the given size (MaskFrameLayout's edges). */
    @JvmStatic
    fun createShader(factory: (Float) -> android.graphics.Shader, size: Float): android.graphics.Shader = factory(size)
}
