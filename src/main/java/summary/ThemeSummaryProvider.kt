/*
 * Summary provider that shows the selected entry's label as the list preference's summary; entry
 * is null when no entry matches the stored value, which leaves the summary blank.
 */
package summary

import androidx.preference.ListPreference
import androidx.preference.Preference

/** Shows the chosen theme's name as the theme list's summary. */
class ThemeSummaryProvider : Preference.SummaryProvider<ListPreference> {

    override fun provideSummary(preference: ListPreference): CharSequence? = preference.entry
}
