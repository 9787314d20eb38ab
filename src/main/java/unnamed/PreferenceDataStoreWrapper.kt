/*
 * DataStore that forwards reads to a delegate and, on update, hands the delegate a read-only copy
 * of whatever the transform returns.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class PreferenceDataStoreWrapper(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {

    override val data: Flow<Preferences>
        get() = delegate.data

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        return delegate.updateData { current ->
            val updated = transform(current)
            // The transform must return MutablePreferences, or this cast throws
            // ClassCastException.
            val mutablePrefs = updated as MutablePreferences
            mutablePrefs.toPreferences()
        }
    }
}
