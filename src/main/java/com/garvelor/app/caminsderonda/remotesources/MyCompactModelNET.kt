/*
 * Short trail record that Gson fills from remote JSON, with each key set through the FieldName
 * alias of SerializedName.
 */
package com.garvelor.app.caminsderonda.remotesources

import androidx.annotation.Keep
import com.garvelor.app.caminsderonda.models.TrailTypeEnum
import com.google.gson.annotations.SerializedName as FieldName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and keys missing from
 * the JSON keep values such as LOOP_TRAIL.
 */
@Keep
data class MyCompactModelNET(
    @FieldName("uid")
    var uid: String? = null,
    @FieldName("type")
    var type: TrailTypeEnum = TrailTypeEnum.LOOP_TRAIL,
    @FieldName("title")
    var title: String? = null,
    @FieldName("location")
    var location: String? = null,
    @FieldName("length")
    var length: Int? = null,
    @FieldName("duration")
    var duration: Int? = null,
    @FieldName("grade_ibp")
    var gradeIBP: Int? = null,
    @FieldName("cover")
    var cover: String? = null
)
