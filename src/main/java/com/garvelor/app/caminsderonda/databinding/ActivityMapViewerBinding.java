/*
 * inflate builds activity_map_viewer with no parent and hands it to bind. bind looks up the
 * location button, the safe-area frame and the toolbar in that order, and wraps them with the root
 * in a binding whose fields never change. getRoot returns that root as a CoordinatorLayout.
 */
package com.garvelor.app.caminsderonda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvelor.app.caminsderonda.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of activity_map_viewer, as the build would generate it.
 */
public final class ActivityMapViewerBinding implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final FloatingActionButton fabMyLocation;
    public final FrameLayout safeArea;
    public final MaterialToolbar toolbar;

    private ActivityMapViewerBinding(CoordinatorLayout rootView, FloatingActionButton fabMyLocation,
                                     FrameLayout safeArea, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.fabMyLocation = fabMyLocation;
        this.safeArea = safeArea;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMapViewerBinding inflate(LayoutInflater inflater) {
        // Passing no parent means no layout params come from the XML root; whoever adds the root
        // supplies them.
        return bind(inflater.inflate(R.layout.activity_map_viewer, null, false));
    }

    public static ActivityMapViewerBinding bind(View rootView) {
        // Lookups stop at the first null, and because id is set before each one, the message names
        // that view. Example: if safe_area is missing, the toolbar is never searched.
        int id = R.id.fab_my_location;
        FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
        if (fabMyLocation != null) {
            id = R.id.safe_area;
            FrameLayout safeArea = ViewBindings.findChildViewById(rootView, id);
            if (safeArea != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // Throws ClassCastException if the XML root is anything but a
                    // CoordinatorLayout.
                    return new ActivityMapViewerBinding((CoordinatorLayout) rootView, fabMyLocation,
                            safeArea, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
