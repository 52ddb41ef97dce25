package app.stepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** The value typed into a stepper's dialog: "2,5" is 2.5; the shown "10,000.000" accepted as it is stays 10000. */
    @Test
    public void theStepperDialogReadsACommaAsTheDecimalAndKeepsGroupedText() {
        ValueStepper stepper = new ValueStepper(themedActivity().getLayoutInflater());
        stepper.value = 10000;
        stepper.createView();

        AlertDialog dialog = openValueDialog(stepper);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(10000f, stepper.value, 0f);

        dialog = openValueDialog(stepper);
        ((EditText) dialog.findViewById(com.mitazo.wristwear.pujieblack.R.id.text_input)).setText("2,5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2.5f, stepper.value, 0f);
    }

    private static AlertDialog openValueDialog(ValueStepper stepper) {
        stepper.views.valueLabel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
