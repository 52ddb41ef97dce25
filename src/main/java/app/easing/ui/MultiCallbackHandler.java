package app.easing.ui;

import android.view.View;
import android.view.ViewGroup;

import app.stepper.ChipSelector;
import app.ui.items.EnumSetting;
import app.ui3.SectionedList;

/**
 * Small shared helpers: string joins used in messages and adding a settings row to its container.
 */
public final class MultiCallbackHandler implements EnumSetting.Labeler, SectionedList.ItemMatcher {
    /** Picks the case of the callback methods. */
    public final int kind;

    public MultiCallbackHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 5 is EnumSetting's default labeler: the constant's own text.
     */
    @Override
    public String label(Enum e) {
        return e.toString();
    }

    /** Kind 3, the path effect sheet's only section: every item of its list is a dash/gap point. */
    @Override
    public boolean matches(Object model) {
        return true;
    }

    public static String appendInt(String prefix, int value) {
        return prefix + value;
    }

    public static String appendToBuilder(String suffix, int value, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Adds the row's view to the container and returns fresh options for the next row. */
    public static ChipSelector.ChipSelectorBuilder.ChipSelectorOptions addViewToLayout(ViewGroup container, View view) {
        container.addView(view);
        return new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
    }
}
