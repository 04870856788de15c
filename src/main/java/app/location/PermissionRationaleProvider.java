package app.location;

import android.net.Uri;

import androidx.appcompat.widget.i4_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garvelor.app.caminsderonda.R;
import com.garvelor.mapviewer.MapViewerActivity;

import functions.Function0;
import lambdas.Lambda;
import snackbar.Snackbar;

/**
 * which 0 and 1 build snackbars; any other value returns the URL extra. Each invoke builds a new
 * snackbar.
 */
public final class PermissionRationaleProvider extends Lambda implements Function0 {
    public final int which;
    public final MapViewerActivity activity;

    public PermissionRationaleProvider(MapViewerActivity mapViewerActivity, int i) {
        this.which = i;
        super(0);
        this.activity = mapViewerActivity;
    }

    /**
     * Only which 0 gives the GPS snackbar, whose action opens location settings. Every other value
     * gives the permission snackbar, whose action opens app details.
     */
    public final Snackbar buildSnackbar() {
        int i = this.which;
        MapViewerActivity mapViewerActivity = this.activity;
        switch (i) {
            case 0:
                i4_2 binding = mapViewerActivity.viewBinding;
                Snackbar gpsSnackbar = Snackbar.make((CoordinatorLayout) binding.w, mapViewerActivity.getString(R.string.req_gps_provider));
                gpsSnackbar.view.setAnimationMode(0);
                gpsSnackbar.setAction(mapViewerActivity.getString(R.string.req_gps_provider_grant), new SettingsClickListener(mapViewerActivity, 1));
                return gpsSnackbar;
            default:
                i4_2 binding2 = mapViewerActivity.viewBinding;
                Snackbar permissionSnackbar = Snackbar.make((CoordinatorLayout) binding2.w, mapViewerActivity.getString(R.string.req_permission_location));
                permissionSnackbar.view.setAnimationMode(0);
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
                // The launching intent's arg_geo_json_url extra is read on every call.
                return Uri.parse(this.activity.getIntent().getStringExtra("arg_geo_json_url"));
        }
    }
}
