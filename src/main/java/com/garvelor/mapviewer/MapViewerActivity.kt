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
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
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

import mapviewer.MapViewerViewModel

class MapViewerActivity : AppCompatActivity(), OnMapReadyCallback, MenuProvider {
    private lateinit var binding: ActivityMapViewerBinding
    private var googleMap: GoogleMap? = null
    private var insets: Insets? = null
    private var lastUpdateTime: Long = 0
    private var currentLocation: Location? = null
    private var zoomPending: Boolean = false
    private var routeBounds: LatLngBounds? = null

    private val viewModel: MapViewerViewModel by viewModels()
    private val helper by lazy { TrackHelper(this) }
    /**
     * The activity must be started with a data URI. The first access throws if intent.data is
     * null.
     */
    private val trackUri: Uri by lazy { intent.data!! }
    private val gpsDisabledSnackbar: Snackbar by lazy {
        Snackbar.make(binding.root, R.string.gps_disabled, Snackbar.LENGTH_LONG)
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Centering runs only when every requested permission was granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            if (isGranted.all { it.value }) {
                centerOnMyLocation()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST) { }

        binding = ActivityMapViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Keeps the system bar insets and returns them unconsumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.safeArea) { _, windowInsets ->
            insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            windowInsets
        }

        onBackPressedDispatcher.addCallback(this, backCallback)
        addMenuProvider(this)

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        viewModel.location.observe(this, locationObserver)

        // Waits for the same map a second time, only to attach the click handler. If the map
        // fragment is missing, this does nothing.
        lifecycleScope.launch {
            val map = (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)
                ?.awaitMap() ?: return@launch
            map.setOnMapClickListener {
                val gmmIntentUri = "geo:${it.latitude},${it.longitude}?q=${it.latitude},${it.longitude}(POI)".toUri()
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Starts the geo intent only when some app can handle it, so no
                // ActivityNotFoundException is thrown.
                if (mapIntent.resolveActivity(this@MapViewerActivity.packageManager) != null) {
                    this@MapViewerActivity.startActivity(mapIntent)
                }
            }
        }

        binding.fabMyLocation.setOnClickListener {
            centerOnMyLocation()
        }
    }

    @SuppressLint("MissingPermission")
    private fun centerOnMyLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.location.startLocationUpdates()
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            // With GPS off, only the hint is shown and the camera does not move.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Only show the hint once, not again while it is still visible or queued
                if (!gpsDisabledSnackbar.isShownOrQueued) {
                    gpsDisabledSnackbar.show()
                }
            } else if (googleMap != null && currentLocation != null) {
                // Clearing the flag stops the location observer from re-centering on every later
                // update.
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

    private fun zoomToBounds(bounds: LatLngBounds?) {
        if (bounds == null) {
            return
        }
        // This uses the system display density. For example, a density of 2.75 gives 32 × 2.75 =
        // 88 px of padding.
        val density = Resources.getSystem().displayMetrics.density
        // padding is in pixels, suppose we want 32 DP of padding
        val padding = (32 * density).toInt()
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        this.googleMap?.animateCamera(cameraUpdate)
    }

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

                // Saves to the public Downloads folder, using the URI's last path segment as both
                // the title and the file name.
                val request: DownloadManager.Request = DownloadManager.Request(uri)
                    .setTitle(uriLastPathSegment)
                    .setDescription(getString(R.string.downloading_track))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uriLastPathSegment)

                val manager = getSystemService(DOWNLOAD_SERVICE) as android.app.DownloadManager
                manager.enqueue(request)
                // Shown as soon as the request is queued. The download itself finishes later in
                // the background.
                Toast.makeText(
                    this, String.format(
                        getString(R.string.downloaded_track),
                        Environment.DIRECTORY_DOWNLOADS + "/" + uriLastPathSegment
                    ), Toast.LENGTH_SHORT
                ).show()
                // The CONFIRM haptic constant exists only from API 30 (R).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    binding.root.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                }
            }
        }
        // Even after handling an item above, the result still comes from onOptionsItemSelected.
        return onOptionsItemSelected(menuItem)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.map_menu, menu)
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private val locationObserver = Observer<Location?> { location ->
        if (location == null)
            return@Observer
        // The FAB appears on the first non-null location, but only if the map is already ready.
        if (currentLocation == null && googleMap != null) {
            binding.fabMyLocation.show()
        }
        currentLocation = location
        // zoomPending is set by onMapReady when no location was known yet. The first update after
        // that centers the map once.
        if (zoomPending) {
            centerOnMyLocation()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        // The style is applied before the track is drawn.
        val options = MapStyleOptions.loadRawResourceStyle(this, R.raw.google_map_style)
        map.setMapStyle(options)
        lifecycleScope.launch {
            val trackUri = trackUri
            val track = helper.getTrack(trackUri)
            // Stays empty when the track has no path.
            var trackPoints: List<TrackPoint> = listOf()
            if (!track.trackPath.isNullOrEmpty()) {
                trackPoints = helper.getTrackPoints(Uri.parse(track.trackPath!!))
            }
            val polyline: TrackPolyline = trackPoints.toPolyline()
            // Jumps without animation and with no padding to fit the route. The bounds are kept
            // for the "fit route" menu action.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(polyline.bounds, 0))
            routeBounds = polyline.bounds
            map.addPolyline(polyline.polylineOptions())
            // Checked after the suspending loads, so a location may have arrived while they ran.
            if (this@MapViewerActivity.currentLocation != null) {
                centerOnMyLocation()
            } else {
                binding.fabMyLocation.showProgress()
            }
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // zoomPending stays false here. If permission is granted, the launcher callback
            // centers the map directly.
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
            // The location observer centers the map once the first location arrives.
            zoomPending = true
        }
    }
}
