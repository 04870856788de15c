/*
 * ViewPager2 page transformer that scales each page and fades it by its distance from the centre.
 */
package transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages leaving or entering the screen shrink and fade a little.
 */
public final class PhotoPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and ±1 one page away; the clamp holds pages farther
        // out at scale 0.85 and alpha 0.5. For example, 0.5 gives scale 0.925 and alpha 0.75.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
