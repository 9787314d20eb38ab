/*
 * Holds one error message and the time it was made, in whole seconds. It is either made fresh,
 * with a file name built from that time, or loaded from a JSON file. toString renders it back to
 * JSON.
 */
package unnamed

import java.io.File
import org.json.JSONException
import org.json.JSONObject

class ErrorLog {

    var timestamp: Long? = null
    var errorMessage: String? = null

    var fileName: String? = null

    constructor(errorMessage: String) {
        this.timestamp = System.currentTimeMillis() / 1000
        this.errorMessage = errorMessage
        // A timestamp of 42 gives the name error_log_42.json.
        this.fileName = "error_log_" + timestamp!! + ".json"
    }

    constructor(file: File) {
        this.fileName = file.name
        val jsonObject = JsonFileReader.read(fileName, true)
        if (jsonObject != null) {
            // If the file can't be read, both fields stay null; a file without a timestamp key
            // gives 0.
            this.timestamp = jsonObject.optLong("timestamp", 0)
            this.errorMessage = jsonObject.optString("error_message", null)
        }
    }

    override fun toString(): String {
        val json = JSONObject()
        try {
            // A null timestamp is left out. A null message leaves no error_message key, since
            // org.json's put with null removes the name.
            if (timestamp != null) {
                json.put("timestamp", timestamp!!)
            }
            json.put("error_message", errorMessage)
        } catch (e: JSONException) {
            return super.toString()
        }

        return json.toString()
    }
}
