package unnamed

import eco.tachyon.android.BugReportActivity

/** Help of the bug report's "Issue description" label. */
class DescriptionHelpCallback(activity: BugReportActivity) :
    BugReportHelpCallback(activity, "What went wrong, when it happened and what you did just before.")
