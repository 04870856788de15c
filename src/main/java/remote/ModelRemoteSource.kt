/*
 * Retrofit interface for the routes REST API. getCompactModels fetches only the list columns of
 * every route, and getModels fetches full rows filtered by uid. create builds a Gson-backed client
 * on the base URL from the default preferences, or from the bundled string resource when none is
 * set.
 */
package remote

import android.content.Context
import androidx.preference.PreferenceManager
import com.garvelor.app.caminsderonda.R
import com.garvelor.app.caminsderonda.remotesources.MyCompactModelNET
import com.garvelor.app.caminsderonda.remotesources.MyModelNET
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The routes table of the routes REST API. Filters take the API's operator form, e.g. "eq.<uid>".
 */
interface ModelRemoteSource {

    /**
     * select limits the returned columns, so each compact row carries only what the list shows.
     */
    @GET("routes?select=uid,type,title,location,length,duration,grade_ibp,cover")
    suspend fun getCompactModels(): Response<List<MyCompactModelNET>>

    /**
     * The uid argument is sent verbatim as the query value, so callers pass the operator form.
     */
    @GET("routes")
    suspend fun getModels(@Query("uid") uid: String): Response<List<MyModelNET>>

    companion object {
        /** Default SharedPreferences key of the API's base URL. */
        const val BASE_URL_KEY = "routes_base_url"

        /** Builds the source for the base URL set in the settings, or the default one. */
        @JvmStatic
        fun create(context: Context): ModelRemoteSource {
            // A missing key falls back to the string resource; Retrofit rejects a base URL that
            // does not end in a slash.
            val baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(BASE_URL_KEY, null) ?: context.getString(R.string.routes_base_url)
            // A new client is built on each call, so a changed base URL takes effect from the next
            // create.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ModelRemoteSource::class.java)
        }
    }
}
