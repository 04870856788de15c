/*
 * Inflates fragment_first and requires its btn_action button. It keeps the resulting binding from
 * onCreateView until onDestroyView, and attaches an ActionClickListener to the button in
 * onViewCreated.
 */
package com.garvelor.app.caminsderonda.ui.dummies;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.b0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.garvelor.app.caminsderonda.R;

import kotlin.jvm.internal.Intrinsics;

import listener.ActionClickListener;

public final class FirstFragment extends Fragment {

    public static final int CLASS_INIT_MARKER = 0;
    /**
     * This is non-null only between onCreateView and onDestroyView. onViewCreated relies on it
     * being set by then.
     */
    public b0_2 binding;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ConstraintLayout constraintLayout;
        View inflate = inflater.inflate(R.layout.fragment_first, container, false);
        int i2 = R.id.btn_action;
        // If the button is absent, the else branch throws a NullPointerException naming the id
        // held in i2.
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_action);
        if (button != null) {

            binding = new b0_2((ConstraintLayout) inflate, 26, button);
            switch (26) {
                case 25:
                    constraintLayout = (ConstraintLayout) binding.r;
                    break;
                default:
                    constraintLayout = (ConstraintLayout) binding.r;
            }
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
            return constraintLayout;
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Log.d("FirstFragment", "onViewCreated: ");
        ((Button) binding.s).setOnClickListener(new ActionClickListener());
    }

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        // Clearing binding stops the fragment from keeping references to views that have already
        // been destroyed. The next onCreateView builds a fresh binding.
        binding = null;
    }
}
