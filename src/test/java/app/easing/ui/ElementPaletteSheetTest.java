package app.easing.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.forecast.PrefsProvider;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customizer: a part row's colour chip opens the palette sheet; a colour picked there is saved into the part's setting. */
@RunWith(RobolectricTestRunner.class)
public class ElementPaletteSheetTest {

    @Before
    public void setUp() {
        com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport.freshPrefs();
    }

    private static void importChips(View view, List<View> found) {
        if (view.hasOnClickListeners() && shadowOf(view).getOnClickListener() instanceof app.stepper.ImportClickListener) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) importChips(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The customizer's load and its sync to the watch end in this test, not in the next one's setup. */
    @After
    public void settleCustomizer() throws InterruptedException {
        CustomizerTestSupport.settle();
    }

    @Test
    public void pickedPaletteColourIsSavedInThePartsSetting() {
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizerFragment customizerFragment = customizer.getCustomizerFragment();
        app.pages.SettingsPageAdapter pages = customizerFragment.getPagerAdapter();
        Fragment page = null;
        List<View> chips = new ArrayList<>();
        for (int i = 0; i < pages.pages.length && chips.isEmpty(); i++) {
            customizerFragment.binding.tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            page = customizerFragment.getChildFragmentManager().findFragmentByTag("f" + pages.getItemId(i));
            importChips(page.getView(), chips);
        }
        assertTrue(chips.size() > 0);
        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(customizer, false);
        Map<String, ?> before = new HashMap<>(face.getAll());
        chips.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ElementPaletteSheet sheet = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (f instanceof ElementPaletteSheet) sheet = (ElementPaletteSheet) f;
        assertNotNull(sheet);
        List<View> swatches = new ArrayList<>();
        colourButtons(sheet.getView(), swatches);
        assertTrue(swatches.size() > 0);
        swatches.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerFragment picker = null;
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) if (f instanceof ColorPickerFragment) picker = (ColorPickerFragment) f;
        assertNotNull(picker);
        android.widget.EditText hex = hexField(picker.getView());
        hex.setText("#FF2196F3");
        hex.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's primary button hands the adjusted part back.
        ((View) sheet.titleBarBinding.purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, ?> after = face.getAll();
        String changed = null;
        for (String key : after.keySet()) {
            if (!String.valueOf(after.get(key)).equals(String.valueOf(before.get(key)))) changed = String.valueOf(after.get(key));
        }
        assertNotNull(changed);
        // The part's JSON: the swatch's layer now holds the picked colour.
        assertTrue(changed.contains("\"Color\":" + 0xFF2196F3));
    }

    /** An emptied hex field is marked as no colour; the picker stays open instead of the app closing. */
    @Test
    public void anEmptyHexFieldIsMarkedAsNoColour() {
        androidx.appcompat.app.AppCompatActivity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ColorPickerFragment picker = new ColorPickerFragment();
        picker.show(activity.getSupportFragmentManager(), "ColorPickerFragment");
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.EditText hex = hexField(picker.getView());
        hex.setText("");
        hex.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(hex.getError());
        assertTrue(picker.isAdded());
    }

    private static void colourButtons(View view, List<View> found) {
        if (view.hasOnClickListeners() && (shadowOf(view).getOnClickListener() instanceof app.colorpicker.ColorClickListener
                || shadowOf(view).getOnClickListener() instanceof app.stepper.ColorClickListener)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) colourButtons(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static android.widget.EditText hexField(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = hexField(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
