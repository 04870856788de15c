// Stand-in for the Google Mobile Ads banner view (play-services-ads is not served). It shows a
// plain box with the word "Ad" once a load is asked for and fetches nothing. Besides the public
// names MainActivity calls it carries the shrunk names DetailActivity calls: b = loadAd,
// a = destroy, c = pause, d = resume.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final TextView box;
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        box.setVisibility(View.GONE);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdUnitId(String adUnitId) {
        // Replaceable here; the library's AdView throws if an ad unit ID is already set.
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // Replaceable here; the library's AdView throws if a size is already set.
        this.adSize = adSize;
        box.setLayoutParams(new LayoutParams(adSize.getWidthInPixels(getContext()),
                adSize.getHeightInPixels(getContext()), Gravity.CENTER));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Shows the box in place of a fetched ad; a destroyed view loads nothing. */
    public void loadAd(AdRequest request) {
        if (destroyed) return;
        this.request = request;
        box.setVisibility(View.VISIBLE);
    }

    /** The request of the last load, or null before any. */
    public AdRequest getRequest() {
        return request;
    }

    public void pause() {
        // Only sets a flag; the library's AdView also pauses its ad processing.
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public final void b(h5.f_2 request) {
        loadAd(request);
    }

    public final void a() {
        destroy();
    }

    public final void c() {
        pause();
    }

    public final void d() {
        resume();
    }
}
