/*
 * Hosts a navigation graph tied to the toolbar and bottom navigation bar, shows an adaptive banner
 * ad, and may open a rating prompt at launch. onCreate sets things up in order: layout, nav
 * controller, consent helper, then the ad and the rating check. onResume, onPause and onDestroy
 * pass each lifecycle step on to the banner. onResume also raises a stored counter that can call
 * the consent form. Settings opens through a result launcher that rebuilds this activity on
 * return, and a touch outside a focused text field hides the keyboard.
 */
package com.garvelor.app.caminsderonda

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import android.preference.PreferenceManager
import consent.ui.ConsentFormHelper
import consent.ui.TriggerCounter
import com.garvelor.app.caminsderonda.databinding.ActivityMainBinding
import com.garvelor.app.caminsderonda.preferences.SettingsActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import rating.RateCancelListener
import rating.RateConfig
import rating.RateDialogHelper
import rating.RateDismissListener
import rating.RateOkListener

class MainActivity : AppCompatActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration

    private lateinit var adMob: ConsentFormHelper

    private lateinit var adView: AdView
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    /**
     * Any return from settings recreates the activity, even a cancel, so changed preferences and
     * the menu are rebuilt. It is registered as a field initializer, before the activity starts.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { recreate() }

    /**
     * The callback uses adMob, which is lateinit and only assigned in onCreate. The counter must
     * therefore not fire before onCreate, and here it is checked only from onResume.
     */
    private val adTriggerCounter = TriggerCounter(MyApplication.prefs.sharedPreferences) {
        adMob.showForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the rating decision later in this method, which reads this helper's state.
        RateDialogHelper.onLaunch(this)
        val bind = ActivityMainBinding.inflate(layoutInflater)
        setContentView(bind.root)
        setSupportActionBar(bind.toolbar)
        binding = bind
        val bvn: BottomNavigationView = binding.bottomNavView
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // listFragment is the only top-level destination, so the toolbar shows an Up arrow on
        // every other screen.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.listFragment))
        setupActionBarWithNavController(navController, appBarConfiguration)
        bvn.setupWithNavController(navController)
        // Must be assigned before onResume first checks the trigger counter, because the counter's
        // callback calls this helper.
        adMob = ConsentFormHelper(this)

        adView = AdView(this)
        binding.contentMain.adViewContainer.addView(adView)
        adView.setAdUnitId(getString(R.string.google_admob_main_banner_key))

        // Get the ad size.
        val adContainerView: View = binding.contentMain.adViewContainer

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        // onCreate runs before layout, so the container's width is usually still 0 here.
        var widthPixels = adContainerView.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0f) {
            widthPixels = outMetrics.widthPixels.toFloat()
        }
        // Converts pixels to dp for the ad size API. For example, a 1080 px width at density 2.75
        // gives 392 dp.
        val adWidth = (widthPixels / density).toInt()
        // The size is worked out once per creation, for the orientation at that time.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        adView.setAdSize(adSize)

        adView.loadAd(AdRequest.Builder().build())

        val rater = RateDialogHelper(this)
        rater.config = RateConfig(3, 5)
        // Ask after 5 launches, or once 3 days have passed since install and since the last "later"
        val shouldShowRate = if (rater.optOut) {
            false
        } else if (rater.launchTimes >= 5) {
            true
        } else {
            val threshold = TimeUnit.DAYS.toMillis(3)
            Date().time - rater.installDate.time >= threshold &&
                Date().time - rater.askLaterDate.time >= threshold
        }
        if (shouldShowRate) {
            val adb = AlertDialog.Builder(rater.context)
            val dialogRef = rater.dialogRef
            // A new dialog is built only when no dialog is still referenced, so a repeat onCreate
            // does not stack prompts. The weak reference keeps the dialog collectable.
            if (dialogRef == null || dialogRef.get() == null) {
                adb.setTitle(R.string.rta_dialog_title)
                adb.setMessage(R.string.rta_dialog_message)
                adb.setCancelable(true)
                // The first argument, 0, 1 or 2, tells the shared listener type which of the three
                // buttons was pressed.
                adb.setPositiveButton(R.string.rta_dialog_ok, RateOkListener(0, rater))
                adb.setNeutralButton(R.string.rta_dialog_cancel, RateOkListener(1, rater))
                adb.setNegativeButton(R.string.rta_dialog_no, RateOkListener(2, rater))
                adb.setOnCancelListener(RateCancelListener(rater))
                adb.setOnDismissListener(RateDismissListener(rater))
                val d = adb.create()
                d.show()
                rater.dialogRef = WeakReference(d)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val devModeItem = menu.findItem(R.id.action_dev_mode)
        val defaultPrefs: SharedPreferences = getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE
        )
        // The item appears only when DEV_MODE is true in the default preferences; a missing key
        // counts as false. Settings return recreates the activity, so a change shows up there.
        devModeItem.isVisible = defaultPrefs.getBoolean("DEV_MODE", false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The dev mode item navigates in place, settings opens for a result, and any other item
        // falls through to the superclass.
        if (id != R.id.action_dev_mode) {
            if (id == R.id.action_settings) {
                val intent = Intent(this, SettingsActivity::class.java)
                resultLauncher.launch(intent)
                return true
            }
        } else {
            navController.navigate(R.id.devModeFragment)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val action = adView
        action.resume()

        // Stores the count plus one under the suffixed key; for example, 4 becomes 5. apply
        // updates memory at once, so checkThreshold on the next line sees the new value.
        adTriggerCounter.prefs.edit()
            .putInt(
                "TRIGGER_COUNT" + adTriggerCounter.suffix,
                adTriggerCounter.triggerCount + 1
            )
            .apply()
        adTriggerCounter.checkThreshold()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Looked up from the host view here, not taken from the field set in onCreate.
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Get the view that currently has focus
            val v = currentFocus
            // Only an EditText that has focus is handled; any other focus leaves the touch
            // untouched.
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)

                // If the touch happened outside the EditText's bounds, hide the keyboard
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        // The touch is always dispatched afterward, so the tapped view still gets it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        val action = adView
        action.destroy()
    }

    override fun onPause() {
        super.onPause()
        val action = adView
        action.pause()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
