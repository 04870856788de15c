/*
 * Base Glide resource that holds a non-null drawable and hands out copies that share its constant
 * state.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResource implements Resource, Initializable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A drawable with a constant state yields a new instance on each call. Without one, the
        // same drawable is returned every time.
        return constantState == null ? drawable : constantState.newDrawable();
    }
}
