package app.location

import apiclient.ApiResult
import apiclient.ErrorResult
import apiclient.SuccessResult
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.scheduler.c0_2

internal class RemoteDataLoader(
    private val viewModel: MapViewModel,
    private val key: String,
) {

    suspend fun load(collector: FlowCollector<ApiResult>) {
        try {
            val response = viewModel.mapRepository.apiService.fetchXml(key)
            if (response.a()) {
                val xml: String? = response.b as String?
                val stream: InputStream = ByteArrayInputStream(xml?.toByteArray())
                val result = withContext(c0_2.b) {
                    GeoJsonParseTask(ka.a_2(), stream).parse()
                }
                collector.emit(SuccessResult(result as FeatureCollection))
            } else {
                // An unsuccessful response is emitted as a result rather than thrown.
                collector.emit(ErrorResult(ka.m_2(response)))
            }
        } catch (e: Exception) {
            // Any exception from the request or parsing is emitted as an ErrorResult instead of
            // propagating.
            collector.emit(ErrorResult(e))
        }
    }
}
