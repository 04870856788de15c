/*
 * Fetches models from the remote source and wraps them as result objects: a successful response
 * body is mapped field by field into app model types and returned as a success, while a failed
 * response becomes an error holding an HTTP exception built from that response.
 */
package app.repository

import com.garvelor.app.caminsderonda.repositories.MyCompactModel
import com.garvelor.app.caminsderonda.repositories.MyModel
import consent.ui.ErrorResult
import consent.ui.Result as RemoteResult
import consent.ui.SuccessResult
import retrofit2.HttpException as HttpError
import remote.ModelRemoteSource

class ModelRepository(@JvmField val remoteSource: ModelRemoteSource) {

    suspend fun fetchCompactModels(): RemoteResult {
        val result = remoteSource.getCompactModels()
        if (result.isSuccessful) {
            // A null body gives null data, which is still wrapped as a success.
            val data = result.body()?.map {
                MyCompactModel(
                    it.uid,
                    it.type,
                    it.title,
                    it.location,
                    it.length,
                    it.duration,
                    it.gradeIBP,
                    it.cover,
                )
            }
            return SuccessResult(data)
        } else {
            return ErrorResult(HttpError(result))
        }
    }

    suspend fun fetchModel(id: String): RemoteResult {
        // The id is sent as an equality filter, so id 42 becomes "eq.42".
        val uid = "eq.$id"
        val result = remoteSource.getModels(uid)

        if (result.isSuccessful) {
            // Only the first match is kept: an empty list makes first() throw
            // NoSuchElementException, while a null body yields null data.
            val data = result.body()?.map {
                MyModel(
                    it.uid,
                    it.sku,
                    it.type,
                    it.title,
                    it.location,
                    it.lat,
                    it.lon,
                    it.length,
                    it.duration,
                    it.elevationGain,
                    it.gradeIBP,
                    it.cover,
                    it.photos,
                    it.trackUri,
                    it.description,
                    it.tips,
                    it.itinerary,
                    it.ctime,
                )
            }?.first()
            return SuccessResult(data)
        } else {
            return ErrorResult(HttpError(result))
        }
    }

    companion object {}
}
