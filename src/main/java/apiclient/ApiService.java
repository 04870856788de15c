/*
 * Retrofit service with one GET whose full URL is passed per call; the Continuation parameter
 * makes it a suspending call yielding the body as a String.
 */
package apiclient;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface ApiService {

	@GET
	@Headers({"Content-Type: application/xml"})
	Object fetchXml(@Url
	String url, Continuation<? super Response<String>> continuation);
}
