package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/** Dates as the screens show them. */
object DateFormatter {
    /** The time ms (milliseconds) in pattern. */
    @JvmStatic
    fun format(ms: Long, pattern: String): String = SimpleDateFormat(pattern).format(Date(ms))

    /** A date the core sent as text ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in pattern; other text is kept as it is. */
    @JvmStatic
    fun format(text: String?, pattern: String): String {
        if (text.isNullOrEmpty()) return ""
        for (sent in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern).format(SimpleDateFormat(sent).parse(text)!!)
            } catch (e: ParseException) {
                // Not in this form: the next one is tried.
            }
        }
        return text
    }
}
