/*
 * Collects app-wide helpers in one singleton: app and device queries, visibility setters, keyboard
 * and clipboard actions, screen and fragment navigation, text spans, duration formatting, and
 * small array and coroutine utilities. Most methods are independent and stateless; the shared
 * state they touch lives outside, in Preferences (login, trial and client-ip values) and in each
 * activity's fragment manager. The request-error and forced-logout helpers route through
 * DialogHelper and toasts, so they must run where an activity can show UI. The duration formatters
 * all split milliseconds by the same day, hour, minute and second divisors, and formatDuration
 * feeds startFreeTrial.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import eco.tachyon.android.App
import eco.tachyon.android.extensions.ColorUnderlineSpan
import eco.tachyon.android.R
import eco.tachyon.android.WebActivity
import eco.tachyon.android.helper.DialogHelper
import eco.tachyon.android.helper.showMessageDialog
import eco.tachyon.android.server.EnableGetMoreTimeWork
import eco.tachyon.android.widgets.PopupBubble

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.NoSuchElementException
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.pow
import kotlin.math.sqrt

object CommonUtils {
    @JvmField
    var retryCount = 0

    @JvmStatic
    fun getAppVersionName(context: Context): String? {
        // Reads the installed package's own metadata; the lookup fails only with
        // NameNotFoundException, which is logged and turned into a null result.
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    fun getAppVersionCode(context: Context): Int? {
        val packageManager = context.packageManager
        return try {
            // Same lookup as the version name, returning the integer code instead, or null when
            // the package lookup fails.
            packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, so both the null check and
        // isConnected are needed before reporting true.
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    @JvmStatic
    @JvmOverloads
    fun handleRequestError(
        activity: FragmentActivity,
        status: RemoteApi.UpdateStatus?,
        showAsDialog: Boolean = false,
        onClose: (() -> Unit)? = null
    ): Boolean {
        // A null status means there is nothing to report, so the caller gets false and can
        // continue normally.
        status ?: return false
        val errorMsg = status.value
        // Only a non-empty message counts as an error; every branch below shows something and
        // returns true, so callers can stop their success path.
        if (!errorMsg.isNullOrEmpty()) {
            // With no network, the connection message is shown whatever the status says, and
            // onClose is not invoked.
            if (!isNetworkAvailable(activity)) {
                App.context.showToast("We're experiencing problems connecting to our server. Please check your internet connection and try again.")
            } else if (!status.required || showAsDialog) {
                if (showAsDialog) {
                    // The dialog cannot be dismissed by back or outside touch, so onClose runs
                    // only from its OK button.
                    DialogHelper(activity).showMessageDialog(
                        message = status.value,
                        cancelable = false,
                        cancelOnTouchOutside = false,
                        positiveText = "OK",
                        positiveClick = {
                            onClose?.invoke()
                        })
                } else {
                    Logger.d("TY_LOG=====", "handle error====" + status.value)
                    activity.showToast(status.value, 0)
                }

            } else {
                activity.showToast("We're experiencing problems connecting to our server. Please check your internet connection and try again.", 0)
            }
            return true
        }
        return false
    }

    fun Fragment.showToast(msg: String) {
        // Does nothing when the fragment is detached, because activity is then null.
        activity?.showToast(msg, 0)
    }

    fun getViewStateReason(v: View): String? {
        // Returns a short reason code when the view cannot be seen, or null when it is attached,
        // VISIBLE and not fully transparent.
        if (!v.isAttachedToWindow) return "notAttached"

        when (v.visibility) {
            View.VISIBLE -> {
                // Only an exact alpha of 0 counts; a view at 0.01 alpha is reported as visible.
                if (v.alpha == 0f) return "viewAlphaZero"
                return null
            }

            View.INVISIBLE -> return "viewInvisible"
            View.GONE -> return "viewGone"
        }

        // Reached only for a visibility value outside the three standard constants.
        return "viewNotVisible"
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setGone(v: View?) {
        v?.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(v: View?) {
        v?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setInvisible(v: View?) {
        v?.visibility = View.INVISIBLE
    }

    fun scheduleGetMoreTimeWork(ctx: Context, delayInMs: Long) {
        // One-time work with the given delay; each call enqueues a new, separate request, so
        // repeated calls schedule repeated runs.
        val request = OneTimeWorkRequestBuilder<EnableGetMoreTimeWork>()
            .setInitialDelay(delayInMs, TimeUnit.MILLISECONDS)
            .build()

        WorkManager.getInstance(ctx)
            .enqueue(request)
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform's status bar dimension by name; getIdentifier returns 0 when it is
        // absent, and the height then stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    @JvmStatic
    fun getStatusBarHeightFromAppContext(context: Context): Int {
        var result = 0
        // Same lookup as getStatusBarHeight, but through the application context, so it works with
        // any context passed in.
        val appCxt = context.applicationContext
        val resourceId = appCxt.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = appCxt.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    @JvmStatic
    fun isExecutable(fullName: String): Boolean {
        var process: Process? = null
        try {
            // Runs ls -l on the path and inspects its permission string.
            process = Runtime.getRuntime().exec(arrayOf("ls", "-l", fullName))
            var reader: BufferedReader
            reader = BufferedReader(
                InputStreamReader(
                    process.inputStream
                )
            )
            var str: String?
            str = reader.readLine()
            if (str == null || str.length < 4) {
                return false
            }

            // Index 3 of the ls -l permission field is the owner execute slot, for example
            // "-rwxr-xr-x" has 'x' there and a setuid file has 's'.
            val flag = str[3]
            if (flag == 's' || flag == 'x')
                return true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The process is destroyed on every path, including the early returns above.
            process?.destroy()
        }
        // Also reached when the command fails with an IOException or the owner slot holds '-'.
        return false
    }

    @JvmStatic
    fun forceLogoutIfNeeded(activity: FragmentActivity, isLoggedIn: Boolean): Boolean {
        if (!isLoggedIn) {
            // Clears the cached user and id and flips both login observables to false before the
            // dialog, so observers react even if the user never taps OK.
            Preferences.putString("cache_user", "")
            Preferences.putString("user_id", "")
            Preferences.loginState.value = false
            LoginState.events.value = false
            DialogHelper(activity).showMessageDialog(
                message = "This device has been logged out. Please login again.",
                cancelable = false,
                cancelOnTouchOutside = false,
                positiveText = "OK",
                positiveClick = { activity.switchToLoginPage() })
        }
        // Returns the input unchanged, so callers can write if (!forceLogoutIfNeeded(...)) return.
        return isLoggedIn
    }


    /** Tells the user the wallet licence could not be authenticated (the licence session refused). */
    @JvmStatic
    fun showLicenseAuthenticationDialog(context: Context?) {
        // Contexts that are not a FragmentActivity, including null, show nothing.
        val activity = context as? FragmentActivity ?: return
        DialogHelper(activity).showMessageDialog(
            title = "License authentication",
            message = "Your license could not be authenticated, so this wallet cannot be used here.",
            positiveText = "OK"
        )
    }

    @JvmStatic
    fun openMarketPage(context: Context, uri: String) {
        // The market scheme is handled only when a store app is installed; otherwise
        // ActivityNotFoundException is caught and logged and nothing opens.
        val webAddress = Uri.parse("market://details?id=${uri}")
        val i = Intent(Intent.ACTION_VIEW, webAddress)
        try {
            context.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun openAppSettings(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package-scheme URI points the settings screen at this app's own details page.
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun openUrl(activity: Activity, url: String, packageName: String? = null, className: String? = null) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK lets the browser or target app start in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            // An explicit component is set only when both names are given and the package is
            // installed; otherwise any app that handles the URL may open it.
            if (packageName != null && className != null) {
                val installed = try {
                    activity.packageManager.getPackageInfo(packageName, 0)
                    true
                } catch (e: Exception) {
                    false
                }
                if (installed) {
                    intent.component = ComponentName(packageName, className)
                }
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // retry without the explicit component
            intent.component = null
            try {
                activity.startActivity(intent)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Reports failure by returning the exception instead of throwing; a null result means the
     * chooser was started.
     */
    fun shareText(context: Context, text: CharSequence): Exception? {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(intent, "Share"))
        } catch (e: Exception) {
            return e   // there's an exception, return it to outer code
        }
        // operation success if flow can move to current statement
        return null
    }

    @JvmStatic
    @JvmOverloads
    fun sendFeedbackEmail(activity: Activity, messageContent: String? = null, withHyperlinks: Boolean = true) {
        // Each request is read once into a string and then released, so the value is taken before
        // release.
        val toText = RequestFactory.createRequest(86)
        val toValue = toText.readString()
        toText.release()
        // The recipient is the request's string with its first seven characters dropped.
        val TO = toValue.substring(7)
        val contentText = RequestFactory.createRequest(messageContent, 89)
        val contentValue = contentText.readString()
        contentText.release()
        // The body arrives with HTML line breaks, which are turned into plain newlines for the
        // mail app.
        val CONTENT = contentValue.replace("<br>", "\n")
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto URI limits handlers to mail apps; the recipient goes in
        // EXTRA_EMAIL.
        intent.data = Uri.parse("mailto:") // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(TO))
        // Subject and body are attached only when withHyperlinks is true; otherwise the mail opens
        // with just the recipient.
        if (withHyperlinks) {
            val subjectText = RequestFactory.createRequest(87)
            val subject = subjectText.readString()
            subjectText.release()
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, CONTENT)
        }
        // When no mail app resolves, a fallback dialog is shown only for a BaseActivity; other
        // activities get no feedback.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else if (activity is BaseActivity) {
            val d = DialogHelper(activity).showMessageDialog(
                message = "We didn\u2019t find any e-mail app, please send an  e-mail to contact@mail.example.",
                positiveText = "OK"
            )
            // The returned dialog may be null, hence the safe calls; the message is forced black
            // and the close button hidden.
            d?.findViewById<TextView>(eco.tachyon.android.R.id.dialog_msg)?.setTextColor(Color.BLACK)
            d?.findViewById<View>(eco.tachyon.android.R.id.dialog_close)?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            // The window token is null for a detached view; the call is wrapped so any exception
            // is only logged.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun hideKeyboardIfActive(view: View) {
        try {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Skips the hide request when the input method is not active.
            if (!imm.isActive) {
                return
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyToClipboard(text: CharSequence, context: Context) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("", text)
        clipboardManager.setPrimaryClip(clipData)
        // The toast is shown on every call, right after the clip is set.
        context.showToast("Copy successfully", 0)
    }

    @JvmStatic
    fun isValidUsername(username: String): Boolean {
        // Accepts 5 to 20 ASCII letters or digits and nothing else, so "abc12" passes and "abc_12"
        // fails.
        val pattern = "^[0-9a-zA-Z]{5,20}\$"
        return Regex(pattern = pattern).matches(username)
    }

    @JvmStatic
    fun isStrongPassword(pwd: String): Boolean {
        // 8 to 20 letters and digits, neither all digits nor all letters
        val pattern = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{8,20}\$"
        return Regex(pattern).matches(pwd)
    }

    fun isWithinFreeTrial(): Boolean {
        // A stored value of 0 is treated as "no login time recorded", which counts as still within
        // the trial.
        val loginTime = Preferences.getLong("first_login_time")
        Logger.d("TY_LOG=====", "loginTime===$loginTime")
        if (loginTime == 0L) {
            return true
        } else {
            // 1440 min per day, free trial is 3 days
            val timePeriod = 3 * 1440
            // 3 × 1440 × 60 × 1000 = 259,200,000 ms, so the trial ends exactly three days after
            // the recorded first login.
            return System.currentTimeMillis() - loginTime <= timePeriod * 60 * 1000
        }
    }


    /** Tells the user the free trial has started; the time itself is added by the home tab. */
    fun startFreeTrial(context: Context, durationMs: Long) {
        // formatDuration ends with "left", which is removed here; for example 86,400,000 ms gives
        // "Your free trial has started: 1 day".
        context.showToast("Your free trial has started: " + formatDuration(durationMs).removeSuffix("left").trim())
    }

    fun isTablet(context: Context): Boolean {
        val displayMetrics =
            context.getSystemService(Context.WINDOW_SERVICE)
                .let { it as WindowManager }.defaultDisplay.let {
                    val metrics = DisplayMetrics()
                    it.getMetrics(metrics)
                    metrics
                }

        // Pixels divided by physical dots per inch give inches; for 1080×1920 at 420 dpi that is
        // about 2.57 by 4.57, a 5.24-inch diagonal, so not a tablet.
        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val diagonalInches = sqrt(heightInches.toDouble().pow(2.0) + widthInches.toDouble().pow(2.0))
        // Seven inches of diagonal or more is the tablet threshold.
        return diagonalInches >= 7.0
    }

    fun formatDuration(ms: Long): String {
        // Negative input yields an empty string rather than "left".
        if (ms < 0) {
            return ""
        }

        val dayPeriod = 24 * 60 * 60 * 1000
        val days = (ms / dayPeriod).toInt()
        val remainingHours = ms % dayPeriod
        val hours = remainingHours / (60 * 60 * 1000)
        val remainingMinutes = remainingHours % (60 * 60 * 1000)
        val minutes = remainingMinutes / (60 * 1000)
        val remainingSeconds = remainingMinutes % (60 * 1000)
        val seconds = remainingSeconds / (1000)
        // The four values are first written as number-word pairs and then re-parsed in pairs
        // below.
        var timeLeftStr = "$days days $hours hours $minutes minutes $seconds seconds"

        val sb = StringBuffer()
        val segs = timeLeftStr.split(" ")
        // Steps through the pairs at even indices; zero values are dropped and a count of exactly
        // 1 loses its plural "s".
        for (i in segs.indices step (2)) {
            val n = segs[i].toInt()
            if (n > 0) {
                sb.append(n)
                sb.append(" ")
                if (n > 1) {
                    sb.append(segs[i + 1])
                } else {
                    // remove "s"
                    sb.append(segs[i + 1].trimEnd('s'))
                }
                sb.append(" ")
            }
        }

        // Example: 90,061,000 ms is 1 day 1 hour 1 minute 1 second and gives "1 day 1 hour 1
        // minute 1 second left"; 0 ms gives just "left".
        timeLeftStr = sb.toString() + "left"
        return timeLeftStr
    }

    /**
     * Time from now to 23:59:59.999 of the current day. The zone is looked up by the default
     * zone's id. "GMT+8:00" is used only when that id is empty.
     */
    fun millisUntilEndOfDay(): Long {
        val nowMs = System.currentTimeMillis()
        val timeZoneID = TimeZone.getDefault().id
            .takeIf { !it.isNullOrEmpty() } ?: "GMT+8:00"
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(timeZoneID)
        calendar.timeInMillis = nowMs
        // Moves the calendar to the last millisecond of the same calendar day in the chosen zone.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        // The clock is read again, so the result is slightly less than from nowMs; at 22:00:00.000
        // it is about 7,199,999 ms.
        return calendar.timeInMillis - System.currentTimeMillis()
    }

    fun formatHms(ms: Long): String {
        val days = ms / 86400000L
        val dayRemainder = ms - 86400000L * days
        val hours = dayRemainder / 3600000L
        val hourRemainder = dayRemainder - 3600000L * hours
        val minutes = hourRemainder / 60000L
        val seconds = (hourRemainder - 60000L * minutes) / 1000L
        // Days are folded into hours, so 90,061,000 ms gives "25:01:01" and 3,723,000 ms gives
        // "01:02:03".
        return twoDigits(days * 24 + hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds)
    }

    fun formatCountdownSeconds(ms: Long): String {
        // Only the part within the current hour is kept, so 125,000 ms gives minutes 2 and seconds
        // 5, and the result is "5".
        val dayRemainder = ms - ms / 86400000L * 86400000L
        val hourRemainder = dayRemainder - dayRemainder / 3600000L * 3600000L
        val minutes = hourRemainder / 60000L
        val seconds = (hourRemainder - 60000L * minutes) / 1000L
        return (if (minutes == 1L) 60L else seconds).toString()
    }

    fun formatDurationWords(ms: Long): String {
        val days = ms / 86400000L
        val dayRemainder = ms - 86400000L * days
        val hours = dayRemainder / 3600000L
        val hourRemainder = dayRemainder - 3600000L * hours
        val minutes = hourRemainder / 60000L
        val seconds = (hourRemainder - 60000L * minutes) / 1000L
        // Days are folded into hours; zero parts produce empty text.
        val totalHours = days * 24 + hours
        val builder = StringBuilder()
            .append(if (totalHours > 1L) "$totalHours Hours" else if (totalHours == 1L) "$totalHours Hour" else "")
            .append(if (minutes > 1L) "$minutes Minutes" else if (minutes == 1L) "$minutes Minute" else "")
        var secondsText = ""
        if (seconds > 1L) {
            secondsText = "$seconds Seconds"
        } else if (seconds == 1L) {
            secondsText = "$seconds Second"
        }
        // Parts are joined with nothing between them, so 3,723,000 ms gives "1 Hour2 Minutes3
        // Seconds".
        return builder.append(secondsText).toString()
    }

    fun formatDate(ms: Long): String {
        // Uses the device's default time zone and locale, because the formatter is built with
        // neither.
        return SimpleDateFormat("yyyy-MM-dd").format(Date(ms))
    }

    fun twoDigits(value: Long): String {
        if (value < 10L) {
            // Pads single digits, so 7 gives "07" and 12 gives "12".
            return "0$value"
        }
        return "$value"
    }

    fun isEmptyOrZero(s: String?): Boolean {
        // True for null, "" or exactly "0"; strings such as "0.0" or "00" return false.
        if (!s.isNullOrEmpty()) {
            return s == "0"
        }
        return true
    }

    fun formatDecimal(value: Double): String {
        // Up to nine fraction digits with trailing zeros dropped: 2.50 gives "2.5" and 3.0 gives
        // "3".
        return DecimalFormat("#.#########").format(value)
    }

    @JvmStatic
    fun runInBackground(runnable: Runnable) {
        // Starts a new unpooled thread per call.
        Thread(runnable, "x3pu28nvvd-thread").start()
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        // Already on the main thread, the runnable runs synchronously before this returns;
        // otherwise it is queued and runs later.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            runnable.run()
            return
        }
        Handler(Looper.getMainLooper()).post(runnable)
    }

    fun startActivityForResult(
        activity: Activity,
        `class`: Class<*>,
        bundle: Bundle = Bundle(),
        flags: Int = 0,
        code: Int = -1
    ) {
        // setFlags replaces all flags, and with the default code -1 no result is delivered back,
        // which behaves like a plain start.
        activity.startActivityForResult(Intent(activity, `class`).putExtras(bundle).setFlags(flags), code)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivityWithFlags(
        context: Context,
        `class`: Class<out Activity>,
        bundle: Bundle = Bundle(),
        flags: Int = 0
    ) {
        var f = flags
        // a non-activity context needs a new task
        if (f and Intent.FLAG_ACTIVITY_NEW_TASK == 0 && context !is Activity) {
            f = f or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(Intent(context, `class`).putExtras(bundle).setFlags(f))
    }

    fun popAllBackStack(activity: FragmentActivity) {
        val fmCount = activity.supportFragmentManager.backStackEntryCount
        // popBackStack is asynchronous; queuing one pop per current entry empties the stack once
        // the fragment manager runs them.
        repeat(fmCount) { activity.supportFragmentManager.popBackStack() }
    }

    fun popAllBackStackExceptMain(activity: FragmentActivity) {
        val fmCount = activity.supportFragmentManager.backStackEntryCount
        val list = activity.supportFragmentManager.fragments
        // Fragments whose class simple name contains "SubscripMain" are subtracted from the pop
        // count, so that many entries remain on the stack.
        val exceptCount = list.count { it.javaClass.simpleName.contains("SubscripMain") }
        // repeat does nothing when the difference is zero or negative.
        repeat((fmCount - exceptCount)) { activity.supportFragmentManager.popBackStack() }
    }

    fun popBackStackTimes(activity: FragmentActivity, times: Int) {
        if (times < 1) return
        // Stops at the first exception and leaves the remaining pops undone.
        repeat(times) {
            try {
                activity.supportFragmentManager.popBackStack()
            } catch (e: Exception) {
                return
            }
        }
    }

    fun showPopupBubble(activity: Activity, anchorRect: Rect, callback: (PopupBubble.() -> Unit)): PopupWindow {
        val popupWindow = PopupBubble(activity, RectHolder(anchorRect))
        // The callback configures the bubble first, so its content is measured with its final
        // children.
        callback(popupWindow)
        // AT_MOST specs cap the measured content at DensityUtils' width and height values.
        popupWindow.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(DensityUtils.widthScale, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(DensityUtils.heightScale, View.MeasureSpec.AT_MOST)
        )
        popupWindow.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, 0, 0)
        // With -1 for width and height, update keeps the current size and forces the window to
        // refresh at the origin.
        popupWindow.update(0, 0, -1, -1, true)

        return popupWindow
    }

    fun setOnSingleClickListener(view: View, interval: Long = 2000L, action: (View) -> Unit) {
        // The interval is stored on the view as a tag, and the listener is given the same view.
        view.setTag(R.id.title_icon, interval)
        view.setOnClickListener(ThrottledClickListener(view, action))
    }

    fun adjustSquareSize(view: View) {
        val layoutParams = view.layoutParams
        val width = DensityUtils.widthScale
        // Widths of 1080 or more get a fixed 1080 square; 720 to 1079 fill the parent; below 720
        // get a fixed 720 square.
        if (width >= 1080) {
            layoutParams.width = 1080
            layoutParams.height = 1080
        } else if (width in 720..1080) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = 720
            layoutParams.height = 720
        }
    }

    @JvmStatic
    @JvmOverloads
    fun switchToScreen(activity: FragmentActivity, target: Fragment, containerViewId: Int = android.R.id.content) {
        val ft = activity.supportFragmentManager
            .beginTransaction()
            .add(containerViewId, target, activity.javaClass.simpleName)
        // The back stack entry lets back navigation remove the added fragment; commit runs
        // asynchronously.
        ft.addToBackStack(null)
        ft.commit()
    }

    @JvmStatic
    fun <T : Fragment> T.popBackStackIfNotEmpty() {
        val activity = (activity ?: return)
        val fm = activity.supportFragmentManager ?: return
        // Popping immediately after state is saved throws IllegalStateException, so it is skipped
        // then.
        if (fm.isStateSaved) return
        fm.popBackStackImmediate()
    }

    @JvmStatic
    fun openWebPage(activity: Activity, title: String, url: String) {
        val bundle = Bundle()
        // The web screen receives its title and URL under these two extra keys.
        bundle.putString("intentTitle", title)
        bundle.putString("intentTargetUrl", url)
        startActivityForResult(activity, WebActivity::class.java, bundle)
    }

    fun highlight(text: CharSequence, keyword: String, color: Int): CharSequence {
        return setSpans(text, keyword, ForegroundColorSpan(color))
    }

    @JvmStatic
    fun setSpans(text: CharSequence, keyword: String, vararg spans: Any): CharSequence {
        val spannable = SpannableString.valueOf(text)
        // Only the first occurrence of the keyword is styled; if it is absent the text is returned
        // unstyled.
        val start = spannable.indexOf(keyword)
        if (start >= 0) {
            for (span in spans) {
                // Each span object covers the same range; INCLUSIVE_EXCLUSIVE extends it to text
                // inserted at the start but not at the end.
                spannable.setSpan(span, start, keyword.length + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    @JvmStatic
    fun underline(text: CharSequence, color: Int): CharSequence {
        val spannable = SpannableString.valueOf(text)
        val range = IntRange(0, text.length)
        // IntRange(0, length).last equals length, so the underline covers the whole text.
        spannable.setSpan(ColorUnderlineSpan(color), range.first, range.last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    // screen position below the span: centered on it, or at its start when it wraps lines
    fun getSpanAnchorPoint(span: ClickableSpan, view: View): Point {
        // Requires a laid-out TextView whose text is a SpannableString; otherwise the casts fail
        // or layout is null.
        val textView = view as TextView
        val rect = Rect()
        val text = textView.text as SpannableString
        val layout = textView.layout
        val start = text.getSpanStart(span).toDouble()
        val end = text.getSpanEnd(span).toDouble()
        val startOffset = start.toInt()
        val startX = layout.getPrimaryHorizontal(startOffset).toDouble()
        val endOffset = end.toInt()
        val endX = layout.getPrimaryHorizontal(endOffset).toDouble()
        val line = layout.getLineForOffset(startOffset)
        // A span that starts and ends on different lines is anchored at its start instead of its
        // center.
        val multiLine = line != layout.getLineForOffset(endOffset)
        layout.getLineBounds(line, rect)
        val location = intArrayOf(0, 0)
        textView.getLocationOnScreen(location)
        // Screen position minus scroll gives where the text's top actually is on screen.
        val screenY = location[1] - textView.scrollY
        // Line bounds are relative to the text layout, so compound padding and the view's screen
        // position are added.
        val topOffset = (textView.compoundPaddingTop + screenY).toDouble()
        rect.top = (rect.top + topOffset).toInt()
        rect.bottom = (rect.bottom + topOffset).toInt()
        val left = (location[0] + startX + textView.compoundPaddingLeft - textView.scrollX + rect.left).toInt()
        rect.left = left
        rect.right = (left + endX - startX).toInt()
        // Example: span from x 100 to 180 on one line gives an x of 140 and a y at the bottom of
        // that line.
        val centerX = (rect.right + left) / 2
        return Point(if (!multiLine) centerX else left, rect.bottom)
    }

    @JvmStatic
    fun buildDeviceInfo(): RemoteApi.DeviceInfo {
        val info = RemoteApi.DeviceInfo()
        // User id and client ip come from Preferences; the OS and model come from Build.
        info.userId = Preferences.getString("user_id")
        info.deviceId = RemoteApi.deviceId()
        info.clientIp = Preferences.getString("client_ip")
        info.osVersion = "Android " + Build.VERSION.RELEASE
        info.model = Build.MODEL
        return info
    }

    @JvmStatic
    fun buildClientInfo(): ClientInfo {
        val ip = Preferences.getString("client_ip")
        // A blank stored ip is replaced with an empty string.
        val clientIp = if (ip.isNullOrBlank()) "" else Preferences.getString("client_ip")
        Logger.d("TY_LOG=====", "out ip===$clientIp")
        val deviceId = RemoteApi.deviceId()
        val model = Build.MODEL
        val os = "Android " + Build.VERSION.RELEASE
        return ClientInfo(deviceId, model, os, clientIp!!)
    }

    fun <T> indexOf(array: Array<out T>, element: T): Int {
        // Null and non-null elements are matched in separate loops so equals is never called on a
        // null element; -1 means not found.
        if (element == null) {
            for (i in array.indices) {
                if (array[i] == null) {
                    return i
                }
            }
        } else {
            for (i in array.indices) {
                if (element == array[i]) {
                    return i
                }
            }
        }
        return -1
    }

    fun <T> contains(array: Array<out T>, element: T): Boolean {
        return indexOf(array, element) >= 0
    }

    fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int {
        // Non-collections have no cheap size, so the caller's default is used.
        return if (iterable is Collection<*>) iterable.size else default
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
        // Nulls sort before any value; the same reference, or two nulls, compare equal.
        if (first === second) return 0
        if (first == null) return -1
        if (second == null) return 1
        return (first as Comparable<Any>).compareTo(second)
    }

    fun singleChar(chars: CharArray): Char {
        // Exactly one element is required: an empty array throws NoSuchElementException and a
        // longer one IllegalArgumentException.
        when (chars.size) {
            0 -> throw NoSuchElementException("Array is empty.")
            1 -> return chars[0]
            else -> throw IllegalArgumentException("Array has more than one element.")
        }
    }

    fun <T> sortedWith(array: Array<T>, comparator: Comparator<in T>): List<T> {
        var items = array
        if (items.isNotEmpty()) {
            // Sorting a copy leaves the caller's array unchanged; an empty array is wrapped as it
            // is.
            items = Arrays.copyOf(items, items.size)
            if (items.size > 1) {
                Arrays.sort(items, comparator)
            }
        }
        return items.asList()
    }

    fun <T> listFromArray(array: Array<out T>): List<T> {
        // Empty and single-element arrays get immutable lists; larger ones get a fresh mutable
        // ArrayList.
        return when (array.size) {
            0 -> emptyList()
            1 -> Collections.singletonList(array[0])
            else -> copyToArrayList(array)
        }
    }

    fun <T> copyToArrayList(array: Array<out T>): List<T> {
        return ArrayList(array.asList())
    }

    fun mapCapacity(expectedSize: Int): Int {
        // Negative sizes pass through unchanged, and sizes under 3 get one extra slot.
        if (expectedSize < 0) return expectedSize
        if (expectedSize < 3) return expectedSize + 1
        // Sizes the map so the entries stay under the 0.75 load factor, for example 12 gives 17;
        // larger sizes give Int.MAX_VALUE.
        if (expectedSize < 1073741824) return (expectedSize / 0.75f + 1.0f).toInt()
        return Int.MAX_VALUE
    }

    fun checkArgumentNotNull(value: Any?, message: String) {
        if (value == null) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> {
        // Kotlin's lazy defaults to synchronized mode, so the initializer runs at most once across
        // threads.
        return lazy(initializer)
    }

    fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> {
        // Wraps the continuation with the dispatcher from its context so resumes go through that
        // interceptor.
        return continuation.intercepted()
    }

    fun <R, T> createUninterceptedCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ): Continuation<Unit> {
        // The returned continuation does not start the coroutine; resuming it with Unit runs the
        // block with the receiver.
        return block.createCoroutineUnintercepted(receiver, completion)
    }

    @JvmStatic
    fun throwOnFailure(result: Result<*>) {
        // Rethrows the stored exception of a failed Result and returns normally for a success.
        result.exceptionOrNull()?.let { throw it }
    }

    fun addSuppressedIfDifferent(exception: Throwable, other: Throwable) {
        // addSuppressed throws on self-suppression, so the same throwable is never added to
        // itself.
        if (exception !== other) {
            exception.addSuppressed(other)
        }
    }

}
