package unnamed

import eco.tachyon.android.R

/** How the order pages word a plan and an order's status. */
object TextFormatter {
    /** The plan as the purchase names it: a bare period becomes "1 Month"/"1 Year". */
    @JvmStatic
    fun planType(plan: String?): String = when (plan) {
        "Month" -> "1 Month"
        "Year" -> "1 Year"
        else -> plan.orEmpty()
    }

    /** The status of an order as the user reads it. */
    @JvmStatic
    fun statusText(status: String?): String = when (status) {
        "UnConfirmed" -> "Waiting for confirmation"
        else -> status.orEmpty()
    }

    /** The colour of an order's status: a paid order in the accent colour, others in yellow. */
    @JvmStatic
    fun statusColor(status: String?): Int = if (status == "Paid") R.color.colorAccent else R.color.yellow
}
