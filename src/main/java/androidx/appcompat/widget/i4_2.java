/*
 * Keeps objects in untyped fields set by one of two constructors. The long form stores its views
 * and kind as given. The short form keeps the client and form data in r and s, sets kind 0, leaves
 * t, u, w and x null, and fills v from a lambda over the two.
 */
package androidx.appcompat.widget;

import android.view.View;

/**
 * Holder of several views or parts. Kind 4 is the photo viewer's binding: r the root, s the app
 * bar, t the page indicator, u the root layout, v the safe area, w the toolbar, x the view pager.
 * The two-argument form holds the consent form's parts: r the consent client, s the form data.
 */
public final class i4_2 {

    public final Object r;

    public final Object s;

    public final Object t;

    public final Object u;

    public Object v;

    public final Object w;

    public final Object x;

    public final int kind;

    public i4_2(Object root, Object appBar, Object indicator, Object rootLayout, Object safeArea, Object toolbar,
                Object viewPager, int kind) {
        this.r = root;
        this.s = appBar;
        this.t = indicator;
        this.u = rootLayout;
        this.v = safeArea;
        this.w = toolbar;
        this.x = viewPager;
        this.kind = kind;
    }

    public i4_2(Object client, Object formData) {
        this.r = client;
        this.s = formData;
        this.t = null;
        this.u = null;
        this.w = null;
        this.x = null;
        this.kind = 0;
        // v provides the consent form built from the two.
        this.v = new p6.d0_2(() -> new p6.i_2((p6.c_2) client, (p6.l_2) formData));
    }

    /**
     * Casts r without a check; in the seven-view form r is the root, so this returns the layout's
     * root view.
     */
    public final View b() {
        return (View) r;
    }
}
