/*
 * A Drawable and Animatable over a shared GifFrameLoader. start registers this drawable among the
 * loader's callbacks and starts frame loading; stop removes it and marks the loader stopped once
 * no drawable remains. draw scales the current frame, or the first frame before any arrives, into
 * the bounds. Drawables made from the constant state share the same loader.
 */
package rallaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable showing the frames of a GifFrameLoader: it draws the loader's current frame (the
 * first frame until one arrives) and is invalidated by the loader for each new one.
 */
public final class AnimatedDrawable extends Drawable implements Animatable {
    public final State state;
    /**
     * FILTER_BITMAP_FLAG smooths the frame when the bounds differ from its size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean isRunning;
    public boolean isRecycled;
    public int loopCount;
    /** -1 loops forever. */
    public int maxLoopCount = -1;

    public AnimatedDrawable(GifFrameLoader frameLoader) {
        this(new State(frameLoader));
    }

    AnimatedDrawable(State state) {
        this.state = state;
    }

    @Override
    public final void start() {
        this.isRunning = true;
        this.loopCount = 0;
        GifFrameLoader frameLoader = this.state.frameLoader;
        // The contains check keeps a repeated start from registering this drawable twice.
        if (!frameLoader.callbacks.contains(this)) {
            frameLoader.callbacks.add(this);
        }
        // Only the first drawable to start begins loading; later ones join the frames already
        // being loaded.
        if (!frameLoader.isStarted) {
            frameLoader.isStarted = true;
            frameLoader.isCleared = false;
            frameLoader.loadNextFrame();
        }
    }

    @Override
    public final void stop() {
        this.isRunning = false;
        GifFrameLoader frameLoader = this.state.frameLoader;
        frameLoader.callbacks.remove(this);
        // The loader is marked stopped only when the last drawable has left, so the others keep it
        // going.
        if (frameLoader.callbacks.isEmpty()) {
            frameLoader.isStarted = false;
        }
    }

    @Override
    public final boolean isRunning() {
        return this.isRunning;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.isRecycled) {
            return;
        }
        GifFrameLoader frameLoader = this.state.frameLoader;
        // If both the current and the first frame are null, nothing is drawn.
        Bitmap bitmap = frameLoader.currentFrame != null ? frameLoader.currentFrame.bitmap : frameLoader.firstFrame;
        if (bitmap != null) {
            // A null source rect draws the whole bitmap, stretched to the bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), this.paint);
        }
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.state.frameLoader.frameWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.state.frameLoader.frameHeight;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final ConstantState getConstantState() {
        return this.state;
    }

    public static final class State extends ConstantState {
        public final GifFrameLoader frameLoader;

        public State(GifFrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }

        @Override
        public final Drawable newDrawable() {
            // New drawables share this state and so the same frame loader, each with its own paint
            // and running flag.
            return new AnimatedDrawable(this);
        }

        @Override
        public final int getChangingConfigurations() {
            // 0 means no configuration change affects this state.
            return 0;
        }
    }
}
