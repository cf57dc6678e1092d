/*
 * Declares two memory options with fixed keys. DISABLE_ANIMATION defaults to false and is checked
 * by StreamGifDecoder. DECODE_FORMAT defaults to DecodeFormat.o.
 */
package gif;

import app.options.DecodeFormat;
import app.options.Option;

public final class GifOptions {
    public static final Option<Boolean> DISABLE_ANIMATION;
    public static final Option<DecodeFormat> DECODE_FORMAT;

    static {
        DISABLE_ANIMATION = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
        DECODE_FORMAT = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.o);
    }

}
