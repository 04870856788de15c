/*
 * Builds the app's HTTP stack and exposes it as an ApiService. The constructor sets up a 10 MiB
 * OkHttp disk cache in an "http-cache" folder under the context's cache directory, a lenient Gson
 * and a fixed base URL, then asks Retrofit for the service. HOLDER is given
 * ApiClientFactory.INSTANCE, whose invoke builds an ApiClient from a Context.
 */
package apiclient;

import android.content.Context;

import app.net.CacheControlInterceptor;

import app.repository.SingletonHolder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClient {
  /** The disk cache's size: 10 MiB. */
  private static final long CACHE_SIZE = 10L * 1024 * 1024;

  public final ApiService apiService;

  public static final SingletonHolder HOLDER = new SingletonHolder(ApiClientFactory.INSTANCE);

  public ApiClient(Context mainContext) {
    File cacheDir = new File(mainContext.getCacheDir(), "http-cache");
    Cache okHttpCache = new Cache(cacheDir, CACHE_SIZE);

      GsonBuilder gsonBuilder = new GsonBuilder();
      // Lenient mode lets Gson accept loosely formed JSON that strict parsing would reject.
      gsonBuilder.setLenient();
      gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
      Gson gson = gsonBuilder.create();

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.cache(okHttpCache);
    httpClient.interceptors().add(new CacheControlInterceptor(0));
    OkHttpClient okHttpClient = httpClient.build();

      Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
      retrofitBuilder.baseUrl("https://tracks-storage.example/storage/v1/object/public/tracks/");
      // Retrofit tries converter factories in list order, so the scalars converter is added first
      // and handles String bodies such as fetchXml's Response<String> before Gson gets a chance.
      List converterFactories = retrofitBuilder.converterFactories();
      converterFactories.add(ScalarsConverterFactory.create());
      converterFactories.add(GsonConverterFactory.create(gson));
      retrofitBuilder.client(okHttpClient);

      Object service = retrofitBuilder.build().create(ApiService.class);
      // Throws NullPointerException if create returned null.
      Intrinsics.checkNotNullExpressionValue(service, "retrofit().create(APIService::class.java)");
      this.apiService = (ApiService) service;
  }

}
