/*
 * Shows the settings fragment under a toolbar whose up arrow finishes the activity. A change of
 * the theme key detaches and reattaches the fragment; other keys are ignored.
 */
package com.garvelor.app.caminsderonda.preferences

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.garvelor.app.caminsderonda.R

/**
 * Hosts the general settings. A new theme choice creates the fragment's view again, which applies
 * the stored theme at once.
 */
class SettingsActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would drop the restored one for a fresh copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, GeneralPreferenceFragment())
                .commit()
        }
    }

    /** Listens only while resumed: the list storing its default value on creation is no choice. */
    override fun onResume() {
        super.onResume()
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == getString(R.string.pref_app_theme_key)) {
            // Nothing happens if the container holds no fragment yet.
            val fragment = supportFragmentManager.findFragmentById(R.id.settings_container) ?: return
            // commitNow runs each transaction at once, so the view is destroyed before the second
            // transaction builds it again; attaching an already attached fragment alone would
            // change nothing.
            supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
