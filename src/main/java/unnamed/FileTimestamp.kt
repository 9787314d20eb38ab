package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as a file-name stamp, e.g. 20240131_235959. */
fun Date.fileTimestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(this)
