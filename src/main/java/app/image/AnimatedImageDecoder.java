/*
 * Glide decoder that accepts only animated WebP, plus animated AVIF on API 31 and later, and
 * passes accepted data to Glide's own animated image decoder. The int given at construction picks
 * the input form: 0 means the object is a ByteBuffer, and any other value means an InputStream.
 * Glide calls handles to sniff the header before decode runs. Both methods take the header parser
 * list from field r of the shared support object and the array pool from field s.
 */
package app.image;

import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.Resource;

public final class AnimatedImageDecoder implements ResourceDecoder {
    /**
     * 0 selects ByteBuffer input and any other value selects InputStream input, in both decode and
     * handles.
     */
    public final int sourceType;
    public final androidx.appcompat.widget.b0_2 decoderSupport;

    public AnimatedImageDecoder(androidx.appcompat.widget.b0_2 support, int i) {
        this.sourceType = i;
        this.decoderSupport = support;
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        switch (this.sourceType) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // The buffer goes straight to Glide's buffer-based animated decoder, and each call
                // builds a new decoder from the same list and pool.
                return com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder.byteBufferDecoder((List) decoderSupport.r, (ArrayPool) decoderSupport.s).decode(byteBuffer, width, height, options);
            default:
                // Stream input is first read fully into a ByteBuffer, so both branches end in the
                // same decoder and the whole encoded image is held in memory.
                ByteBuffer streamBuffer = ByteBufferUtil.fromStream((InputStream) obj);
                return com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder.byteBufferDecoder((List) decoderSupport.r, (ArrayPool) decoderSupport.s).decode(streamBuffer, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        boolean z = false;
        switch (this.sourceType) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                androidx.appcompat.widget.b0_2 support = this.decoderSupport;
                // Only the header is inspected here, so a static WebP or any other type leaves z
                // false.
                ImageHeaderParser.ImageType bufferType = ImageHeaderParserUtils.getType((List) support.r, byteBuffer);
                if (bufferType != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    // Animated AVIF is accepted only on API 31 or later. For example, an animated
                    // AVIF on API 30 returns false, while an animated WebP returns true on any API
                    // level.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (bufferType == ImageHeaderParser.ImageType.ANIMATED_AVIF) {
                            z = true;
                        }
                    }
                } else {
                    z = true;
                }
                break;
            default:
                InputStream inputStream = (InputStream) obj;
                androidx.appcompat.widget.b0_2 streamSupport = this.decoderSupport;
                List list = (List) streamSupport.r;
                // Unlike the buffer branch, the stream branch also passes the array pool to the
                // header lookup.
                ImageHeaderParser.ImageType streamType = ImageHeaderParserUtils.getType(list, inputStream, (ArrayPool) streamSupport.s);
                if (streamType != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (streamType == ImageHeaderParser.ImageType.ANIMATED_AVIF) {
                            z = true;
                        }
                    }
                } else {
                    z = true;
                }
                break;
        }
        return z;
    }
}
