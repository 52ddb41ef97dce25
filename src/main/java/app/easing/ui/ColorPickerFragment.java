package app.easing.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.calendar.ThemeColors;
import app.drawing.ShapeDrawables;
import app.util.DensityUtils;

/**
 * The colour picker sheet: the palette's colours as swatches (the starting colour marked) and a
 * hex field. A tapped swatch, or a hex colour entered in the field, is handed back as the result.
 */
public final class ColorPickerFragment extends BaseBottomSheetDialog<ColorPickerFragment, Integer> {

    /** Told the colour a picker handed back. */
    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    /** The colour the picker opens with. */
    public int initialColor;
    /** The colours offered as swatches (Integer entries). */
    public List palette = new ArrayList();
    /** The colour handed back: the starting colour until one is picked. */
    public int selectedColor;

    public ColorPickerFragment() {
        self = this;
    }

    /**
     * A settings row for a colour value (an integer setting): its chip shows the colour, a tap opens
     * the picker, and the picked colour goes to the chip and the listener.
     */
    public static app.stepper.ChipSelector colorRow(app.stepper.ChipSelector.ChipSelectorBuilder builder,
            app.stepper.ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, Integer color, List disabled,
            app.cloud.actions.ActionHandler listener) {
        app.stepper.ChipSelector row = builder.create(options);
        app.stepper.ChipSelector.ChipItem chip = new app.stepper.ChipSelector.ChipItem();
        chip.setColor(color != null ? color : Color.BLACK);
        chip.clickListener = view -> show(builder, chip.colors.get(0), null, result -> {
            int picked = (Integer) result;
            chip.setColor(picked);
            row.refresh(chip);
            listener.onSelected(picked);
        });
        row.refresh(chip);
        return row;
    }

    /**
     * Opens the picker over a settings row's screen with a starting colour and the palette's
     * swatches; the chosen colour goes to the listener.
     */
    public static void show(app.stepper.ChipSelector.ChipSelectorBuilder builder, int color, List palette, OnResultListener listener) {
        ColorPickerFragment picker = new ColorPickerFragment();
        picker.initialColor = color;
        picker.palette = palette != null ? palette : new ArrayList();
        picker.resultListener = listener;
        androidx.fragment.app.FragmentManager manager = builder.fragment != null ? builder.fragment.getChildFragmentManager()
                : ((androidx.fragment.app.FragmentActivity) builder.getContext()).getSupportFragmentManager();
        picker.show(manager, "ColorPickerFragment");
    }

    @Override
    public View createContent(LayoutInflater inflater) {
        Context context = inflater.getContext();
        selectedColor = initialColor;
        setTitleText("Color");
        int padding = (int) DensityUtils.dpToPx(context, 16f);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        FlowLayout swatches = new FlowLayout(context);
        swatches.setHorizontalSpacing((int) DensityUtils.dpToPx(context, 8f));
        swatches.setVerticalSpacing((int) DensityUtils.dpToPx(context, 8f));
        int size = (int) DensityUtils.dpToPx(context, 44f);
        int surfaceColor = ThemeColors.resolveColor(context, R.attr.colorSurface);
        for (Object entry : palette) {
            final int color = (Integer) entry;
            ImageButton swatch = new ImageButton(context);
            swatch.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            swatch.setBackground(ShapeDrawables.createBackground(color, color, surfaceColor));
            if (color == initialColor) {
                swatch.setImageResource(R.drawable.target);
            }
            swatch.setContentDescription("Set color to #" + Integer.toHexString(color));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pick(color);
                }
            });
            swatches.addView(swatch);
        }
        content.addView(swatches);

        final EditText hexInput = new EditText(context);
        hexInput.setSingleLine(true);
        hexInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        hexInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        hexInput.setText(String.format("#%08X", initialColor));
        // Accepts what Color.parseColor reads (#RRGGBB, #AARRGGBB or a colour name).
        hexInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                try {
                    pick(Color.parseColor(view.getText().toString().trim()));
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    hexInput.setError("Not a colour, e.g. #FF2196F3");
                }
                return true;
            }
        });
        content.addView(hexInput);
        return content;
    }

    /** Hands the colour back to the result listener and closes the sheet. */
    public final void pick(int color) {
        selectedColor = color;
        deliverResult();
    }

    @Override
    public Integer getResult() {
        return selectedColor;
    }
}
