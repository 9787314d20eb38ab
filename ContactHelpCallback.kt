package unnamed

import eco.tachyon.android.BugReportActivity

/** Help of the bug report's "Telegram/WhatsApp/Email" label. */
class ContactHelpCallback(activity: BugReportActivity) :
    BugReportHelpCallback(activity, "Your Telegram or WhatsApp account or your e-mail address, so that we can answer you.")
