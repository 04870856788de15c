/*
 * Reads and writes the rating prompt's counters in a private preferences file. onLaunch runs once
 * per launch to stamp the install date and count launches, askLater restarts both counts, and the
 * button and cancel listeners write optOut or call askLater. Every setter uses apply, so writes go
 * to disk asynchronously while reads through the same preferences see them at once. The shown
 * dialog is held in a companion field, so every helper instance shares it.
 */
package rating

import android.content.Context
import androidx.appcompat.app.AlertDialog
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The rating prompt's state, kept in its own SharedPreferences file: the install date, the number
 * of launches, the date of the last "later" and whether the user opted out.
 */
class RateDialogHelper(val context: Context) {

    private val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    var config: RateConfig? = null

    var optOut: Boolean
        get() = prefs.getBoolean(KEY_OPT_OUT, false)
        set(value) = prefs.edit().putBoolean(KEY_OPT_OUT, value).apply()

    var launchTimes: Int
        get() = prefs.getInt(KEY_LAUNCH_TIMES, 0)
        set(value) = prefs.edit().putInt(KEY_LAUNCH_TIMES, value).apply()

    /**
     * Until onLaunch has stored a date this yields Date(0), the epoch.
     */
    val installDate: Date
        get() = Date(prefs.getLong(KEY_INSTALL_DATE, 0L))

    /**
     * Also Date(0) until askLater has run once.
     */
    var askLaterDate: Date
        get() = Date(prefs.getLong(KEY_ASK_LATER_DATE, 0L))
        set(value) = prefs.edit().putLong(KEY_ASK_LATER_DATE, value.time).apply()

    /** Held across activity instances, so a dialog still alive is not shown again. */
    var dialogRef: WeakReference<AlertDialog>?
        get() = shownDialog
        set(value) {
            shownDialog = value
        }

    /** "Later": the launches are counted again from 0 and the days from now. */
    fun askLater() {
        launchTimes = 0
        askLaterDate = Date()
    }

    companion object {
        private const val PREF_NAME = "rate_dialog"
        private const val KEY_INSTALL_DATE = "install_date"
        private const val KEY_LAUNCH_TIMES = "launch_times"
        private const val KEY_OPT_OUT = "opt_out"
        private const val KEY_ASK_LATER_DATE = "ask_later_date"

        /**
         * Weak, so the dialog and its activity can still be collected, and shared by every helper
         * instance.
         */
        private var shownDialog: WeakReference<AlertDialog>? = null

        /** The launch step: stores the install date on the first launch and counts launches. */
        @JvmStatic
        fun onLaunch(context: Context) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            // 0 marks a missing install date, so only the first launch writes it and later
            // launches keep it.
            if (prefs.getLong(KEY_INSTALL_DATE, 0L) == 0L) {
                editor.putLong(KEY_INSTALL_DATE, Date().time)
            }
            // The launch count and any new install date are written in one apply; for example,
            // after askLater has set 0, the next launch stores 1.
            editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply()
        }
    }
}
