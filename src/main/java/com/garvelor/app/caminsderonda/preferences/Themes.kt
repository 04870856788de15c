/*
 * fromValue scans entries in declaration order and is case-sensitive: "dark" gives DARK, while
 * "Dark" or "auto" throws NoSuchElementException.
 */
package com.garvelor.app.caminsderonda.preferences

import androidx.appcompat.app.AppCompatDelegate

/** The theme list's choices, by their stored values, with the night mode each stands for. */
enum class Themes(val value: String, val nightMode: Int) {
    LIGHT("light", AppCompatDelegate.MODE_NIGHT_NO),
    DARK("dark", AppCompatDelegate.MODE_NIGHT_YES),
    DEFAULT_SYSTEM("system", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    companion object {
        fun fromValue(value: String): Themes = entries.first { it.value == value }
    }
}
