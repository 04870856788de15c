/*
 * Handles three activity callbacks for the map screen: the location permission result, window
 * insets, and location state changes. A fine-location grant sets the activity's zoomPending flag
 * and starts location updates. Each later LocationFound state stores the location and, while that
 * flag is set, centers the map. Other location states restyle the my-location button or only log,
 * and the insets callback turns system bar insets into view margins.
 */
package app.location

import android.Manifest
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.garvelor.app.caminsderonda.R
import com.garvelor.mapviewer.MapViewerActivity
import com.google.android.material.snackbar.Snackbar

internal class MapViewerCallbacks(
    private val activity: MapViewerActivity,
) : ActivityResultCallback<Map<String, Boolean>>, Observer<LocationState>, OnApplyWindowInsetsListener {

    private companion object {
        /**
         * Tag for every Log.d call in onChanged.
         */
        val LOG_TAG = "MapViewerActivity"
    }

    /**
     * Receives the grant map from a multiple-permission request, keyed by permission name, and a
     * missing key counts as not granted. For example, {FINE=false, COARSE=true} only shows the
     * toast, so no updates start and zoomPending stays as it was.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        when {
            // Fine is checked first. Location updates start only when fine access is granted, and
            // the first location that arrives centers the map.
            result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                // Set before updates start so the first LocationFound that onChanged sees will
                // center the map.
                activity.zoomPending = true
                activity.viewModel.locationSource.startUpdates()
            }
            result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                Toast.makeText(activity, "Only approximate location access granted", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // PERMISSION DENIED
                if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Reached only when neither permission was granted and no rationale is due for
                    // fine location, as after a permanent denial. lazyHelper.value must hold a
                    // Snackbar or the cast throws.
                    val prompt = activity.lazyHelper.value as Snackbar
                    // Only show the prompt when it is not already current or queued
                    val alreadyShown = prompt.isShownOrQueued
                    if (!alreadyShown) {
                        prompt.show()
                    }
                }
            }
        }
    }

    /**
     * Sets the view's margins to the system bar inset on each side, so it sits clear of the status
     * and navigation bars. The view's layout params must be MarginLayoutParams or the cast throws.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val marginParams = v.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.leftMargin = systemBarsInsets.left
        marginParams.topMargin = systemBarsInsets.top
        marginParams.rightMargin = systemBarsInsets.right
        marginParams.bottomMargin = systemBarsInsets.bottom

        // Stored on the activity for use outside this listener.
        activity.systemBarInsets = systemBarsInsets

        // Returning CONSUMED stops these insets from being dispatched to the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Matches the fixed LocationStatus values by equality and LocationFound by type. Any other
     * state is ignored.
     */
    override fun onChanged(state: LocationState) {
        when (state) {
            LocationStatus.permissionGranted -> {
                Log.d(LOG_TAG, ": PERMISSION GRANTED")
            }

            // gpsEnabled below uses the same onSurface tint, so only the icon tells these two
            // states apart. gpsDisabled alone uses the error color.
            LocationStatus.permissionDenied -> {
                Log.d(LOG_TAG, ": PERMISSION DENIED")
                activity.binding.fabMyLocation.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.binding.fabMyLocation.resources,
                        R.drawable.ic_round_location_disabled_24,
                        null
                    )
                )
                activity.binding.fabMyLocation.setColorFilter(
                    ResourcesCompat.getColor(
                        activity.binding.fabMyLocation.resources,
                        R.color.md_theme_onSurface,
                        null
                    )
                )
            }

            LocationStatus.loading -> {
                Log.d(LOG_TAG, ": LOCATION_SEARCHING")
            }

            LocationStatus.gpsEnabled -> {
                Log.d(LOG_TAG, ": LOCATION_PROVIDER_AVAILABLE")
                activity.binding.fabMyLocation.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.binding.fabMyLocation.resources,
                        R.drawable.ic_round_location_searching_24,
                        null
                    )
                )
                activity.binding.fabMyLocation.setColorFilter(
                    ResourcesCompat.getColor(
                        activity.binding.fabMyLocation.resources,
                        R.color.md_theme_onSurface,
                        null
                    )
                )
            }

            LocationStatus.gpsDisabled -> {
                Log.d(LOG_TAG, ": LOCATION_PROVIDER_UNAVAILABLE")
                activity.binding.fabMyLocation.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.binding.fabMyLocation.resources,
                        R.drawable.ic_location_provider_unavailable_24,
                        null
                    )
                )
                activity.binding.fabMyLocation.setColorFilter(
                    ResourcesCompat.getColor(
                        activity.binding.fabMyLocation.resources,
                        R.color.md_theme_error,
                        null
                    )
                )
            }

            is LocationFound -> {
                Log.d(LOG_TAG, ": LOCATION_CHANGED${state.location}")
                // Stored on every fix, even when no centering is pending, so the activity always
                // holds the latest location.
                activity.currentLocation = state.location

                // Centers only while zoomPending is set, which onActivityResult does on a
                // fine-location grant.
                if (activity.zoomPending) {
                    activity.centerOnMyLocation()
                }
            }
            else -> {
                // ignore
            }
        }
    }
}
