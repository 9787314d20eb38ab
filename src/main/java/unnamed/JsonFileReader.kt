package unnamed

import eco.tachyon.android.App
import org.json.JSONObject
import java.io.File

/** Reads a JSON object saved as a file in the app's files directory (ErrorLog's saved logs). */
object JsonFileReader {
    /** The object in the named file, or null when it is missing or unreadable (then deleted when deleteOnError). */
    @JvmStatic
    fun read(fileName: String?, deleteOnError: Boolean): JSONObject? {
        val dir = App.context?.filesDir ?: return null
        val file = File(dir, fileName ?: return null)
        if (!file.exists()) return null
        return try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            if (deleteOnError) file.delete()
            null
        }
    }
}
