// Stand-in for maps-ktx's awaitMap (it needs the Maps SDK, which needs Google Play services):
// suspends until the fragment's getMapAsync answers.
package com.google.maps.android.ktx

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun SupportMapFragment.awaitMap(): GoogleMap =
    suspendCoroutine { continuation -> getMapAsync { continuation.resume(it) } }
