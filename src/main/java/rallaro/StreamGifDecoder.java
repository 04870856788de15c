/*
 * Glide decoder for InputStream sources. It claims streams whose header the parsers identify as
 * GIF, unless animation is disabled, and decodes by reading the whole stream into memory and
 * passing the bytes as a ByteBuffer to the wrapped ByteBufferGifDecoder.
 */
package rallaro;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayPool byteArrayPool;
    public final List parsers;
    public final ResourceDecoder streamDecoder;

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // When DISABLE_ANIMATION is set, handles answers false, leaving the stream to other
        // decoders.
        if (!(Boolean) options.get(GifOptions.DISABLE_ANIMATION)) {
            List parsers = this.parsers;
            // Header sniffing borrows buffers from byteArrayPool; any detected type other than GIF
            // is declined.
            if (ImageHeaderParserUtils.getType(parsers, inputStream, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF) {
                return true;
            }
        }
        return false;
    }

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder streamDecoder, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.streamDecoder = streamDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // Reads in 16 KiB chunks until read returns -1; the output buffer grows as needed, so the
        // whole GIF ends up in one array.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        Resource resource = null;
        byte[] data;
        try {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException iOException) {
            // Level 5 is Log.WARN. A read failure is only logged, data stays null and decode
            // returns a null resource rather than throwing.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", iOException);
            }
            data = null;
        }
        if (data != null) {
            // wrap shares the array without copying it.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            resource = this.streamDecoder.decode(byteBuffer, width, height, options);
        }
        return resource;
    }
}
