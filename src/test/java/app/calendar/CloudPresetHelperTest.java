package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.shape.ElementType2;
import app.shape.ElementTypes;

@RunWith(RobolectricTestRunner.class)
public class CloudPresetHelperTest {

    @Test
    public void shareLinksDecodeToPresetsOrPartTypes() {
        CloudPresetHelper.PresetReference preset = CloudPresetHelper.decodeReference("https://faces.example/share/scv3-sq/abc123");
        assertEquals("abc123", preset.id);
        assertEquals(-1, preset.type);
        String partKey = ElementTypes.getLocalizedKey(ElementType2.Background, "3");
        CloudPresetHelper.PresetReference part = CloudPresetHelper.decodeReference("https://faces.example/share?" + partKey + "=xyz");
        assertEquals("xyz", part.id);
        assertEquals(ElementType2.Background, ElementTypes.allTypes[part.type]);
        assertNull(CloudPresetHelper.decodeReference("hello"));
    }

    @Test
    public void aSharedPartIsReadBackFromItsTypesCollectionOnly() {
        Context context = RuntimeEnvironment.getApplication();
        int type = ElementType2.Background.ordinal();
        List<String> ids = new ArrayList<>();
        CloudPresetHelper.signIn(context, "part-data", ElementTypes.getSlug(ElementType2.Background), type, new CloudPresetHelper.TokenCallback() {
            @Override public void onError(String message) { throw new AssertionError(message); }
            @Override public void onSuccess(String id) { ids.add(id); }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, ids.size());

        String link = "https://faces.example/share/" + ElementTypes.getLocalizedKey(ElementType2.Background, "3") + "/" + ids.get(0);
        CloudPresetHelper.PresetReference reference = CloudPresetHelper.decodeReference(link);
        List<String> results = new ArrayList<>();
        CloudPresetHelper.PresetCallback callback = new CloudPresetHelper.PresetCallback() {
            @Override public void onError(String message) { results.add("error"); }
            @Override public void onSuccess(int storedType, String code) { results.add(storedType + ":" + code); }
        };
        assertFalse(CloudPresetHelper.readDefaultPreset(reference, callback));
        assertTrue(CloudPresetHelper.readPreset(reference, callback));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(type + ":part-data"), results);

        assertTrue(CloudPresetHelper.readDefaultPreset(new CloudPresetHelper.PresetReference(ids.get(0), -1), callback));
        ShadowLooper.idleMainLooper();
        assertEquals("error", results.get(1));
    }
}
