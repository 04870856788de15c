/*
 * Shows a fixed screen inflated from fragment_dev_mode, whose root is a FrameLayout, and pops a
 * short toast once the view exists. The binding lives only inside onCreateView, so the fragment
 * holds no view reference that would need clearing.
 */
package com.garvelor.app.devmode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bindings.DevModeBinding;

/**
 * A fragment containing a simple view.
 */
public final class DevModeFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.garvelor.app.caminsderonda.R.layout.fragment_dev_mode, container, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The binding is kept as a local, which is why onDestroyView has nothing to release.
        DevModeBinding binding = new DevModeBinding(17, (FrameLayout) view);
        FrameLayout root = (FrameLayout) binding.root;

        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // requireContext throws if the fragment is detached; onViewCreated runs while it is
        // attached.
        Toast.makeText(this.requireContext(),"Dev mode zone", Toast.LENGTH_SHORT).show();
    }

}
