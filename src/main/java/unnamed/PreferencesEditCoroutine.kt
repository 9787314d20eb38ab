/*
 * Copies the given preferences into a mutable instance, applies the suspending transform to it,
 * and returns that modified copy.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferencesEditCoroutine(private val transform: suspend (MutablePreferences) -> Unit) {

    suspend fun invoke(preferences: Preferences): Preferences =
        preferences.toMutablePreferences().apply { transform(this) }
}
