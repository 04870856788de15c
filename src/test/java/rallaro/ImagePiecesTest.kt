/*
 * Robolectric tests, with native graphics, of image pieces built on Glide: a GIF stream decoder, a
 * frame loader driving an animated drawable, drawable resources, an animated-image decoder and a
 * connection supervisor with its timeout handler. Each test gets a Glide set up around the shared
 * LruBitmapPool, so frames released on recycle can be pulled back out of it. tearDown resets Glide
 * after every test. loader, deliverNext and waitFor drive frame timing on the paused main looper,
 * and webp and animate build WebP bytes in memory.
 */
package rallaro

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import androidx.appcompat.widget.b0_2
import app.image.AnimatedImageDecoder
import app.image.BitmapDrawableResource
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifOptions
import connection.ConnectionKey
import connection.ConnectionSupervisor
import connection.ServiceConnectionRecord
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import timeout.TimeoutManager
import timeout.TimeoutRecord

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePiecesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * 1 shl 20 is 1,048,576 bytes, far more than the 1x1 frames need, so nothing recycled here is
     * evicted.
     */
    private val pool = LruBitmapPool(1 shl 20)
    /**
     * JUnit creates a new instance per test, so this initialiser runs once per test. Glide.get
     * then returns the instance built around this pool.
     */
    private val glide = Glide.init(app, GlideBuilder().setBitmapPool(pool)).let { Glide.get(app) }

    /**
     * Clearing the Glide singleton lets the next test's initialiser set Glide up again with its
     * own pool.
     */
    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun streamGifDecoderTakesGifsUnlessAnimationIsDisabled() {
        // The decoder and its inner ByteBufferGifDecoder share one copy of the registry's header
        // parsers.
        val parsers = ArrayList(glide.registry.imageHeaderParsers)
        val decoder = StreamGifDecoder(parsers, ByteBufferGifDecoder(app, parsers, pool, glide.arrayPool), glide.arrayPool)
        assertTrue(decoder.handles(ByteArrayInputStream(GIF), Options()))
        assertFalse(decoder.handles(ByteArrayInputStream(webp(Color.RED)), Options()))
        // A real GIF is refused once DISABLE_ANIMATION is set in the options.
        assertFalse(decoder.handles(ByteArrayInputStream(GIF), Options().set(GifOptions.DISABLE_ANIMATION, true)))
        // The 1x1 target matches the GIF, and both of its frames are counted.
        assertEquals(2, (decoder.decode(ByteArrayInputStream(GIF), 1, 1, Options())!!.get() as GifDrawable).frameCount)
    }

    @Test
    fun framesAdvanceWithTheirDelaysUntilTheLoopCount() {
        val loader = loader()
        val drawable = AnimatedDrawable(loader)
        // Attaching to a view gives the drawable a callback; without one it stops after the first
        // frame, as the next test shows.
        ImageView(app).setImageDrawable(drawable)
        // Stopping after two loops keeps the test finite.
        drawable.maxLoopCount = 2
        drawable.start()
        // The first frame shown is red, so the blue frame arrives after red's 50 ms. Once it
        // replaces red, the loader's firstFrame is dropped.
        val blue = deliverNext(loader, 50)
        assertEquals(Color.BLUE, blue.bitmap.getPixel(0, 0))
        assertNull(loader.firstFrame)
        // Red comes back after blue's 100 ms, wrapping to frame 0.
        val red = deliverNext(loader, 100)
        assertEquals(Color.RED, red.bitmap.getPixel(0, 0))
        idle()
        assertNull(blue.bitmap) // the replaced frame is cleared through what 2
        assertTrue(drawable.isRunning)
        // After red's 50 ms again, the third frame shown brings the loop count to 2. Both the
        // drawable and the loader stop, so no further frame is requested.
        deliverNext(loader, 50)
        assertEquals(2, drawable.loopCount)
        assertFalse(drawable.isRunning || loader.isStarted)
    }

    @Test
    fun stoppedDrawablesGetTheirFrameOnRestart() {
        val loader = loader()
        val drawable = AnimatedDrawable(loader)
        // Started with no callback, the drawable shows one frame and then stops itself.
        drawable.start()
        deliverNext(loader, 50)
        assertFalse(drawable.isRunning) // no callback: nothing can draw it
        ImageView(app).setImageDrawable(drawable)
        drawable.start()
        val next = loader.nextRequest
        waitFor { next.bitmap != null }
        // A frame that finishes decoding while stopped is not shown, even after 100 ms of looper
        // time; it waits in pendingFrame.
        drawable.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertSame(next, loader.pendingFrame)
        drawable.start()
        // Restarting makes the pending frame current at once, without running the looper.
        assertSame(next, loader.currentFrame)
    }

    @Test
    fun drawableResourcesRecycleFramesAndBuffers() {
        val loader = loader()
        val first = loader.firstFrame
        val drawable = AnimatedDrawable(loader)
        ImageView(app).setImageDrawable(drawable)
        val resource = BitmapDrawableResource(drawable, 1)
        assertEquals(4 + loader.gifState.byteSize, resource.size)
        assertEquals(AnimatedDrawable::class.java, resource.resourceClass)
        drawable.start()
        val next = loader.nextRequest
        waitFor { next.bitmap != null }
        val decoded = next.bitmap
        // Recycling the resource recycles the drawable, clears the loader and stops it. After
        // idle, the decoded frame and the GIF data are released too.
        resource.recycle()
        idle()
        assertTrue(drawable.isRecycled && loader.isCleared && !drawable.isRunning)
        assertNull(next.bitmap)
        assertNull(loader.gifState.data)
        // pool.get hands back a pooled 1x1 ARGB_8888 bitmap when it has one. Taking two shows that
        // both the first frame and the decoded frame were returned to the pool.
        val pooled = List(2) { pool.get(1, 1, Bitmap.Config.ARGB_8888) }
        assertTrue(first in pooled && decoded in pooled)

        val image = BitmapDrawable(app.resources, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888))
        val still = BitmapDrawableResource(image, 0)
        // 100 × 50 pixels × 4 bytes for ARGB_8888 gives 20000.
        assertEquals(20000, still.size)
        assertEquals(BitmapDrawable::class.java, still.resourceClass)
        // A drawable with no bitmap still reports size 1, not 0.
        assertEquals(1, BitmapDrawableResource(ShapeDrawable(), 0).size)
        // get() returns a new drawable that shares the same bitmap.
        assertNotSame(image, still.get())
        assertSame(image.bitmap, (still.get() as BitmapDrawable).bitmap)
    }

    @Test
    fun animatedImageDecoderTakesAnimatedImagesOnly() {
        // The second argument of AnimatedImageDecoder selects the input each instance is tested
        // with: 0 for ByteBuffer, 1 for InputStream.
        val support = b0_2(glide.registry.imageHeaderParsers, 0, glide.arrayPool)
        val buffers = AnimatedImageDecoder(support, 0)
        val streams = AnimatedImageDecoder(support, 1)
        val still = webp(Color.RED)
        val animated = animate(still, webp(Color.BLUE))
        // Only the animated WebP is accepted; a still WebP is refused by both decoders.
        assertTrue(buffers.handles(ByteBuffer.wrap(animated), Options()))
        assertTrue(streams.handles(ByteArrayInputStream(animated), Options()))
        assertFalse(buffers.handles(ByteBuffer.wrap(still), Options()))
        assertFalse(streams.handles(ByteArrayInputStream(still), Options()))
        // An animated AVIF header (taken from API 31; these tests run on 35)
        assertTrue(buffers.handles(ByteBuffer.wrap(bytes(0, 0, 0, 12, 'f', 't', 'y', 'p', 'a', 'v', 'i', 's')), Options()))
        // Decoding through either input gives a platform AnimatedImageDrawable.
        assertTrue(buffers.decode(ByteBuffer.wrap(animated), 2, 2, Options())!!.get() is AnimatedImageDrawable)
        assertTrue(streams.decode(ByteArrayInputStream(animated), 2, 2, Options())!!.get() is AnimatedImageDrawable)
    }

    @Test
    fun supervisorReleasesIdleConnectionsTimesOutBindsAndCancelsRecords() {
        // The supervisor's handler runs on the main looper, so the queued messages take effect
        // only at idle().
        val supervisor = ConnectionSupervisor(app, Looper.getMainLooper())
        val idleKey = ConnectionKey(null, "org.example.idle")
        // The idle record is marked bound, so releasing it must unbind it.
        val idle = ServiceConnectionRecord(supervisor, idleKey).apply { bound = true }
        val bindingKey = ConnectionKey(null, "org.example.binding")
        val binding = ServiceConnectionRecord(supervisor, bindingKey).apply { state = 3 }
        val client = ServiceConnectionRecord(supervisor, null)
        binding.clients[client] = client
        supervisor.connections[idleKey] = idle
        supervisor.connections[bindingKey] = binding
        supervisor.handler.obtainMessage(0, bindingKey).sendToTarget() // kept: it has a client
        supervisor.handler.obtainMessage(0, idleKey).sendToTarget()
        // Message 1 on the binding key sets the client's componentName to the package with the
        // class "unknown".
        supervisor.handler.obtainMessage(1, bindingKey).sendToTarget()
        idle()
        // The idle record is unbound through the application, where the shadow records it, and is
        // removed from the map. The binding record stays because it has a client.
        assertFalse(idle.bound)
        assertTrue(idle in shadowOf(app).unboundServiceConnections)
        assertEquals(setOf(bindingKey), supervisor.connections.keys)
        assertEquals(ComponentName("org.example.binding", "unknown"), client.componentName)

        val manager = TimeoutManager()
        val dismissed = mutableListOf<String>()
        manager.current = TimeoutRecord { dismissed += "current $it" }
        manager.next = TimeoutRecord { dismissed += "next $it" }
        // Message 0 whose object is the manager's current or next record dismisses it with the 2
        // given here and returns true.
        val handler = SupervisorMessageHandler(2, manager)
        assertTrue(handler.handleMessage(Message.obtain(null, 0, manager.current)))
        assertTrue(handler.handleMessage(Message.obtain(null, 0, manager.next)))
        // A record the manager does not hold is still handled (true), but nothing is dismissed.
        assertTrue(handler.handleMessage(Message.obtain(null, 0, TimeoutRecord { dismissed += "old" })))
        // Any other what returns false and dismisses nothing, so the list ends with just two
        // entries.
        assertFalse(handler.handleMessage(Message.obtain(null, 1, manager.current)))
        assertEquals(listOf("current 2", "next 2"), dismissed)
    }

    private fun loader(): GifFrameLoader {
        val header = GifHeaderParser().setData(GIF).parseHeader()
        // A sample size of 1 decodes at full size.
        val decoder = StandardGifDecoder(GifBitmapProvider(pool, glide.arrayPool), header, ByteBuffer.wrap(GIF), 1)
        // advance() moves to frame 0 so that nextFrame yields the red first frame.
        decoder.advance()
        // The 1x1 target and CenterCrop match the GIF, so frames keep their size.
        return GifFrameLoader(glide, decoder, 1, 1, CenterCrop(), decoder.nextFrame)
    }

    // Waits for the next frame's decode; it must be shown only once its delay has passed.
    private fun deliverNext(loader: GifFrameLoader, delay: Long): FrameRequest {
        val next = loader.nextRequest
        waitFor { next.bitmap != null }
        // Example with delay 50: after 49 ms the old frame must still be current, and after 1 ms
        // more the new one must be.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1))
        assertNotSame(next, loader.currentFrame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertSame(next, loader.currentFrame)
        return next
    }

    private fun waitFor(condition: () -> Boolean) {
        // The limit is 10 s of wall-clock time, because decoding runs off the main thread.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            // Yielding lets the decode thread run between idles.
            Thread.yield()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun webp(color: Int): ByteArray {
        // Each call gives a 2x2 lossless WebP of one colour, the still input used by animate.
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, it) }.toByteArray()
    }

    // An animated 2x2 WebP whose frames (100 ms each) are the image chunks of still 2x2 WebPs.
    private fun animate(vararg stills: ByteArray): ByteArray {
        val body = ByteArrayOutputStream()
        body.writeBytes("WEBP".toByteArray())
        chunk(body, "VP8X", bytes(0x12, 0, 0, 0, 1, 0, 0, 1, 0, 0))
        chunk(body, "ANIM", ByteArray(6))
        for (still in stills) {
            val words = ByteBuffer.wrap(still).order(ByteOrder.LITTLE_ENDIAN)
            // Offset 12 skips the RIFF tag, the size and "WEBP". Precondition: the still must
            // contain a VP8L chunk, or getInt runs past the end and throws.
            var at = 12
            // Each skipped chunk takes 8 header bytes plus its size rounded up to even. Example:
            // size 13 becomes 14, so the next chunk starts 22 bytes later.
            while (words.getInt(at) != 0x4c385056) at += 8 + ((words.getInt(at + 4) + 1) and 1.inv()) // to "VP8L"
            val frame = ByteArrayOutputStream()
            frame.writeBytes(bytes(0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 100, 0, 0, 0))
            // The copy runs from the VP8L chunk header to the end of the still.
            frame.write(still, at, still.size - at)
            chunk(body, "ANMF", frame.toByteArray())
        }
        // The RIFF size written is the body's length, "WEBP" included.
        return ByteArrayOutputStream().also { chunk(it, "RIFF", body.toByteArray()) }.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, tag: String, data: ByteArray) {
        out.writeBytes(tag.toByteArray())
        // Chunk sizes are 4-byte little-endian, as getInt reads them back above.
        out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.size).array())
        out.writeBytes(data)
    }

    companion object {
        // A 1x1 GIF of two frames: red for 50 ms, then blue for 100 ms.
        val GIF = bytes('G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0, 0xFF, 0, 0, 0, 0, 0xFF,
            0x21, 0xF9, 4, 0, 5, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B)

        /**
         * A Char gives its character code and an Int its low byte, so 0xFF becomes -1. Any other
         * type throws ClassCastException.
         */
        fun bytes(vararg values: Any) = ByteArray(values.size) { (values[it] as? Char)?.code?.toByte() ?: (values[it] as Int).toByte() }
    }
}
