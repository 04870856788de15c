/*
 * bind, the only factory, wraps an existing content_main view: it looks up the ad container and
 * then the navigation host, and stores both with the root. There is no inflate, so a parent
 * binding such as ActivityMainBinding calls it on an included view.
 */
package com.garvelor.app.caminsderonda.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvelor.app.caminsderonda.R;

/**
 * View binding of content_main, as the build would generate it.
 */
public final class ContentMainBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final FrameLayout adViewContainer;
    public final FragmentContainerView navHostFragment;

    private ContentMainBinding(LinearLayout rootView, FrameLayout adViewContainer,
                               FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.navHostFragment = navHostFragment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContentMainBinding bind(View rootView) {
        // id tracks the current lookup, so a missing nav_host_fragment is the name reported even
        // when the ad container was found.
        int id = R.id.ad_view_container;
        FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (adViewContainer != null) {
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment != null) {
                // The root must be a LinearLayout, or the cast throws.
                return new ContentMainBinding((LinearLayout) rootView, adViewContainer, navHostFragment);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
