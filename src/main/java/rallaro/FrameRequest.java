/*
 * Glide target for one frame load: when the decoded bitmap arrives it is kept in bitmap and this
 * request is posted to handler as message what 1, due at targetTime, and a cleared load drops the
 * bitmap again.
 */
package rallaro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of one frame load: when the frame is decoded it is kept here and posted to the loader's
 * handler as what 1, due at targetTime.
 */
public final class FrameRequest extends CustomTarget<Bitmap> {
    public final Handler handler;
    public final int frameIndex;
    public final long targetTime;
    public Bitmap bitmap;

    public FrameRequest(Handler handler, int frameIndex, long targetTime) {
        this.handler = handler;
        this.frameIndex = frameIndex;
        this.targetTime = targetTime;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.bitmap = resource;
        // sendMessageAtTime measures targetTime on the uptime clock, and a time already past is
        // delivered at once; the message's obj is this request, so the receiver reads bitmap and
        // frameIndex from it.
        this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.targetTime);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Glide may reuse the bitmap once the load is cleared, so no reference to it is kept past
        // this call.
        this.bitmap = null;
    }
}
