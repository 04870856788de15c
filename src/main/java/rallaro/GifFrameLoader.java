/*
 * Plays a GIF one frame at a time through Glide. loadNextFrame advances the decoder and starts a
 * bitmap load into a FrameRequest, timed from the shown frame's delay. The main-thread handler
 * routes message 1 to onFrameReady, which publishes the frame to every registered
 * AnimatedDrawable, counts loops, releases the previous frame with message 2 and starts the next
 * load. isStarted, isLoadingFrame and pendingFrame gate this cycle, so at most one load runs at a
 * time.
 */
package rallaro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.util.Preconditions;

public final class GifFrameLoader {
    /**
     * Holds AnimatedDrawable entries; onFrameReady casts each one and invalidates it.
     */
    public final ArrayList callbacks;
    public final RequestManager requestManager;
    public final GifDecoder gifState;
    public final BitmapPool bitmapPool;
    public final Handler handler;
    public RequestBuilder requestBuilder;

    public boolean isStarted;

    public boolean isCleared;

    /**
     * Set when a load starts and cleared in onFrameReady, blocking a second concurrent load.
     */
    public boolean isLoadingFrame;

    /**
     * A frame that arrived while stopped; loadNextFrame delivers it before it decodes anything
     * new.
     */
    public FrameRequest pendingFrame;

    public FrameRequest nextRequest;

    /**
     * The frame on display; when it is replaced, the old one is sent as message 2 so its request
     * is cleared.
     */
    public FrameRequest currentFrame;

    /**
     * The initial bitmap, returned to bitmapPool once the first decoded frame takes over.
     */
    public Bitmap firstFrame;

    public int frameSize;

    public int frameWidth;

    public int frameHeight;

    public GifFrameLoader(Glide glide, StandardGifDecoder gifDecoder, int width, int height, BitmapTransformation transformation, Bitmap firstFrame) {
        this.callbacks = new ArrayList();
        RequestManager manager = Glide.with(glide.getContext());
        RequestManager builderManager = Glide.with(glide.getContext());
        RequestBuilder builder = builderManager.asBitmap();
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
        // Frames skip both disk and memory caches and use the animation pool, so each is decoded
        // fresh at the width by height override.
        RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).useAnimationPool(true).skipMemoryCache(true);

        builder = builder.apply(options.override(width, height));
        this.requestManager = manager;
        this.handler = new Handler(Looper.getMainLooper(), new SupervisorMessageHandler(0, this));
        this.bitmapPool = glide.getBitmapPool();
        this.requestBuilder = builder;
        this.gifState = gifDecoder;
        // Must run after requestBuilder is set, because it layers the transformation onto that
        // builder.
        setFrameTransformation(transformation, firstFrame);
    }

    public final void setFrameTransformation(Transformation transformation, Bitmap bitmap) {
        Preconditions.checkNotNull(transformation);
        Preconditions.checkNotNull(bitmap);
        this.firstFrame = bitmap;
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation));
        this.frameSize = Util.getBitmapByteSize(bitmap);
        this.frameWidth = bitmap.getWidth();
        this.frameHeight = bitmap.getHeight();
    }

    public final void loadNextFrame() {
        if (!isStarted) {
            return;
        }
        if (isLoadingFrame) {
            return;
        }
        FrameRequest pendingFrame = this.pendingFrame;
        if (pendingFrame != null) {
            this.pendingFrame = null;
            onFrameReady(pendingFrame);
            return;
        }
        this.isLoadingFrame = true;
        GifDecoder gifState = this.gifState;
        StandardGifDecoder decoder = (StandardGifDecoder) gifState;
        int frameCount = decoder.getFrameCount();
        int framePointer;
        int delay;
        // Delay comes from the frame shown before advancing. With 5 frames and index 2 it is
        // getDelay(2); an index of 5 or more gives -1, and no frames or index -1 give 0, so the
        // target time is now.
        if (frameCount > 0 && (framePointer = decoder.getCurrentFrameIndex()) >= 0) {
            delay = framePointer < frameCount ? decoder.getDelay(framePointer) : -1;
        } else {
            delay = 0;
        }
        long targetTime = SystemClock.uptimeMillis() + delay;
        decoder.advance();
        int frameIndex = decoder.getCurrentFrameIndex();
        this.nextRequest = new FrameRequest(this.handler, frameIndex, targetTime);
        RequestBuilder builder = this.requestBuilder;
        // load always gets the same decoder object, so a random signature gives each frame request
        // its own key and keeps Glide from reusing an earlier frame.
        ObjectKey signature = new ObjectKey(Math.random());
        builder.apply(new RequestOptions().signature(signature)).load(gifState).into(this.nextRequest);
    }

    public final void onFrameReady(FrameRequest frameRequest) {
        // Cleared first so the loadNextFrame call at the end is not blocked.
        this.isLoadingFrame = false;
        Handler handler = this.handler;
        int what = 2;
        // After clearing, the frame is released at once through message 2 and no further load
        // starts.
        if (this.isCleared) {
            handler.obtainMessage(what, frameRequest).sendToTarget();
            return;
        }
        boolean started = this.isStarted;
        if (!started) {
            // While stopped, the frame is parked and the cycle pauses until loadNextFrame runs
            // again.
            this.pendingFrame = frameRequest;
            return;
        }
        // A frame with no bitmap is not shown, but the next load still starts.
        if (frameRequest.bitmap != null) {
            if (this.firstFrame != null) {
                BitmapPool bitmapPool = this.bitmapPool;
                bitmapPool.put(this.firstFrame);
                this.firstFrame = null;
            }
            FrameRequest previousRequest = this.currentFrame;
            this.currentFrame = frameRequest;
            ArrayList callbacks = this.callbacks;
            for (int index = callbacks.size() - 1; index >= 0; index--) {
                AnimatedDrawable drawableRef = (AnimatedDrawable) callbacks.get(index);
                Drawable.Callback callback = drawableRef.getCallback();
                // Walk up to the outermost drawable's callback (usually the view).
                while (callback instanceof Drawable) {
                    callback = ((Drawable) callback).getCallback();
                }
                // If the callback chain ends in null, nothing can redraw the drawable, so it is
                // stopped.
                if (callback == null) {
                    drawableRef.stop();
                    drawableRef.invalidateSelf();
                } else {
                    drawableRef.invalidateSelf();
                    GifFrameLoader frameLoader = drawableRef.state.frameLoader;
                    FrameRequest currentFrame = frameLoader.currentFrame;
                    int frameIndex = -1;
                    if (currentFrame != null) {
                        frameIndex = currentFrame.frameIndex;
                    }
                    // Reaching the last index counts one loop; with 10 frames, index 9 adds one. A
                    // maxLoopCount of -1 never stops, and 3 stops once loopCount reaches 3.
                    if (frameIndex == frameLoader.gifState.getFrameCount() - 1) {
                        drawableRef.loopCount++;
                    }
                    int maxLoopCount = drawableRef.maxLoopCount;
                    if (maxLoopCount != -1 && drawableRef.loopCount >= maxLoopCount) {
                        drawableRef.stop();
                    }
                }
            }
            // The old frame is released only after the new one is current and the drawables have
            // been invalidated.
            if (previousRequest != null) {
                handler.obtainMessage(what, previousRequest).sendToTarget();
            }
        }
        loadNextFrame();
    }
}
