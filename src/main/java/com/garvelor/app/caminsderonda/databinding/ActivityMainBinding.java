/*
 * inflate builds activity_main with no parent and passes the root to bind. bind looks up the
 * bottom navigation, the included content_main and the toolbar in that order, and binds
 * content_main through ContentMainBinding.
 */
package com.garvelor.app.caminsderonda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvelor.app.caminsderonda.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of activity_main, as the build would generate it.
 */
public final class ActivityMainBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final BottomNavigationView bottomNavView;
    public final ContentMainBinding contentMain;
    public final MaterialToolbar toolbar;

    private ActivityMainBinding(LinearLayout rootView, BottomNavigationView bottomNavView,
                                ContentMainBinding contentMain, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavView = bottomNavView;
        this.contentMain = contentMain;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes produce no layout params; the caller
     * attaches the root, for example through setContentView.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        // id is updated before each lookup, so at the first null it still names the missing view,
        // and later views are not searched.
        int id = R.id.bottom_nav_view;
        BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavView != null) {
            id = R.id.content_main;
            View contentMain = ViewBindings.findChildViewById(rootView, id);
            if (contentMain != null) {
                // If content_main lacks its own children, ContentMainBinding.bind throws first and
                // names that inner id.
                ContentMainBinding contentMainBinding = ContentMainBinding.bind(contentMain);
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The cast throws ClassCastException unless the root is a LinearLayout.
                    return new ActivityMainBinding((LinearLayout) rootView, bottomNavView,
                            contentMainBinding, toolbar);
                }
            }
        }
        // Example: a missing toolbar gives "Missing required view with ID: " plus the toolbar's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
