/*
 * Three constants in this order, so their ordinals run from 0 to 2.
 */
package com.garvelor.app.caminsderonda.models

/**
 * The shape of a route; the routes API sends these names in `type`.
 */
enum class TrailTypeEnum {
    LOOP_TRAIL,
    OUT_TO_BACK,
    POINT_TO_POINT,
}
