/*
 * No-argument function whose which value, fixed at construction, picks its result. 0 builds a long
 * snackbar asking to enable the GPS provider, 1 builds one asking for location permission, and any
 * other value parses the intent's arg_geo_json_url extra into a Uri. Each snackbar's action opens
 * the matching settings screen through SettingsClickListener.
 */
package app.location;

import android.net.Uri;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garvelor.app.caminsderonda.R;
import com.garvelor.app.caminsderonda.databinding.ActivityMapViewerBinding;
import com.garvelor.mapviewer.MapViewerActivity;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionRationaleProvider extends Lambda implements Function0 {
    public final int which;
    public final MapViewerActivity activity;

    public PermissionRationaleProvider(MapViewerActivity mapViewerActivity, int i) {
        super(0);
        this.which = i;
        this.activity = mapViewerActivity;
    }

    public final Snackbar buildSnackbar() {
        int i = this.which;
        MapViewerActivity mapViewerActivity = this.activity;
        // Any value other than 0 falls to the permission snackbar, which is how invoke's case 1
        // reaches it.
        switch (i) {
            case 0:
                ActivityMapViewerBinding binding = mapViewerActivity.binding;
                Snackbar gpsSnackbar = Snackbar.make((CoordinatorLayout) binding.getRoot(), mapViewerActivity.getString(R.string.req_gps_provider), Snackbar.LENGTH_LONG);
                gpsSnackbar.setAnimationMode(0);
                // Listener action 1 opens the location source settings screen.
                gpsSnackbar.setAction(mapViewerActivity.getString(R.string.req_gps_provider_grant), new SettingsClickListener(mapViewerActivity, 1));
                return gpsSnackbar;
            default:
                ActivityMapViewerBinding binding2 = mapViewerActivity.binding;
                Snackbar permissionSnackbar = Snackbar.make((CoordinatorLayout) binding2.getRoot(), mapViewerActivity.getString(R.string.req_permission_location), Snackbar.LENGTH_LONG);
                permissionSnackbar.setAnimationMode(0);
                // Listener action 2 takes that listener's default branch, which opens this app's
                // details page in system settings.
                permissionSnackbar.setAction(mapViewerActivity.getString(R.string.req_permission_location_grant), new SettingsClickListener(mapViewerActivity, 2));
                return permissionSnackbar;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                return buildSnackbar();
            case 1:
                return buildSnackbar();
            default:
                // The URL is read from the activity's current intent each time invoke runs with
                // this value.
                return Uri.parse(this.activity.getIntent().getStringExtra("arg_geo_json_url"));
        }
    }
}
