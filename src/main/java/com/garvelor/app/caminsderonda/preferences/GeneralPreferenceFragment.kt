/*
 * Loads the general settings screen from its XML resource. Once the view exists, it adds a menu
 * provider and a theme summary provider. It then maps the stored theme value through
 * Themes.fromValue and applies the matching AppCompat night mode, so the saved choice takes effect
 * whenever this view is created.
 */
package com.garvelor.app.caminsderonda.preferences

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.MenuHost
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import com.garvelor.app.caminsderonda.R
import menu.GeneralSettingsMenuProvider
import summary.ThemeSummaryProvider

class GeneralPreferenceFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_general, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be a MenuHost or the cast throws, and the menu is dropped when the view
        // lifecycle ends.
        super.onViewCreated(view, savedInstanceState)
        (requireHost() as MenuHost)
            .addMenuProvider(GeneralSettingsMenuProvider(this), viewLifecycleOwner)

        val prefTheme = findPreference<ListPreference>(getString(R.string.pref_app_theme_key))
        prefTheme?.summaryProvider = ThemeSummaryProvider()
        // setDefaultNightMode applies to the whole process and can recreate running AppCompat
        // activities.
        when (Themes.fromValue(prefTheme?.value as String)) {
            Themes.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            Themes.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            Themes.DEFAULT_SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
