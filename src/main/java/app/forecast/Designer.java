package app.forecast;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * The packing the settings sync uses for what it sends to the watch (the share-code and gzip
 * formats of ImageCodec).
 */
public final class Designer {
    private Designer() {
    }

    /** A setting's text packed as gzip in URL-safe Base64 (StringCodec's form). */
    public static String encodeString(String text) throws IOException {
        return ImageCodec.compress(text);
    }

    /** The share code of the given settings; encoded XORs it with the file key. */
    public static String buildShareCode(Context context, Map<String, ?> values, boolean encoded) {
        return ImageCodec.encodeSettings(context, values, encoded);
    }

    /** The gzip of the given bytes. */
    public static byte[] encodeBytes(byte[] data) throws IOException {
        return ImageCodec.compress(data);
    }
}
