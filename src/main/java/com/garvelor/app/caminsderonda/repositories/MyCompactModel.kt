/*
 * Holds a trail's summary fields in one mutable record; every property has a default, so it can be
 * built with no arguments.
 */
package com.garvelor.app.caminsderonda.repositories

import androidx.annotation.Keep
import com.garvelor.app.caminsderonda.models.TrailTypeEnum

@Keep
data class MyCompactModel(
    var uid: String? = null,
    var type: TrailTypeEnum = TrailTypeEnum.LOOP_TRAIL,
    var title: String? = null,
    var location: String? = null,
    var length: Int? = null,
    var duration: Int? = null,
    var gradeIBP: Int? = null,
    var cover: String? = null,
)
