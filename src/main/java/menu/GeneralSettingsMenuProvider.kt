/*
 * The settings fragment's menu provider: it inflates the settings menu and, for the about and
 * licences items, shows a dialog fragment whose arguments carry a title and what to load.
 */
package menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.preference.PreferenceFragmentCompat
import com.garvelor.app.aboutscreen.FileTextDialog
import com.garvelor.app.aboutscreen.WebViewDialog
import com.garvelor.app.caminsderonda.R

/** The settings screen's menu: the about text and the licences page. */
class GeneralSettingsMenuProvider(private val fragment: PreferenceFragmentCompat) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_settings, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Both dialogs read ARG_TITLE and ARG_KEY_FILE; for the about text the key holds a
            // file name, and for the licences a URL.
            R.id.action_about -> FileTextDialog().apply {
                arguments = bundleOf(
                    "ARG_TITLE" to fragment.getString(R.string.action_about),
                    "ARG_KEY_FILE" to ABOUT_FILE
                )
            }.show(fragment.parentFragmentManager, "about")
            R.id.action_licenses -> WebViewDialog().apply {
                arguments = bundleOf(
                    "ARG_TITLE" to fragment.getString(R.string.action_licenses),
                    "ARG_KEY_FILE" to LICENSES_URL
                )
            }.show(fragment.parentFragmentManager, "licenses")
            else -> return false
        }
        return true
    }

    companion object {
        const val ABOUT_FILE = "about.html"
        const val LICENSES_URL = "https://routes-api.example/licenses"
    }
}
