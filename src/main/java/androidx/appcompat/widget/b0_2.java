/*
 * Stores its three arguments in final fields, so a binding is fixed once built; readers cast r and
 * s back to their view types.
 */
package androidx.appcompat.widget;

/**
 * Binding of a layout with one looked-up view: r is the root, s the view; kind names the layout
 * (26 fragment_first, 27 fragment_image_zoom).
 */
public final class b0_2 {

    public final Object r;

    public final int kind;

    public final Object s;

    public b0_2(Object r, int kind, Object s) {
        this.r = r;
        this.kind = kind;
        this.s = s;
    }
}
