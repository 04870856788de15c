package app.flow

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker

// The window-layout repository ActivityCollectLambda reads: the tracker, and what to do with each new fold.
class LayoutInfoSource(
    @JvmField val tracker: WindowInfoTracker,
    @JvmField val onFoldChanged: (FoldingFeature) -> Unit,
)
