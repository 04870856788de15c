/*
 * Routes clicks from several screens through one listener. The kind field picks the action, and
 * target and payload are cast to the types that action needs. Kind 0 opens the photo viewer and 1
 * opens the map viewer. Kind 2 forwards an item to a list adapter's listener, 3 refreshes a list
 * view model, and any other kind runs a snackbar action.
 */
package app.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.os.BundleKt;
import com.garvelor.app.caminsderonda.ui.detailroute.DetailActivity;
import com.garvelor.app.caminsderonda.ui.listroutes.ListFragment;
import com.garvelor.mapviewer.MapViewerActivity;
import com.garvelor.photoviewer.PhotoViewerActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.garvelor.app.caminsderonda.repositories.MyCompactModel;
import routelist.RoutesAdapter;
import model.ListViewModel;

public final class DetailActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object payload;

    public final Object target;

    /**
     * Target and payload must match the types that the chosen kind casts them to, or onClick
     * throws ClassCastException.
     */
    public DetailActionClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shortcut for kind 1 that wires a detail activity and its trail item to the map viewer.
     */
    public DetailActionClickListener(DetailActivity activity, TrailItemUi item) {
        this.kind = 1;
        this.payload = item;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                openGallery((DetailActivity) target, (String[]) payload);
                return;
            case 1:
                openMap((TrailItemUi) payload, (DetailActivity) target);
                return;
            case 2: {
                RoutesAdapter adapter = (RoutesAdapter) target;
                MyCompactModel item = (MyCompactModel) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Only forwards the clicked model to the adapter's item listener and does nothing
                // else.
                adapter.itemClickListener.onItemClick(item);
                return;
            }
            case 3: {
                ListFragment fragment = (ListFragment) target;
                View button = (Button) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((ListViewModel) fragment.viewModel.getValue()).refresh();
                // Disabling the button after the refresh call blocks repeat taps, and nothing in
                // this listener enables it again.
                button.setEnabled(false);
                return;
            }
            // Any kind other than 0 to 3 lands here and expects a Snackbar target and a listener
            // payload.
            default: {
                BaseTransientBottomBar bar = (Snackbar) target;
                View.OnClickListener listener = (View.OnClickListener) payload;
                // The wrapped action runs first, and the snackbar is dismissed only if that action
                // returns without throwing.
                listener.onClick(v);
                bar.dismiss();
                return;
            }
        }
    }

    private static void openGallery(DetailActivity detailActivity, String[] assets) {
        Context context = detailActivity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("assets", assets);
        // The gallery always opens at position 0 of the array passed under the assets key.
        bundle.putInt("start_id", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static final void openMap(TrailItemUi trailItemUi, DetailActivity detailActivity) {
        Intrinsics.checkNotNullParameter(trailItemUi, "$item");
        Intrinsics.checkNotNullParameter(detailActivity, "this$0");
        Context context = detailActivity;
        Pair[] pairs = new Pair[1];
        // String.valueOf turns a null trackUri into the text "null", so the map viewer always
        // receives a string value.
        pairs[0] = new Pair("arg_geo_json_url", String.valueOf(trailItemUi.trackUri));
        Bundle bundle = BundleKt.bundleOf(pairs);
        Intent intent = new Intent(context, MapViewerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
