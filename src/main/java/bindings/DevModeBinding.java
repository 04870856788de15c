/*
 * The constructor takes a FrameLayout but stores the root as Object, so readers cast it back; both
 * fields are final.
 */
package bindings;

import android.widget.FrameLayout;

/**
 * The dev-mode screen's view binding: its root FrameLayout. The kind tells the merged binding
 * classes apart (17 is this one).
 */
public final class DevModeBinding {

    public final int kind;
    public final Object root;

    public DevModeBinding(int kind, FrameLayout root) {
        this.kind = kind;
        this.root = root;
    }
}
