/*
 * Shows a route track on a Google map together with the user's position, and lets the user fit the
 * route, center on their location or download the track file. onCreate sets up the layout, insets,
 * back and menu handling, and asks for the map. It also hooks the view model's location source and
 * state collector to the helper callbacks. onMapReady styles the map, loads the track through the
 * view model and then either centers on a known location or asks for location permission.
 * googleMap, currentLocation, zoomPending and routeBounds are public so the helpers can share them
 * with this activity; camera moves only happen once onMapReady has stored the map.
 */
package com.garvelor.mapviewer

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.garvelor.app.caminsderonda.R
import com.garvelor.app.caminsderonda.databinding.ActivityMapViewerBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.ktx.awaitMap

import kotlinx.coroutines.launch

import app.location.LifecycleCollectorLauncher
import app.location.MapLocationCollector
import app.location.MapViewModel
import app.location.MapViewerCallbacks
import app.location.PermissionRationaleProvider
import app.location.SettingsClickListener

class MapViewerActivity : AppCompatActivity(), OnMapReadyCallback, MenuProvider {
    companion object {
        @JvmField
        val `$stable`: Int = 0
    }

    lateinit var binding: ActivityMapViewerBinding
    /**
     * Null until onMapReady runs; until then zoomToBounds and the centering branch of
     * centerOnMyLocation leave the camera alone.
     */
    @JvmField var googleMap: GoogleMap? = null
    var systemBarInsets: Insets? = null
    private var lastUpdateTime: Long = 0
    /**
     * Only read in this class; centering on the user needs it to be non-null.
     */
    var currentLocation: Location? = null
    /**
     * True when the map is ready and permission is granted but no location is known yet, so the
     * first location to arrive should center the camera; every centering done here clears it
     * again.
     */
    @JvmField var zoomPending: Boolean = false
    /**
     * Used by the fit-route menu action; zoomToBounds returns early on null, so the action does
     * nothing until the bounds are set.
     */
    @JvmField var routeBounds: LatLngBounds? = null

    val viewModel: MapViewModel by viewModels()
    /**
     * The activity must be started with the arg_geo_json_url extra. The first access throws if it is
     * null.
     */
    private val trackUri: Uri by lazy { PermissionRationaleProvider(this, 2).invoke() as Uri }
    val lazyHelper = lazy(PermissionRationaleProvider(this, 1))
    private val gpsDisabledSnackbar: Snackbar by lazy {
        PermissionRationaleProvider(this, 0).buildSnackbar()
    }

