package network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * OkHttp client settings under the names ApiClient uses: the cache and the application
 * interceptors, in order.
 */
public final class HttpClientBuilder {
    public HttpCache cache;
    public final List<Interceptor> interceptors = new ArrayList<>();
}
