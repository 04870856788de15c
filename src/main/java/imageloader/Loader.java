/*
 * Wraps one Coil ImageLoader; enqueue hands back Coil's Disposable so that the caller can cancel
 * the request.
 */
package imageloader;

import coil.ImageLoader;
import coil.request.Disposable;
import coil.request.ImageRequest;

/**
 * The app's image loader; hands each request to Coil.
 */
public final class Loader {

    public final ImageLoader imageLoader;

    public Loader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public final Disposable enqueue(ImageRequest request) {
        return imageLoader.enqueue(request);
    }
}
