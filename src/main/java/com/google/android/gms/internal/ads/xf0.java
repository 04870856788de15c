package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import network.HttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The Retrofit builder under the names ApiClient uses: a sets the base URL, u holds the converter
 * factories in order, s the HTTP client, and b builds the real Retrofit.
 */
public final class xf0 {
    public final ArrayList<Converter.Factory> u = new ArrayList<>();
    public HttpClient s;
    private String baseUrl;

    public xf0 a(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public Retrofit b() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
        for (Converter.Factory factory : u) {
            builder.addConverterFactory(factory);
        }
        if (s != null) {
            builder.client(s.client);
        }
        return builder.build();
    }
}
