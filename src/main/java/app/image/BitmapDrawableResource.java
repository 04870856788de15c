/*
 * Glide resource wrapper whose kind, fixed at construction, chooses between two behaviours: kind 0
 * treats the drawable as an ordinary drawable, and other kinds treat it as an AnimatedDrawable.
 * The kind drives every override: how the bitmap is warmed up before drawing, how the byte size is
 * counted, which class is reported, and whether recycle tears down the frame loader.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import rallaro.AnimatedDrawable;
import rallaro.FrameRequest;
import rallaro.GifFrameLoader;

public final class BitmapDrawableResource extends DrawableResource {
    public final int kind;

    public BitmapDrawableResource(Drawable drawable, int i) {
        super(drawable);
        this.kind = i;
    }

    @Override
    public final void initialize() {
        // Kind 1 assumes an AnimatedDrawable and warms its first frame directly. Other kinds check
        // the type first, so a drawable that is neither a BitmapDrawable nor an AnimatedDrawable
        // is left alone.
        switch (this.kind) {
            case 1:
                ((AnimatedDrawable) this.drawable).state.frameLoader.firstFrame.prepareToDraw();
                break;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof AnimatedDrawable) {
                    ((AnimatedDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
                }
                break;
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                // The size is estimated at 4 bytes per pixel, so 100 by 50 gives 20000. Drawables
                // without an intrinsic size report -1, which turns the product negative, and the
                // floor of 1 keeps the size positive.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
            default:
                GifFrameLoader gifFrameLoader = ((AnimatedDrawable) this.drawable).state.frameLoader;
                // The animated size is the frame loader's frame size plus the byte size reported
                // by its gif state.
                return gifFrameLoader.frameSize + gifFrameLoader.gifState.getByteSize();
        }
    }

    @Override
    public final Class getResourceClass() {
        int i = this.kind;
        Drawable drawable = this.drawable;
        switch (i) {
            case 0:
                // Kind 0 reports the drawable's runtime class, so a BitmapDrawable is reported as
                // BitmapDrawable.
                return drawable.getClass();
            default:
                return AnimatedDrawable.class;
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // Plain drawables have nothing to release here.
                break;
            default:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.drawable;
                // The animation is stopped and marked recycled before the loader's resources are
                // torn down.
                animatedDrawable.stop();
                animatedDrawable.isRecycled = true;
                GifFrameLoader gifFrameLoader = animatedDrawable.state.frameLoader;
                gifFrameLoader.callbacks.clear();
                Bitmap bitmap = gifFrameLoader.firstFrame;
                if (bitmap != null) {
                    // The first frame goes back to the bitmap pool, and the field is nulled so the
                    // same bitmap is not handed back twice.
                    gifFrameLoader.bitmapPool.put(bitmap);
                    gifFrameLoader.firstFrame = null;
                }
                gifFrameLoader.isStarted = false;
                FrameRequest frameRequest = gifFrameLoader.currentFrame;
                RequestManager requestManager = gifFrameLoader.requestManager;
                // Each of the three frame requests is cleared through the request manager and then
                // nulled.
                if (frameRequest != null) {
                    requestManager.clear(frameRequest);
                    gifFrameLoader.currentFrame = null;
                }
                FrameRequest frameRequest2 = gifFrameLoader.nextRequest;
                if (frameRequest2 != null) {
                    requestManager.clear(frameRequest2);
                    gifFrameLoader.nextRequest = null;
                }
                FrameRequest frameRequest3 = gifFrameLoader.pendingFrame;
                if (frameRequest3 != null) {
                    requestManager.clear(frameRequest3);
                    gifFrameLoader.pendingFrame = null;
                }
                gifFrameLoader.gifState.clear();
                // The gif state is cleared, and the loader is flagged as cleared only after every
                // request has been released.
                gifFrameLoader.isCleared = true;
                break;
        }
    }
}
