package app.forecast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class ImageCodecTest {

    private static Map<String, Object> settings() {
        Map<String, Object> map = new HashMap<>();
        map.put("SetDigitalClockColor", -16711936);
        map.put("ShowDigitalClock", true);
        map.put("PresetName", "Warm <Delight> & co");
        map.put("LastChange", 1700000000000L);
        map.put("DigitalClockSizeFloat", 0.5f);
        map.put("Tags", new HashSet<>(Arrays.asList("a", "b")));
        return map;
    }

    @Test
    public void shareCodeCarriesTheWatchFaceSettingsWithTheirTypes() throws Exception {
        Map<String, Object> face = new HashMap<>();
        face.put("ShowDigitalClock", true);
        face.put("SetAnalogSecondsHandType", 3);
        face.put("WidgetBackOpacity", 255);
        face.put("AnalogSecondsColor", -16711936);
        face.put("DigitalClockSizeFloat", 0.5f);
        face.put("CustomTicks", "{\"Ticks\":[]}");
        face.put("PresetName", "not a face setting");

        String code = ImageCodec.serialize(null, face, true);
        assertTrue(code.matches("[A-Za-z0-9_-]+"));
        Map<String, Object> read = ImageCodec.decode(null, code, true);

        assertEquals(watchface.settings.WatchSetting.values().length, read.size());
        for (String key : Arrays.asList("ShowDigitalClock", "SetAnalogSecondsHandType", "WidgetBackOpacity",
                "AnalogSecondsColor", "DigitalClockSizeFloat", "CustomTicks")) {
            assertEquals(key, face.get(key), read.get(key));
        }
        assertNull(read.get("PresetName"));
        // Settings the map lacks travel as their defaults.
        assertEquals(Boolean.FALSE, read.get("ShowAnalogSecondsCircle"));
        assertEquals(0xFFFFFFFF, read.get("AnalogMinutesColor"));
    }

    @Test
    public void theAppsOwnDefaultFaceCodeDecodes() throws Exception {
        String source = new String(Files.readAllBytes(Paths.get("src/main/java/app/dispatch/MultiTaskRunnable.kt")),
                StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("presetData = \"([A-Za-z0-9_-]+)\"").matcher(source);
        assertTrue(matcher.find());

        Map<String, Object> face = ImageCodec.decode(null, matcher.group(1), false);
        assertEquals(0xFF474747, face.get("AnalogSecondsColor"));
        assertEquals(1, face.get("SetAnalogSecondsHandType"));
        assertEquals(Boolean.TRUE, face.get("ShowDigitalClockLeadingZero"));
        assertEquals(3.381f, (Float) face.get("HourHandThickness"), 1e-3f);
        assertTrue(((String) face.get("CustomCalendarBackground")).startsWith("{\"ImageStore\""));
        assertEquals(1, face.get("WatchTypeVersion"));
        assertEquals(Boolean.TRUE, face.get("WidgetClipToRound"));

        // The same code kept in a file (XORed with the file key) reads the same.
        byte[] packed = android.util.Base64.decode(matcher.group(1), ImageCodec.BASE64_FLAGS);
        ImageCodec.xorInPlace(packed, ImageCodec.FILE_KEY.getBytes(StandardCharsets.UTF_8));
        assertEquals(face, ImageCodec.decode(null, android.util.Base64.encodeToString(packed, ImageCodec.BASE64_FLAGS), false));
    }

    @Test
    public void presetFileIsPreferenceXmlAndReadsBack() throws Exception {
        String xml = ImageCodec.serialize(null, settings(), false);

        assertTrue(xml.contains("<int name=\"SetDigitalClockColor\" value=\"-16711936\" />"));
        assertTrue(xml.contains("<string name=\"PresetName\">Warm &lt;Delight&gt; &amp; co</string>"));
        assertEquals(settings(), ImageCodec.decode(null, xml, true));
    }

    @Test
    public void unreadableCodeGivesNullOrThrows() {
        assertNull(ImageCodec.decode(null, "not a share code", true));
        try {
            ImageCodec.decode(null, "<map><blob name=\"x\"/></map>", false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void decodedSettingsGoIntoPreferences() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("codec-test", 0);
        ImageCodec.applyToPreferences(settings(), prefs);

        assertEquals(-16711936, prefs.getInt("SetDigitalClockColor", 0));
        assertTrue(prefs.getBoolean("ShowDigitalClock", false));
        assertEquals(1700000000000L, prefs.getLong("LastChange", 0));
        assertEquals(0.5f, prefs.getFloat("DigitalClockSizeFloat", 0), 0f);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), prefs.getStringSet("Tags", null));
    }

    @Test
    public void fileBytesAreGzipThenXorWithTheKey() throws Exception {
        byte[] text = "{\"layers\":[]}".getBytes(StandardCharsets.UTF_8);
        byte[] packed = ImageCodec.compress(text);
        byte[] key = ImageCodec.FILE_KEY.getBytes(StandardCharsets.UTF_8);
        byte[] plain = packed.clone();
        ImageCodec.xorInPlace(packed, key);

        assertEquals((byte) (0x1f ^ key[0]), packed[0]);
        assertArrayEquals(packed, ImageCodec.transform(plain, key));
        ImageCodec.xorInPlace(packed, key);
        ImageCodec.ImageCodecConfig out = ImageCodec.openInput(packed);
        assertEquals("{\"layers\":[]}", new String(out.getBuffer(), 0, out.size(), StandardCharsets.UTF_8));
        assertEquals("undo state", ImageCodec.decompress(ImageCodec.compress("undo state")));
    }
}
