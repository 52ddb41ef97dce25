package app.stepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChipSelectorTest {

    private static Activity themedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight);
        return activity;
    }

    @Test
    public void switchRowStartsFromTheValueAndReportsEachFlipOfTheRow() {
        ChipSelector.ChipSelectorBuilder builder = new ChipSelector.ChipSelectorBuilder(themedActivity());
        ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
        options.title = "Show in gallery";
        List<Boolean> reported = new ArrayList<>();
        ChipSelector.SwitchListener listener = reported::add;

        ChipSelector row = builder.createSwitch(options, true, listener);

        assertEquals("Show in gallery", row.holder.title.getText().toString());
        assertTrue(row.isChecked());
        assertTrue(reported.isEmpty());
        row.holder.root.performClick();
        assertFalse(row.isChecked());
        row.holder.root.performClick();
        assertEquals(List.of(false, true), reported);
    }

    @Test
    public void aRowClickListenerTakesTheClickInsteadOfTheSwitch() {
        ChipSelector row = new ChipSelector(themedActivity().getLayoutInflater());
        List<Boolean> reported = new ArrayList<>();
        int[] clicks = {0};
        ChipSelector.ChangeListener listener = reported::add;
        row.setChecked(false);
        row.bindListener(listener, v -> clicks[0]++);

        row.holder.root.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(row.isChecked());
        row.holder.toggle.performClick();
        assertEquals(List.of(true), reported);
    }
}
