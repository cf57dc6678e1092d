/*
 * Decodes GIFs from an InputStream. handles accepts the stream only when animation is not disabled
 * and the header parsers identify it as a GIF. decode reads the whole stream into memory in 16 KB
 * chunks, wraps the bytes in a ByteBuffer and hands them to the GifDecoderFactory. If reading
 * fails, it logs a warning when logging is enabled and returns null.
 */
package gif;

import android.util.Log;

import bitmaprecycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import engine.Resource;

import app.options.Option;
import app.options.Options;
import app.options.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayList parsers;
    public final GifDecoderFactory gifDecoderFactory;
    public final ArrayPool arrayPool;

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        Option<Boolean> DISABLE_ANIMATION = GifOptions.DISABLE_ANIMATION;
        // && short-circuits, so when animation is disabled the parsers never read the stream. Any
        // other image type is turned away as well.
        return !options.get(DISABLE_ANIMATION).booleanValue()
                && ImageHeaderParserUtils.getType(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        InputStream is = (InputStream) source;

        byte[] data;
        try {
            // 16384 bytes is both the starting capacity and the chunk size. The output stream
            // grows as needed, so a 50,000-byte GIF takes four reads before end of stream.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
            byte[] buffer = new byte[16384];

            while (true) {
                int read = is.read(buffer);
                // read returns -1 only at end of stream. Until then each chunk may be shorter than
                // the buffer, which is why only `read` bytes are written.
                if (read == -1) {
                    baos.flush();
                    data = baos.toByteArray();
                    break;
                }

                baos.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // 5 is Log.WARN; the warning is written only when that level is enabled for this tag.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            // Bytes read before the failure are discarded, and decode returns null.
            data = null;
        }

        Resource resource = null;
        if (data != null) {
            // ByteBuffer.wrap shares the array rather than copying it.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            resource = this.gifDecoderFactory.decode(byteBuffer, width, height, options);
        }


        return resource;
    }

    public StreamGifDecoder(ArrayList parsers, GifDecoderFactory gifDecoderFactory, ArrayPool arrayPool) {
        super();
        this.parsers = parsers;
        this.gifDecoderFactory = gifDecoderFactory;
        this.arrayPool = arrayPool;
    }
}
