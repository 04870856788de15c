/*
 * Fetches the XML for a key through the repository's API service and parses it with MapXmlParser
 * inside GeoJsonParseTask on the IO dispatcher. It then emits exactly one ApiResult to the given
 * collector: SuccessResult with the GpxData, ErrorResult wrapping an HttpException for a non-2xx
 * response, or ErrorResult for any thrown exception.
 */
package app.location

import apiclient.ApiResult
import apiclient.ErrorResult
import apiclient.SuccessResult
import gpx.GpxData
import parsing.MapXmlParser
import retrofit2.HttpException
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class RemoteDataLoader(
    private val viewModel: MapViewModel,
    private val key: String,
) {

    suspend fun load(collector: FlowCollector<ApiResult>) {
        try {
            val response = viewModel.mapRepository.apiService.fetchXml(key)
            if (response.isSuccessful) {
                val xml: String? = response.body()
                // A null body passes null to ByteArrayInputStream, which throws. The catch below
                // then turns that into an ErrorResult.
                val stream: InputStream = ByteArrayInputStream(xml?.toByteArray())
                val result = withContext(Dispatchers.IO) {
                    GeoJsonParseTask(MapXmlParser(), stream as ByteArrayInputStream, null).invokeSuspend(Unit)
                }
                collector.emit(SuccessResult(result as GpxData))
            } else {
                collector.emit(ErrorResult(HttpException(response)))
            }
        } catch (e: Exception) {
            collector.emit(ErrorResult(e))
        }
    }
}
