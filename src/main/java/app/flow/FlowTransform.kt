package app.flow

import kotlinx.coroutines.flow.FlowCollector
import androidx.window.layout.DisplayFeature as Feature
import androidx.window.layout.FoldingFeature as FoldFeature
import androidx.window.layout.WindowLayoutInfo as LayoutInfo

class FlowTransform(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val transform: Any,
    @JvmField val mode: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            // A layout with no fold feature emits nothing, so downstream sees only fold changes.
            0 -> {
                // Forwards the first fold feature of the layout, if there is one
                val info = value as LayoutInfo
                val feature = (info.displayFeatures as Iterable<*>)
                    .firstOrNull { (it as Feature) is FoldFeature } as? FoldFeature ?: return
                upstream.emit(feature)
            }
            else -> {
                // Runs the action on the value, then passes the value on
                (transform as suspend (Any?) -> Any?).invoke(value)
                upstream.emit(value)
            }
        }
    }
}
