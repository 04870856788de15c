/*
 * Shows a preference row with the about-header layout and, each time the row is bound, puts the
 * launcher icon into that layout's image view.
 */
package com.garvelor.app.aboutscreen

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.garvelor.app.caminsderonda.R

class PreferenceAboutHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : Preference(context, attrs, defStyle) {

    init {
        // The layout is set in init so it is in place before the first bind.
        layoutResource = R.layout.preference_about_header
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // The base binding runs first, so the icon is set after the standard preference views are
        // filled in.
        super.onBindViewHolder(holder)

        setBinding(holder)
    }

    private fun setBinding(holder: PreferenceViewHolder) {
        // This cast fails if the layout has no about_app_icon view or it is of another type.
        val aboutAppIcon = holder.findViewById(R.id.about_app_icon) as AppCompatImageView
        widgetLayoutResource = R.layout.preference_about_header
        aboutAppIcon.setImageResource(R.drawable.ic_launcher_round)
    }
}
