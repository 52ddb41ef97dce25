package app.util;

import java.io.IOException;

import app.forecast.ImageCodec;

/** Text that the watch sends packed (gzip, URL-safe Base64), such as its battery and location JSON. */
public final class StringCodec {
    public static String encode(String text) throws IOException {
        return ImageCodec.compress(text);
    }

    public static String decode(String packed) throws IOException {
        return ImageCodec.decompress(packed);
    }
}
