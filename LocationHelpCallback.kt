package unnamed

import eco.tachyon.android.BugReportActivity

/** Help of the bug report's "Country / location" label. */
class LocationHelpCallback(activity: BugReportActivity) :
    BugReportHelpCallback(activity, "The country or city you are in, for example Singapore.")
