/*
 * Casts every value to FoldingFeature, so the chain must emit only those; anything else throws
 * ClassCastException in emit.
 */
package app.flow

import androidx.window.layout.FoldingFeature
import kotlinx.coroutines.flow.FlowCollector

// Hands each fold feature that reaches the end of the chain to the repository's listener.
class StateCollector(@JvmField val repository: LayoutInfoSource) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = repository.onFoldChanged(value as FoldingFeature)
}
