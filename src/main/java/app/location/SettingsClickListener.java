/*
 * Click handler whose action, fixed at construction, chooses one of three effects on the activity.
 * 0 sets zoomPending and centers on the user's location, 1 opens location source settings, and any
 * other value opens this app's details page in system settings.
 */
package app.location;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvelor.mapviewer.MapViewerActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final MapViewerActivity activity;

    public SettingsClickListener(MapViewerActivity mapViewerActivity, int i) {
        this.action = i;
        this.activity = mapViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = MapViewerActivity.$stable;
                MapViewerActivity mapViewerActivity = this.activity;
                mapViewerActivity.zoomPending = true;
                mapViewerActivity.centerOnMyLocation();
                break;
            case 1:
                MapViewerActivity mapViewerActivity2 = this.activity;
                int i2 = MapViewerActivity.$stable;
                mapViewerActivity2.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            default:
                MapViewerActivity mapViewerActivity3 = this.activity;
                int i3 = MapViewerActivity.$stable;
                // The package: URI names this app, so settings opens this app's own details page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mapViewerActivity3.getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                mapViewerActivity3.startActivity(intent);
                break;
        }
    }
}
