package network;

import java.io.File;

import okhttp3.Cache;

/**
 * OkHttp's disk cache in a directory, up to 10 MiB.
 */
public final class HttpCache {
    public static final long MAX_SIZE = 10L * 1024 * 1024;
    public final Cache cache;

    public HttpCache(File directory) {
        this.cache = new Cache(directory, MAX_SIZE);
    }
}
