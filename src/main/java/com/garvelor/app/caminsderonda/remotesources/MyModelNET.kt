/*
 * Full trail record that Gson fills from remote JSON. It repeats the compact fields and adds sku,
 * string coordinates, elevation gain, photos, track URI, description, tips, itinerary and creation
 * time. The creation time is read from created_at into a Date using Gson's configured date
 * handling.
 */
package com.garvelor.app.caminsderonda.remotesources

import androidx.annotation.Keep
import com.garvelor.app.caminsderonda.models.TrailTypeEnum
import java.util.Date
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class MyModelNET(
    @FieldName("uid")
    var uid: String? = null,
    @FieldName("sku")
    var sku: String? = null,
    @FieldName("type")
    var type: TrailTypeEnum = TrailTypeEnum.LOOP_TRAIL,
    @FieldName("title")
    var title: String? = null,
    @FieldName("location")
    var location: String? = null,
    @FieldName("lat")
    var lat: String? = null,
    @FieldName("lon")
    var lon: String? = null,
    @FieldName("length")
    var length: Int? = null,
    @FieldName("duration")
    var duration: Int? = null,
    @FieldName("elevation_gain")
    var elevationGain: Int? = null,
    @FieldName("grade_ibp")
    var gradeIBP: Int? = null,
    @FieldName("cover")
    var cover: String? = null,
    @FieldName("photos")
    var photos: String? = null,
    @FieldName("track_uri")
    var trackUri: String? = null,
    @FieldName("description")
    var description: String? = null,
    @FieldName("tips")
    var tips: String? = null,
    @FieldName("itinerary")
    var itinerary: String? = null,
    @FieldName("created_at")
    var ctime: Date
)
