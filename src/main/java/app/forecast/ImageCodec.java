package app.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import watchface.settings.WatchSetting;

/**
 * Codecs of the app's files: settings maps as preference XML (a preset file) or as a share code
 * (the watch face settings in a fixed binary layout, gzipped, in URL-safe Base64), gzip and XOR of
 * raw bytes, Base64 images and stream reading.
 */
public final class ImageCodec {
    /** The XOR key of preset, part and share-code files. */
    public static final String FILE_KEY = "RT2rHFPNAHUMVqSK8AVU";
    /** Base64 flags of the codes: URL_SAFE | NO_WRAP | NO_PADDING. */
    public static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * How a share code stores each watch face setting, in WatchSetting declaration order: o a
     * boolean byte (1 true, 0 false, -1 unset), b an unsigned byte, i a 4-byte int (colours, and
     * sizes as a fraction of Integer.MAX_VALUE), f a 4-byte float, s a 4-byte length and UTF-8 text.
     */
    static final String SETTING_TYPES =
            "boooobibbooiibbooiiooooobiibibiiiiiiiiibbbooooobibbibbibbibb"
            + "ibbibbioooboobbbbbobbobbbbbboobbiiibbbooiiibbiobboiiiiiiiiii"
            + "ibbiibibbiibibbiibibbiibobbbiiiiiiiibbbiiiiiiiiiiiiiiiiiooii"
            + "ooobbiiiiiiiiiiibbiiiiiiiiiibooiiiooiiiooiiiooiiioooiiisssss"
            + "fffffssssssboiiiiiiiiiiiiiiiiiiiiiibbbbssssssssssssffsssssss"
            + "ssffffffssissoio";

    /** A byte buffer whose array can be read without a copy. */
    public static final class ImageCodecConfig extends ByteArrayOutputStream {
        public ImageCodecConfig() {
            super();
        }

        public byte[] getBuffer() {
            return buf;
        }
    }

    private ImageCodec() {
    }

    // ---- bytes

