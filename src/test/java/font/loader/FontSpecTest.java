package font.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSpecTest {

    private static final String ENTRY = "{\"kind\":\"webfonts#webfont\",\"family\":\"Roboto Slab\",\"category\":\"sans-serif\","
            + "\"version\":\"v3\",\"variants\":[\"300\",\"regular\",\"700italic\"],\"subsets\":[\"latin-ext\"],"
            + "\"files\":{\"regular\":\"http://fonts.example/r.ttf\",\"700italic\":\"http://fonts.example/bi.ttf\"}}";

    @Test
    public void catalogueEntryGivesTheChosenFontSpec() throws Exception {
        FontEntry entry = FontEntry.fromJson(new JSONObject(ENTRY));

        assertEquals(1, entry.getRegularVariantIndex());
        assertEquals("Sans Serif", entry.getCategoryLabel());
        assertEquals("Bold Italic", entry.getVariantLabel(2));
        // Only variants that have a file are kept.
        assertEquals(2, entry.files.size());

        Palette spec = entry.toFontSpec(2);
        assertTrue(spec.isWebFont);
        assertEquals("Roboto Slab • Bold Italic", spec.displayName());

        Palette again = Palette.fromJson(spec.toJson().toString());
        assertEquals(spec.toJson().toString(), again.toJson().toString());
    }

    @Test
    public void missingFilesAndOptionalKeys() throws Exception {
        FontEntry noFiles = FontEntry.fromJson(new JSONObject("{\"family\":\"A\",\"variants\":[\"regular\"]}"));
        assertNull(noFiles.files);

        Palette legacy = Palette.fromJson("{\"Name\":\"B\",\"Variant\":\"regular\",\"RemoteFilename\":\"fonts/b.ttf\",\"IsWebFont\":false}");
        assertEquals("v1", legacy.version);
        assertFalse(legacy.isWebFont);
        assertNull(Palette.tryFromJson("{not json"));
        assertNull(Palette.tryFromJson(""));
    }
}
