/*
 * Sets a Cache-Control header on each outgoing request to steer OkHttp's response cache. Mode 0
 * checks the transports of the active network. With Wi-Fi, cellular, Bluetooth or Ethernet, the
 * request allows responses up to a day old. Otherwise it asks for cached data only, accepting
 * entries up to a day stale. Any other mode always sends the cache-only header.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garvelor.app.caminsderonda.MyApplication
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor(private val mode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        when (mode) {
            0 -> {
                val connectivityManager =
                    MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netWorkInfo = connectivityManager.activeNetwork
                // Null when there is no active network, which selects the cache-only header below.
                val actNetwork = netWorkInfo?.let { connectivityManager.getNetworkCapabilities(it) }
                return chain.proceed(
                    chain.request().newBuilder().apply {
                        // Seconds: 24 × 3600 = 86400, the same value that is hard-coded in the
                        // other branch.
                        val exception = 86400 //1 day
                        /*@formatter:off*/ header(
                            "Cache-Control",
                            if (actNetwork != null && (actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        || actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        || actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                        || actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                                    ) "public, max-age=$exception"
                            else "public, only-if-cached, max-stale=$exception"
                        )
                    }.build()
                )
            }

            else -> {
                val cacheControl = chain.request().newBuilder().apply {
                    // header() replaces any Cache-Control value already on the request rather than
                    // adding a second one.
                    header("Cache-Control", "public, only-if-cached, max-stale=86400")
                }.build()
                return chain.proceed(cacheControl)
            }
        }
    }
}
