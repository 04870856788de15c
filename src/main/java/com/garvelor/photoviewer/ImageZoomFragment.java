/*
 * Displays a single zoomable image in a BigImageView that is also the layout root, loading it from
 * the URI string in the "image" argument. The binding is created in onCreateView, read in
 * onViewCreated and cleared in onDestroyView. PhotoViewerActivity creates one of these per page
 * and sets that argument for each.
 */
package com.garvelor.photoviewer;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.b0_2;
import androidx.fragment.app.Fragment;

import com.github.piasy.biv.view.BigImageView;

public final class ImageZoomFragment extends Fragment {

    public b0_2 binding;

    public ImageZoomFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.garvelor.app.caminsderonda.R.layout.fragment_image_zoom, container, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        BigImageView imageView = (BigImageView) view;
        this.binding = new b0_2(imageView, 27, imageView);

        BigImageView root = (BigImageView) this.binding.r;
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view, since the fragment can outlive it.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        BaseBundle arguments = this.getArguments();
        // If there are no arguments or no "image" key, this is null, so callers must always supply
        // the argument before the view is created.
        final String dataSource = arguments != null ? arguments.getString("image", (String)null) : null;
        BigImageView bigImageView = (BigImageView) this.binding.s;
        bigImageView.showImage(Uri.parse(dataSource));
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

}
