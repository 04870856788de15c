package app.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.e_2;
import com.garvelor.app.caminsderonda.ui.detailroute.DetailActivity;
import com.garvelor.app.caminsderonda.ui.listroutes.ListFragment;
import com.garvelor.mapviewer.MapViewerActivity;
import com.garvelor.photoviewer.PhotoViewerActivity;

import bars.MessageBar;
import bars.TransientBar;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import routeitems.RouteListItem;
import routelist.RouteListAdapter;
import routesvm.RoutesViewModel;

/**
 * Shared click handler: kind picks the action and fixes what target and payload must be. A
 * mismatched pair only fails with ClassCastException at click time, not at construction.
 */
public final class DetailActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object payload;

    public final Object target;

    public DetailActionClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always builds the map action (kind 1), with the activity as target and the trail as payload.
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
                RouteListAdapter adapter = (RouteListAdapter) target;
                RouteListItem item = (RouteListItem) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.itemClickListener.onItemClick(item);
                return;
            }
            case 3: {
                ListFragment fragment = (ListFragment) target;
                View button = (Button) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((RoutesViewModel) fragment.viewModelLazy.getValue()).refresh();
                // Disabled after the refresh starts so repeated taps cannot queue more refreshes.
                // Nothing here enables it again.
                button.setEnabled(false);
                return;
            }
            // Any kind other than 0 to 3 lands here and expects a MessageBar target and a listener
            // payload.
            default: {
                TransientBar bar = (MessageBar) target;
                View.OnClickListener listener = (View.OnClickListener) payload;
                // The wrapped listener runs before the bar is dismissed, so it still sees the bar
                // shown.
                listener.onClick(v);
                bar.dismiss(1);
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
        // The gallery always opens at the first asset, whatever was tapped.
        bundle.putInt("start_id", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static final void openMap(TrailItemUi trailItemUi, DetailActivity detailActivity) {
        Intrinsics.checkNotNullParameter(trailItemUi, "$item");
        Intrinsics.checkNotNullParameter(detailActivity, "this$0");
        Context context = detailActivity;
        Pair[] pairs = new Pair[1];
        // String.valueOf turns a null trackUri into the text "null" rather than leaving the extra
        // out.
        pairs[0] = new Pair("arg_geo_json_url", String.valueOf(trailItemUi.trackUri));
        Bundle bundle = e_2.a(pairs);
        Intent intent = new Intent(context, MapViewerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
