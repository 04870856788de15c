package apiclient;

import annotations.GET;
import annotations.Headers;
import annotations.Url;

import coroutines.Continuation;

import retrofit.Response;

public interface ApiService {

	/**
	 * The full request URL is passed on each call, and the body comes back as a String.
	 */
	@GET
	@Headers({"Content-Type: application/xml"})
	Object fetchXml(@Url
	String url, Continuation<? super Response<String>> continuation);
}
