/*
 * Holds a trail's full record: the compact model's fields plus coordinates, elevation gain,
 * photos, track, descriptive texts and a creation time.
 */
package com.garvelor.app.caminsderonda.repositories

import androidx.annotation.Keep
import com.garvelor.app.caminsderonda.models.TrailTypeEnum
import java.util.Date

/**
 * Only uid and sku are read-only after construction. Because ctime has no default, every
 * construction must pass a Date, unlike the compact model.
 */
@Keep
data class MyModel(
    val uid: String? = null,
    val sku: String? = null,
    var type: TrailTypeEnum = TrailTypeEnum.LOOP_TRAIL,
    var title: String? = null,
    var location: String? = null,
    var lat: String? = null,
    var lon: String? = null,
    var length: Int? = null,
    var duration: Int? = null,
    var elevationGain: Int? = null,
    var gradeIBP: Int? = null,
    var cover: String? = null,
    var photos: String? = null,
    var trackUri: String? = null,
    var description: String? = null,
    var tips: String? = null,
    var itinerary: String? = null,
    var ctime: Date,
)
