/*
 * Runs ActivityStateCollector while the activity is at least STARTED; repeatOnLifecycle cancels it
 * below STARTED and relaunches it on the next start.
 */
package app.location

import com.garvelor.mapviewer.MapViewerActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class LifecycleCollectorLauncher(private val activity: MapViewerActivity) {

    suspend fun launch() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { ActivityStateCollector(activity).run() }
    }
}