    private val callbacks = MapViewerCallbacks(this)

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. The callbacks start location updates once fine access is granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callbacks)

    /**
     * Property initializers such as permissionLauncher and backCallback have already run by now,
     * so both can be used here even though backCallback is declared further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the layout holding the map fragment is inflated, so the requested renderer
        // is chosen before any map is created.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST) { }

        binding = ActivityMapViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Applies the system bar insets as the safe area's margins and keeps them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.safeArea, callbacks)

        onBackPressedDispatcher.addCallback(this, backCallback)
        addMenuProvider(this)

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        viewModel.locationSource.observe(this, callbacks)
        lifecycleScope.launch { LifecycleCollectorLauncher(this@MapViewerActivity).launch() }

        lifecycleScope.launch {
            // The safe cast ends the coroutine quietly, with no tap handler, if the fragment is
            // missing or of another type.
            val map = (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)
                ?.awaitMap() ?: return@launch
            map.setOnMapClickListener {
                // A tap at 41.98, 2.82 builds geo:41.98,2.82?q=41.98,2.82(POI), a point query
                // labelled POI. The resolveActivity check skips the launch when no app can handle
                // it, instead of throwing.
                val gmmIntentUri = "geo:${it.latitude},${it.longitude}?q=${it.latitude},${it.longitude}(POI)".toUri()
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                if (mapIntent.resolveActivity(this@MapViewerActivity.packageManager) != null) {
                    this@MapViewerActivity.startActivity(mapIntent)
                }
            }
        }

        binding.fabMyLocation.setOnClickListener {
            SettingsClickListener(this, 0).onClick(it)
        }
    }

    /**
     * Without fine permission it only requests fine and coarse access. With it, updates always
     * start, and then GPS off shows a hint, while a ready map plus a known location zooms to level
     * 12. Otherwise it just waits for a location.
     */
    @SuppressLint("MissingPermission")
    fun centerOnMyLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.locationSource.startUpdates()
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Only show the hint once, not again while it is still visible or queued
                if (!gpsDisabledSnackbar.isShownOrQueued) {
                    gpsDisabledSnackbar.show()
                }
            } else if (googleMap != null && currentLocation != null) {
                // Cleared so that a later location does not center the camera a second time.
                zoomPending = false
                googleMap!!.isMyLocationEnabled = true
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    LatLng(currentLocation!!.latitude, currentLocation!!.longitude),
                    12f
                )
                googleMap?.animateCamera(cameraUpdate)
            }
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Padding uses the system display density. At density 2.75, 32 dp becomes 88 px of space
     * around the bounds.
     */
    fun zoomToBounds(bounds: LatLngBounds?) {
        if (bounds == null) {
            return
        }
        val density = Resources.getSystem().displayMetrics.density
        // padding is in pixels, suppose we want 32 DP of padding
        val padding = (32 * density).toInt()
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        this.googleMap?.animateCamera(cameraUpdate)
    }

    /**
     * Each branch falls through to onOptionsItemSelected, whose result is returned as this
     * method's result.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.action_zoom_route_fit -> {
                zoomToBounds(routeBounds)
            }
            R.id.action_download_track -> {
                val uri: Uri = trackUri
                val uriLastPathSegment = uri.lastPathSegment

                // For a track URI ending in day1.geojson, that segment is both the notification
                // title and the file name under the public Downloads directory.
                val request: DownloadManager.Request = DownloadManager.Request(uri)
                    .setTitle(uriLastPathSegment)
                    .setDescription(getString(R.string.downloading_track))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uriLastPathSegment)

                val manager = getSystemService(DOWNLOAD_SERVICE) as android.app.DownloadManager
                manager.enqueue(request)
                // Shown as soon as the request is queued, before the download finishes; with the
                // example it reports Downloads/day1.geojson.
                Toast.makeText(
                    this, String.format(
                        getString(R.string.downloaded_track),
                        Environment.DIRECTORY_DOWNLOADS + "/" + uriLastPathSegment
                    ), Toast.LENGTH_SHORT
                ).show()
                // HapticFeedbackConstants.CONFIRM exists only from API 30, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    binding.root.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                }
            }
        }
        return onOptionsItemSelected(menuItem)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.map_menu, menu)
    }

    /**
     * Always enabled, so back and the toolbar home button both close the activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        val options = MapStyleOptions.loadRawResourceStyle(this, R.raw.google_map_style)
        map.setMapStyle(options)
        // Centering or showing the location button waits until the track has loaded. If a location
        // is already known it recenters on the user, and otherwise the button is offered.
        lifecycleScope.launch {
            val trackUri = trackUri
            // Loads the track into the view model's state; the state collector started in onCreate
            // then fits the camera to the route, keeps the bounds for the "fit route" menu action
            // and draws the tracks.
            MapLocationCollector(viewModel, trackUri.toString()).run()
            if (this@MapViewerActivity.currentLocation != null) {
                centerOnMyLocation()
            } else {
                binding.fabMyLocation.show()
            }
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // zoomPending stays false here. If permission is granted, the launcher callback sets it,
            // so the first location centers the map.
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
            return
        }
        // Move camera to current location
        if(currentLocation != null) {
            zoomPending = false
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        currentLocation!!.latitude,
                        currentLocation!!.longitude
                    ), 12f
                )
            )
        }
        else {
            // No location yet, so the first location to arrive centers the map instead.
            zoomPending = true
        }
    }
}
