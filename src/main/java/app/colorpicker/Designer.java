/*
 * Builds rows of swatch buttons sized to the container width, and each button gets a
 * ColorClickListener that opens the picker with the palette merged by mergeUnique, which also
 * stores the merged list through PrefsUtil. The nested ActionEditor reads, edits and saves the
 * automation expression of one property of a VectorLayer. Its showEditor opens an AccountManager
 * dialog in a mode chosen from the property and the complication. Its saveAction writes the
 * expression back, re-evaluates the layer's automation and notifies an optional listener.
 */
package app.colorpicker;

import app.listeners.CallbackAdapter;

import app.graphics.AnimationHost;

import app.easing.ui.AccountManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.mitazo.wristwear.pujieblack.R;

import app.shape.VectorLayer;
import app.shape.ShapeDocument;

import app.drawing.ShapeDrawables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.calendar.ThemeColors;

import app.designer.listeners.DimensionListener;

import app.forecast.PrefsUtil;

import app.forecast.ComplicationData;

import app.shape.ViewTransform;

import app.automation.AutomationProperty;
import app.automation.AutomationValue;

/**
 * Builds the palette swatch rows and merges color lists for the designer.
 */
public class Designer {

    /**
     * Inflates swatch buttons wrapping them into evenly spaced rows based on available width
     */
    public static void populateSwatches(Context context, FragmentManager fragmentManager, AnimationHost picker,
                                        LinearLayout layout, List colors, DimensionListener listener) {
        layout.removeAllViews();
        // This relies on the layout having been measured already; with a width of zero the loop
        // below keeps two columns and a negative spacing.
        int availableWidth = layout.getMeasuredWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics());
        int spacing = availableWidth - buttonSize * 2;
        int count = 2;
        // Columns are added while the gap stays above 0.4 of a button and one more button still
        // fits. For example, with 400 px available and 100 px buttons the spacing starts at 200,
        // count 3 gives 50 and count 4 gives 0, so there are four columns with no gap. The
        // division is integer division, so the spacing is floored.
        while (spacing > 0.4 * buttonSize) {
            if (availableWidth - (count + 1) * buttonSize < 0) {
                break;
            }
            count++;
            spacing = (availableWidth - count * buttonSize) / (count - 1);
        }
        LinearLayout currentRow = null;
        int index = 0;
        boolean first = true;
        int backgroundColor = ThemeColors.resolveColor(context, R.attr.colorSurface);
        for (Integer color : (List<Integer>) colors) {
            // Every count swatches a new full-width horizontal row with left gravity is started,
            // and first is reset so the leading button of the row gets no left margin.
            if (index % count == 0) {
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                rowParams.gravity = 3;
                currentRow = new LinearLayout(context);
                currentRow.setLayoutParams(rowParams);
                currentRow.setOrientation(0);
                currentRow.setPadding(0, 0, 0, 0);
                currentRow.setHorizontalGravity(3);
                currentRow.setGravity(3);
                layout.addView(currentRow);
                first = true;
            }
            index++;
            int colorValue = color;
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            // The left margin separates buttons within a row, and a bottom margin of the same
            // spacing separates the rows.
            buttonParams.setMargins(first ? 0 : spacing, 0, 0, spacing);
            ImageButton button = new ImageButton(context);
            button.setLayoutParams(buttonParams);
            Drawable background = ShapeDrawables.createBackground(colorValue, colorValue, backgroundColor);
            button.setBackground(background);
            button.setContentDescription("Adjust color");
            // Each listener keeps its own swatch color and the full list, so the picker opens with
            // this color preselected.
            button.setOnClickListener(new ColorClickListener(color, colors, picker, button, listener, fragmentManager));
            currentRow.addView(button);
            first = false;
        }
    }

    /**
     * Copies the base colors and appends the extra colors that the base does not contain yet
     */
    public static ArrayList mergeUnique(ArrayList extra, List base) {
        // Starting from a copy of base keeps the base order and appends extras in their own order.
        // Only base is checked, so duplicates inside extra stay; for example base [A] and extra
        // [B, B, A] give [A, B, B].
        ArrayList merged = new ArrayList(base);
        boolean exists;
        for (int i = 0; i < extra.size(); i++) {
            exists = false;
            for (int j = 0; j < base.size(); j++) {
                // equals compares boxed values, so distinct Integer objects holding the same color
                // count as a match.
                if (((Integer) base.get(j)).equals(extra.get(i))) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                merged.add((Integer) extra.get(i));
            }
        }
        // The merged palette is written on every call, so each time the picker opens the stored
        // colors are replaced.
        PrefsUtil.storeColors(merged);
        return merged;
    }

    /**
     * Binds one automation property of a layer to an editor dialog; the caller sets listener after
     * construction, and it may stay null.
     */
    public static final class ActionEditor {

        public final ViewTransform store;

        public final FragmentManager fragmentManager;

        public final VectorLayer config;

        public final AutomationProperty.Property source;

        public final ComplicationData complication;

        public final ShapeDocument data;

        public ActionListener listener;

        public ActionEditor(FragmentManager fragmentManager, VectorLayer config, AutomationProperty.Property source, ComplicationData complication, ShapeDocument data, ViewTransform store) {
            this.config = config;
            this.source = source;
            this.complication = complication;
            this.data = data;

            this.fragmentManager = fragmentManager;
            this.store = store;
        }

        /**
         * The editor is prefilled with the current expression, or an empty string when none is
         * stored, and its result goes to a CallbackAdapter built with this editor and the context.
         */
        public final void showEditor(Context context) {
            AutomationValue value = getAction();

            CallbackAdapter callback = new CallbackAdapter(12, this, context);

            AccountManager editor = new AccountManager();
            {
                AutomationProperty.Property property = source;
                AccountManager.Mode mode;

                // A TapAction property always uses the tap mode, even when a complication is
                // attached; otherwise a non-null complication selects the complications mode.
                if (property == AutomationProperty.Property.TapAction) {
                    mode = AccountManager.Mode.TapAction;
                } else if (complication != null) {
                    mode = AccountManager.Mode.ComplicationsAutomation;
                } else {
                    mode = AccountManager.Mode.Automation;
                }
                editor.mode = mode;
                editor.complication = complication;

                // The document's global expression is passed on as a Global-typed value, but an
                // empty expression clears it to null; a null expression is still wrapped.
                AutomationValue globalData = data.globalData;
                if (globalData != null) {
                    String str = globalData.expression;
                    editor.globalValue = new AutomationValue(str, AutomationValue.ExampleType.Global);

                    if (str != null && str.length() == 0) {
                        editor.globalValue = null;
                    }
                }
                editor.expression = value != null ? value.expression : "";
                editor.property = property;
                editor.resultListener = new com.google.firebase.firestore.b_2(callback, 4);
                ((AccountManager) editor.self).show(fragmentManager, "");
            }
        }

        public final void saveAction(Context context, String calculation) {
            AutomationProperty.Property property = source;

            // The value type comes from the property through PropertyMapper, so the stored value
            // matches what the property expects.
            AutomationValue value = new AutomationValue(calculation, AutomationProperty.PropertyMapper.typeOf(property));
            AutomationProperty automation = config.automation;
            // The map is created on first use, so the first action saved on a layer has a place to
            // go.
            if (automation.values == null) {
                automation.values = new HashMap<>();
            }
            automation.values.put(property, value);

            AutomationProperty prop = config.automation;
            // Evaluation runs after the put, so it sees the new expression, with the document's
            // global data as context.
            prop.evaluate(context, store, config, complication, data.globalData);

            ActionListener listener = this.listener;
            if (listener != null) {
                listener.onActionChanged(value);
            }
        }

        /**
         * Returns the stored value only when hasValue reports one for this property, else null,
         * which showEditor turns into an empty expression.
         */
        public final AutomationValue getAction() {
            AutomationProperty automation = config.automation;
            AutomationProperty.Property property = source;

            if (automation.hasValue(property)) {
                return automation.values.get(property);
            }
            return null;
        }

        public interface ActionListener {

            void onActionChanged(AutomationValue value);
        }
    }

    /**
     * Holds a list of palette colors
     */
    public static final class ColorHolder {

        /**
         * The field has no initializer, so it is null until assigned.
         */
        public ArrayList items;
    }
}
