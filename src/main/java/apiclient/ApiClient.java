package apiclient;

import android.content.Context;

import app.net.CacheControlInterceptor;

import app.repository.ApiClientFactory;

import com.google.android.gms.internal.ads.xf0;

import converter.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

import json.Gson;
import json.GsonBuilder;

import java.io.File;
import java.util.List;

import network.HttpCache;
import network.HttpClient;
import network.HttpClientBuilder;

import scalars.ScalarsConverterFactory;

/**
 * The service is built once per instance, and HTTP responses are cached on disk under http-cache
 * in the app cache directory.
 */
public final class ApiClient {
  public final ApiService apiService;

  public static final ApiClientFactory DEFAULT_RANGE = new ApiClientFactory(apiclient.ApiClientFactory.INSTANCE);

  public ApiClient(Context mainContext) {
    File cacheDir = new File(mainContext.getCacheDir(), "http-cache");
    HttpCache okHttpCache = new HttpCache(cacheDir);

      GsonBuilder gsonBuilder = new GsonBuilder();
      // Lenient parsing. Dates use a 24-hour pattern such as 2000-01-31 13:05:09.
      gsonBuilder.lenient = true;
      gsonBuilder.datePattern = "yyyy-MM-dd HH:mm:ss";
      Gson gson = gsonBuilder.create();

    HttpClientBuilder httpClient = new HttpClientBuilder();
    httpClient.cache = okHttpCache;
    httpClient.interceptors.add(new CacheControlInterceptor(0));
    HttpClient okHttpClient = new HttpClient(httpClient);

      xf0 retrofitBuilder = new xf0();
      retrofitBuilder.a("https://tracks-storage.example/storage/v1/object/public/tracks/");
      List converterFactories = (List) retrofitBuilder.u;
      // Order matters here: the scalars converter is added before Gson so String bodies, as
      // returned by fetchXml, are taken as raw text instead of parsed as JSON.
      converterFactories.add(new ScalarsConverterFactory());
      converterFactories.add(new GsonConverterFactory(gson));
      retrofitBuilder.s = okHttpClient;

      Object service = retrofitBuilder.b().create(ApiService.class);
      Intrinsics.checkNotNullExpressionValue(service, "retrofit().create(APIService::class.java)");
      this.apiService = (ApiService) service;
  }

}
