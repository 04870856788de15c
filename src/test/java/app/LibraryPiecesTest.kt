/*
 * Robolectric tests for helper classes. They cover a task loop's queue order, growth and shutdown
 * counting, a generator sequence, an asynchronous main-looper handler, a view-tree walk, the
 * fold-state flow and a transforming flow. Loop, Fold and Cutout are small fakes, so each test can
 * drive these classes without a device or a real window.
 */
package app

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.window.layout.DisplayFeature
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import app.flow.ActivityCollectLambda
import app.flow.LayoutInfoSource
import app.flow.TransformFlow
import app.scheduler.TaskLoop
import app.sequence.GeneratorSequence
import app.ui.handler.createHandler
import app.view.ViewGroupTraversal
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import kotlin.coroutines.CoroutineContext

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryPiecesTest {
    /**
     * Fake loop: dispatch goes straight into the queue, the current thread counts as the loop's
     * own, and shutdown only counts its calls, so the test can check when it fires.
     */
    private class Loop : TaskLoop() {
        var shutdowns = 0
        override fun dispatch(context: CoroutineContext, block: Runnable) = enqueue(block)
        override fun getThread(): Thread = Thread.currentThread()
        override fun shutdown() { shutdowns++ }
    }

    /**
     * A data class whose only constructor property is state, so two folds with the same state are
     * equal; the fold test depends on that.
     */
    private data class Fold(override val state: FoldingFeature.State) : FoldingFeature {
        override val bounds = Rect()
        override val isSeparating = false
        override val occlusionType = FoldingFeature.OcclusionType.NONE
        override val orientation = FoldingFeature.Orientation.VERTICAL
    }

    /**
     * A display feature that is not a fold, for layouts the fold flow must skip.
     */
    private object Cutout : DisplayFeature { override val bounds = Rect() }

    @Test
    fun taskLoopRunsInOrderGrowsAndShutsDown() {
        val loop = Loop()
        val ran = mutableListOf<Int>()
        (0 until 10).forEach { i -> loop.enqueue { ran += i } }
        // Five tasks run, so 0 to 4 are done and 5 to 9 are still waiting.
        repeat(5) { loop.runOne() }
        // 35 waiting tasks, wrapped around the first 16 slots, before the queue doubles twice
        (10 until 40).forEach { i -> loop.enqueue { ran += i } }
        // runOne returns false once the queue is empty, which ends the drain.
        while (loop.runOne()) Unit
        // Tasks keep first-in, first-out order across the wraparound and both growths.
        assertEquals((0 until 40).toList(), ran)
        assertEquals(64, loop.queue!!.elements.size)

        assertSame(loop, loop.limitedParallelism(1))
        assertThrows(IllegalArgumentException::class.java) { loop.limitedParallelism(0) }

        // A use and its release with no shutdown requested leave shutdown uncalled.
        loop.acquireUseCount(true)
        loop.releaseUseCount()
        assertEquals(0, loop.shutdowns) // no shutdown was asked for
        loop.shutdownRequested = true
        loop.acquireUseCount(true)
        loop.acquireUseCount(true)
        loop.releaseUseCount()
        assertEquals(0, loop.shutdowns) // still in use
        // The last release after a request triggers exactly one shutdown.
        loop.releaseUseCount()
        assertEquals(1, loop.shutdowns)
    }

    @Test
    fun generatorSequenceEndsAtNull() {
        val sequence = GeneratorSequence({ 1 }, { if (it < 3) it + 1 else null })
        // The sequence starts at 1 and stops at the first null next value, so 3 is its last
        // element.
        assertEquals(listOf(1, 2, 3), sequence.toList())
        val iterator = sequence.iterator()
        repeat(3) { iterator.next() }
        // hasNext stays false when asked twice, and next then throws.
        assertFalse(iterator.hasNext())
        assertFalse(iterator.hasNext())
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
    }

    @Test
    fun asyncHandlerAndViewTraversal() {
        val handler = Looper.getMainLooper().createHandler()
        assertSame(Looper.getMainLooper(), handler.looper)
        val message = Message.obtain(handler)
        handler.sendMessage(message)
        // Messages sent through the created handler come out asynchronous, so this one reports
        // isAsynchronous as true.
        assertTrue(message.isAsynchronous)

        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context)
        val row = LinearLayout(context)
        val title = TextView(context)
        val footer = View(context)
        row.addView(title)
        root.addView(row)
        root.addView(footer)
        // The walk is pre-order, depth first: a parent comes before its children, so title comes
        // before the root's second child, footer, and a lone view yields only itself.
        assertEquals(listOf(root, row, title, footer), ViewGroupTraversal(root).toList())
        assertEquals(listOf(footer), ViewGroupTraversal(footer).toList())
    }

    @Test
    fun foldFlowForwardsEachNewFirstFold() {
        val flat = Fold(FoldingFeature.State.FLAT)
        val half = Fold(FoldingFeature.State.HALF_OPENED)
        val layouts = flowOf(
            WindowLayoutInfo(listOf(Cutout, flat)),
            WindowLayoutInfo(listOf(Fold(FoldingFeature.State.FLAT))),
            WindowLayoutInfo(emptyList()),
            WindowLayoutInfo(listOf(Cutout)),
            WindowLayoutInfo(listOf(half, flat)),
            WindowLayoutInfo(listOf(flat)),
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tracker = object : WindowInfoTracker {
            override fun windowLayoutInfo(activity: Activity) = layouts
        }
        val seen = mutableListOf<FoldingFeature>()
        // The collection runs on the test's blocking scope and returns once the finite flow ends.
        runBlocking { ActivityCollectLambda(LayoutInfoSource(tracker) { seen += it }, activity)(this) }
        // Traced: the first layout yields flat, and the second's equal fold is dropped. The empty
        // and cutout-only layouts hold no fold and yield nothing. From half and flat, the first
        // fold, half, is yielded, and the last layout yields flat again because it differs from
        // half.
        assertEquals(listOf(flat, half, flat), seen)
    }

    @Test
    fun transformFlowRunsTheActionThenPassesTheValueOn() {
        val events = mutableListOf<String>()
        val action: suspend (Any?) -> Unit = { events += "action $it" }
        runBlocking { TransformFlow(flowOf(1, 2), action, 1).collect { events += "collected $it" } }
        // For each value the action runs first and the downstream collector second.
        assertEquals(listOf("action 1", "collected 1", "action 2", "collected 2"), events)
    }
}
