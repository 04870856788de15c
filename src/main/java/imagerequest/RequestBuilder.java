/*
 * Collects image request settings in public fields, then build() copies them into a Coil
 * ImageRequest.Builder. Only crossfade has a chained setter; the other fields are assigned
 * directly before build() is called.
 */
package imagerequest;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.Lifecycle;

import coil.request.ImageRequest;
import coil.size.Scale;
import coil.size.SizeResolver;
import coil.target.Target;

/**
 * An image request under construction: the fields are its settings, build() makes the Coil
 * request. A null lifecycle, size resolver or a scale of 0 are resolved from the target; a
 * placeholder or error drawable wins over its resource id.
 */
public final class RequestBuilder {

    public final Context context;
    public Object data;
    public Target target;
    public Lifecycle lifecycle;
    public SizeResolver sizeResolver;
    public int scale;
    public int crossfadeMillis;
    public int placeholderRes;
    public Drawable placeholder;
    public int errorRes;
    public Drawable error;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public final RequestBuilder crossfade(int durationMillis) {
        this.crossfadeMillis = durationMillis;
        return this;
    }

    public final ImageRequest build() {
        ImageRequest.Builder builder = new ImageRequest.Builder(context).data(data).target(target)
                .crossfade(crossfadeMillis);
        if (lifecycle != null) {
            builder.lifecycle(lifecycle);
        }
        if (sizeResolver != null) {
            builder.size(sizeResolver);
        }
        // scale is one-based so that 0 can mean unset: 1 picks Scale.values()[0], 2 picks [1], and
        // so on. A value past the enum's size throws ArrayIndexOutOfBoundsException.
        if (scale != 0) {
            builder.scale(Scale.values()[scale - 1]);
        }
        // When no drawable is set, the resource id is passed even if it is 0, so every built
        // request carries both a placeholder and an error setting.
        if (placeholder != null) {
            builder.placeholder(placeholder);
        } else {
            builder.placeholder(placeholderRes);
        }
        if (error != null) {
            builder.error(error);
        } else {
            builder.error(errorRes);
        }
        return builder.build();
    }
}