    /** XORs the data with the key, repeated, in place. */
    public static void xorInPlace(byte[] data, byte[] key) {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ key[i % key.length]);
        }
    }

    /** The data XORed with the key, as a new array. */
    public static byte[] transform(byte[] data, byte[] key) {
        byte[] copy = data.clone();
        xorInPlace(copy, key);
        return copy;
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    /** Gzip of the text's UTF-8 bytes, as URL-safe Base64. */
    public static String compress(String text) throws IOException {
        return Base64.encodeToString(compress(text.getBytes(StandardCharsets.UTF_8)), BASE64_FLAGS);
    }

    public static String decompress(String encoded) throws IOException {
        ImageCodecConfig out = openInput(Base64.decode(encoded, BASE64_FLAGS));
        return new String(out.getBuffer(), 0, out.size(), StandardCharsets.UTF_8);
    }

    /** The gunzipped bytes. */
    public static ImageCodecConfig openInput(byte[] compressed) throws IOException {
        ImageCodecConfig out = new ImageCodecConfig();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return out;
    }

    /** The text's UTF-8 bytes gzipped, as the settings sync packs what it sends (Designer.encodeBytes); null when they can't be. */
    public static byte[] toBytes(String text) {
        try {
            return compress(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Stands where the code unpacks a key it keeps hidden. The hidden strings are not recovered in
     * this build: the bytes come back as they are (the services that would use the key are
     * stand-ins that need none).
     */
    public static byte[] decode(byte[] data, String key) {
        return data.clone();
    }

    /** See {@link #decode(byte[], String)}: the hidden signing key is not recovered. */
    public static byte[] decrypt(byte[] data, String key) {
        return data.clone();
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return data.clone();
    }

    // ---- streams

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** The stream's text (UTF-8); the length is a hint, -1 when not known. */
    public static String readText(InputStream in, long length) throws IOException {
        return new String(toByteArray(in), StandardCharsets.UTF_8);
    }

    /** The file's text, or null when it can't be read. */
    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readText(in, file.length());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- images

    /** The bitmap as WEBP in URL-safe Base64. */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
        return Base64.encodeToString(out.toByteArray(), BASE64_FLAGS);
    }

    // ---- settings maps

    /**
     * The settings as preference XML (&lt;map&gt; of typed entries), or with {@code encoded} as a
     * share code of the watch face settings.
     */
    public static String serialize(Context context, Map<String, ?> values, boolean encoded) throws XmlPullParserException, IOException {
        XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("utf-8", true);
        serializer.startTag(null, "map");
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            String name = entry.getKey();
            if (value instanceof String) {
                serializer.startTag(null, "string").attribute(null, "name", name).text((String) value).endTag(null, "string");
            } else if (value instanceof Set) {
                serializer.startTag(null, "set").attribute(null, "name", name);
                for (Object item : (Set<?>) value) {
                    serializer.startTag(null, "string").text(String.valueOf(item)).endTag(null, "string");
                }
                serializer.endTag(null, "set");
            } else if (value != null) {
                String tag = value instanceof Boolean ? "boolean" : value instanceof Integer ? "int"
                        : value instanceof Long ? "long" : value instanceof Float ? "float" : null;
                if (tag != null) {
                    serializer.startTag(null, tag).attribute(null, "name", name).attribute(null, "value", String.valueOf(value)).endTag(null, tag);
                }
            }
        }
        serializer.endTag(null, "map");
        serializer.endDocument();
        String xml = writer.toString();
        if (!encoded) {
            return xml;
        }
        return Base64.encodeToString(compress(writeSettings(values)), BASE64_FLAGS);
    }

    /**
     * The watch face settings as a share code's content: a format byte (0), then every setting in
     * declaration order as SETTING_TYPES says; a setting the map lacks is written as its default.
     */
    static byte[] writeSettings(Map<String, ?> values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        WatchSetting[] settings = WatchSetting.values();
        for (int i = 0; i < settings.length; i++) {
            Object value = values.get(settings[i].name());
            switch (SETTING_TYPES.charAt(i)) {
                case 'o':
                    out.writeByte(value instanceof Boolean ? ((Boolean) value ? 1 : 0)
                            : PrefsUtil.getDefaultBoolean(settings[i]) ? 1 : 0);
                    break;
                case 'b':
                    out.writeByte(value instanceof Number ? ((Number) value).intValue() : PrefsUtil.getDefaultInt(null, settings[i]));
                    break;
                case 'i':
                    out.writeInt(value instanceof Number ? ((Number) value).intValue() : PrefsUtil.getDefaultInt(null, settings[i]));
                    break;
                case 'f':
                    out.writeFloat(value instanceof Number ? ((Number) value).floatValue() : 0f);
                    break;
                default:
                    byte[] text = (value instanceof String ? (String) value : PrefsUtil.getDefaultString(settings[i]))
                            .getBytes(StandardCharsets.UTF_8);
                    out.writeInt(text.length);
                    out.write(text);
                    break;
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** The watch face settings of a share code's content, by setting name. */
    static HashMap<String, Object> readSettings(byte[] content) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(content));
        if (in.readByte() != 0) {
            throw new IOException("Unknown share code format");
        }
        HashMap<String, Object> map = new HashMap<>();
        WatchSetting[] settings = WatchSetting.values();
        for (int i = 0; i < settings.length; i++) {
            String name = settings[i].name();
            switch (SETTING_TYPES.charAt(i)) {
                case 'o': {
                    byte flag = in.readByte();
                    if (flag >= 0) {
                        map.put(name, flag == 1);
                    }
                    break;
                }
                case 'b':
                    map.put(name, in.readUnsignedByte());
                    break;
                case 'i':
                    map.put(name, in.readInt());
                    break;
                case 'f':
                    map.put(name, in.readFloat());
                    break;
                default: {
                    byte[] text = new byte[in.readInt()];
                    in.readFully(text);
                    map.put(name, new String(text, StandardCharsets.UTF_8));
                    break;
                }
            }
        }
        if (in.available() > 0) {
            throw new IOException("Trailing bytes after the settings");
        }
        return map;
    }

    /** {@link #serialize}, or null when the settings can't be written. */
    public static String encodeSettings(Context context, Map<String, ?> values, boolean encoded) {
        try {
            return serialize(context, values, encoded);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The settings of preference XML or of a share code (plain, or XORed with the file key). With
     * {@code lenient} a text that can't be read gives null; otherwise the error is thrown as an
     * IllegalArgumentException.
     */
    public static HashMap<String, Object> decode(Context context, String text, boolean lenient) {
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("<")) {
                return parseXml(trimmed);
            }
            byte[] packed = Base64.decode(trimmed, BASE64_FLAGS);
            // A code kept in a file is XORed with the file key; a plain code starts with gzip's
            // magic number.
            if (packed.length < 2 || packed[0] != (byte) 0x1f || packed[1] != (byte) 0x8b) {
                xorInPlace(packed, FILE_KEY.getBytes(StandardCharsets.UTF_8));
            }
            ImageCodecConfig out = openInput(packed);
            byte[] content = Arrays.copyOf(out.getBuffer(), out.size());
            if (content.length > 0 && content[0] == '<') {
                return parseXml(new String(content, StandardCharsets.UTF_8));
            }
            return readSettings(content);
        } catch (Exception e) {
            if (lenient) {
                return null;
            }
            throw new IllegalArgumentException("Not a settings code", e);
        }
    }

    private static HashMap<String, Object> parseXml(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        HashMap<String, Object> map = new HashMap<>();
        boolean inMap = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("map".equals(tag)) {
                inMap = true;
                continue;
            }
            if (!inMap) {
                throw new XmlPullParserException("No <map>");
            }
            String name = parser.getAttributeValue(null, "name");
            String value = parser.getAttributeValue(null, "value");
            switch (tag) {
                case "string":
                    map.put(name, parser.nextText());
                    break;
                case "boolean":
                    map.put(name, Boolean.parseBoolean(value));
                    break;
                case "int":
                    map.put(name, Integer.parseInt(value));
                    break;
                case "long":
                    map.put(name, Long.parseLong(value));
                    break;
                case "float":
                    map.put(name, Float.parseFloat(value));
                    break;
                case "set": {
                    HashSet<String> set = new HashSet<>();
                    for (int inner = parser.next(); !(inner == XmlPullParser.END_TAG && "set".equals(parser.getName())); inner = parser.next()) {
                        if (inner == XmlPullParser.START_TAG) {
                            set.add(parser.nextText());
                        }
                    }
                    map.put(name, set);
                    break;
                }
                default:
                    throw new XmlPullParserException("Unknown entry <" + tag + ">");
            }
        }
        if (!inMap) {
            throw new XmlPullParserException("No <map>");
        }
        return map;
    }

    /** Writes every value of the map into the preferences, by its type. */
    @SuppressWarnings("unchecked")
    public static void applyToPreferences(Map<String, ?> values, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            String name = entry.getKey();
            if (value instanceof String) {
                editor.putString(name, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(name, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(name, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(name, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(name, (Set<String>) value);
            }
        }
        editor.apply();
    }
}
