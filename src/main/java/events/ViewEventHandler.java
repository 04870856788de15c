/*
 * Neither method checks kind: each casts target to the owner its event expects, so a handler must
 * receive only the event its kind names, or the cast throws ClassCastException.
 */
package events;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.garvelor.app.caminsderonda.R;
import com.garvelor.app.caminsderonda.repositories.MyCompactModel;
import com.garvelor.app.caminsderonda.ui.listroutes.ListFragment;
import com.garvelor.photoviewer.PhotoViewerActivity;

import routelist.RoutesAdapter;

/**
 * Screen event handler; kind picks the event and target is its owner: 2 a tap on a route of the
 * ListFragment's list, 4 the system bars of the PhotoViewerActivity shown or hidden.
 */
public final class ViewEventHandler implements RoutesAdapter.OnItemClickListener {

    public final int kind;

    public final Object target;

    public ViewEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2: opens the route's detail screen through the nav graph, with its uid as argument.
     */
    @Override
    public final void onItemClick(MyCompactModel item) {
        ListFragment fragment = (ListFragment) target;
        Bundle args = new Bundle();
        // The destination gets the route under the key "uid", and the navigation controller is
        // found from the fragment's own host.
        args.putString("uid", item.getUid());
        NavHostFragment.findNavController(fragment).navigate(R.id.detailActivity, args);
    }

    /**
     * Kind 4: the photo viewer's app bar follows the system bars.
     */
    public final void onSystemBarsVisibilityChanged(boolean visible) {
        // binding.s is the app bar; GONE rather than INVISIBLE means it takes no space while the
        // bars are hidden.
        PhotoViewerActivity activity = (PhotoViewerActivity) target;
        ((View) activity.binding.s).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
