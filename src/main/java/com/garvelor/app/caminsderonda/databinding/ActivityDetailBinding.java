/*
 * Stores eight objects as untyped final fields in constructor order, so every reader casts a field
 * to its view type, and casts u to the content binding.
 */
package com.garvelor.app.caminsderonda.databinding;

/**
 * View binding of activity_detail: q the root, r the app bar, s_2 the backdrop, t the collapsing
 * toolbar, u the content binding, v the map button, w the coordinator layout, x the toolbar.
 */
public final class ActivityDetailBinding {

    public final Object q;

    public final Object r;

    public final Object s_2;

    public final Object t;

    public final Object u;

    public final Object v;

    public final Object w;

    public final Object x;

    /**
     * Arguments go in order to q through x, and two swapped Objects still compile.
     */
    public ActivityDetailBinding(Object root, Object appBar, Object backdrop, Object collapsingToolbar,
                                 Object content, Object fab2, Object coordinatorLayout, Object toolbar) {
        this.q = root;
        this.r = appBar;
        this.s_2 = backdrop;
        this.t = collapsingToolbar;
        this.u = content;
        this.v = fab2;
        this.w = coordinatorLayout;
        this.x = toolbar;
    }
}
