package network;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The OkHttpClient built from a HttpClientBuilder.
 */
public final class HttpClient {
    public final OkHttpClient client;

    public HttpClient(HttpClientBuilder settings) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (settings.cache != null) {
            builder.cache(settings.cache.cache);
        }
        for (Interceptor interceptor : settings.interceptors) {
            builder.addInterceptor(interceptor);
        }
        this.client = builder.build();
    }
}
