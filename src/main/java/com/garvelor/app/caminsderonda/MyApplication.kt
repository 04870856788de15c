/*
 * Sets up process-wide state before any activity runs: the companion's instance and prefs, the
 * stored night mode, and the image viewer's Glide loader.
 */
package com.garvelor.app.caminsderonda

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.garvelor.app.caminsderonda.preferences.Themes
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Both companion fields are lateinit, so reading them before this point throws
        // UninitializedPropertyAccessException.
        instance = this
        prefs = PreferenceManager(this)
        // Night mode is not kept by AppCompat across a restart, so the stored theme is applied
        // here before any activity starts.
        val theme = prefs.sharedPreferences!!.getString(
            getString(R.string.pref_app_theme_key),
            getString(R.string.pref_app_theme_default)
        )
        // A stored value that matches no Themes entry makes fromValue throw
        // NoSuchElementException.
        AppCompatDelegate.setDefaultNightMode(Themes.fromValue(theme!!).nightMode)
        BigImageViewer.initialize(GlideImageLoader.with(this))
    }

    companion object {
        lateinit var instance: MyApplication
        lateinit var prefs: PreferenceManager
    }
}
