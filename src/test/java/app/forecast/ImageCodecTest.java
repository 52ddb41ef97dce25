package app.forecast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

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
    public void shareCodeCarriesEverySettingWithItsType() throws Exception {
        String code = ImageCodec.serialize(null, settings(), true);

        assertTrue(code.matches("[A-Za-z0-9_-]+"));
        assertEquals(settings(), ImageCodec.decode(null, code, true));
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
