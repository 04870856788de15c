/*
 * Wraps Coil's singleton image loader for the context, creating a new Loader object on each call.
 */
package imageloading;

import android.content.Context;

import coil.Coil;

import imageloader.Loader;

public final class Loaders {

    private Loaders() {}

    /**
     * The application's shared image loader.
     */
    public static Loader of(Context context) {
        return new Loader(Coil.imageLoader(context));
    }
}
