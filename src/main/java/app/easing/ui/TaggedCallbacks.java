/*
 * One callback object for several list, selector, dialog and enum-labelling interfaces, with the
 * tag fixed at construction choosing the behavior where it matters. Only label depends on the tag
 * in effect; every other callback gives the same answer for any tag. Static helpers do integer
 * scaling and hex-string parsing.
 */
package app.easing.ui;

import android.graphics.PointF;
import android.view.LayoutInflater;


import com.mitazo.wristwear.pujieblack.R;

import app.dialog.MessageDialogBuilder2;
import app.forecast.DisplayConfig;
import app.shape.AnchorPoint;
import app.shape.ComplicationStyle;
import app.shape.FontStyle;
import app.stepper.TagSelectorView;
import app.ui.SettingsCardBinding;
import app.ui.enums.ColorSchemes;
import app.ui.enums.FillStyle;
import app.ui.enums.GradientNames;
import app.ui.items.EnumSetting;
import app.ui3.SectionedList;
import color.ColorValue;
import settings.BackPressFragment;
import androidx.viewbinding.ViewBinding;

public final class TaggedCallbacks implements SectionedList.ViewFactory
        , SectionedList.CountProvider
        , AnchorPoint.Listener
        , TagSelectorView.IconProvider
        , SectionedList.ItemMatcher
        , SectionedList.ItemComparator
        , TagSelectorView.LabelProvider
        , MessageDialogBuilder2.InputValidator
        , EnumSetting.Labeler {

    public final int tag;

    public TaggedCallbacks(int tag) {
        this.tag = tag;
    }

    /**
     * Returns {@code value * denormalizer / normalizer + offset}.
     */
    public static int scaleAndOffset(int value, int denormalizer, int normalizer, int offset) {
        // Integer division truncates, so (7, 3, 2, 1) gives 21 / 2 + 1 = 11; a zero normalizer
        // throws ArithmeticException, and a large product overflows int.
        return (value * denormalizer) / normalizer + offset;
    }

    public static String concatStrings(String prefix, String name, String suffix, String selected) {
        return new StringBuilder(prefix).append(name).append(suffix).append(selected).toString();
    }

    @Override
    public String label(Enum value) {
        // The value must be of the enum type the tag implies: FillStyle for 20, WordMode for 26
        // and WrapMode otherwise, or the cast throws.
        switch (tag) {
            case 20:
                return GradientNames.gradientName((FillStyle) value);
            case 26:
                return ((FontStyle.WordMode) value).ordinal() == 0 ? "Default" : "Wrap words";
            default: {
                // Ordinals 0 to 2 get their own labels, and any later constant reads Curved.
                switch (((FontStyle.WrapMode) value).ordinal()) {
                    case 0:
                        return "Paragraph";
                    case 1:
                        return "Fit to bounds";
                    case 2:
                        return "Fit max bounded";
                    default:
                        return "Curved";
                }
            }
        }
    }

    public static void requireNonNulls(String top, String home, String spotlight, String search, String settings) {
        // Each string goes through ColorValue.parseHex in order, and the parsed values are
        // discarded.
        ColorValue.parseHex(top);
        ColorValue.parseHex(home);
        ColorValue.parseHex(spotlight);
        ColorValue.parseHex(search);
        ColorValue.parseHex(settings);
    }

    /**
     * Returns twice {@code value / minSize}, plus {@code offset}.
     */
    public static int halveAndAdd(int value, int minSize, int offset) {
        // Division truncates before doubling, so (9, 2, 1) gives 4 + 4 + 1 = 9; a zero minSize
        // throws ArithmeticException.
        int half = value / minSize;
        return half + half + offset;
    }

    @Override
    public int iconFor(Enum value) {
        switch (tag) {
            default:
                // Every tag maps stroke caps by ordinal: 0 is butt, 1 is round and any other is
                // square.
                switch (((ComplicationStyle.StrokeCap) value).ordinal()) {
                    case 0:
                        return R.drawable.stroke_cap_butt;
                    case 1:
                        return R.drawable.stroke_cap_round;
                    default:
                        return R.drawable.stroke_cap_square;
                }

        }
    }

    @Override
    public void validate(app.dialog.InputResultHandler action, String id) {
        // Both branches confirm, so every input passes for any tag.
        switch (tag) {
            case 21:
                action.confirm();
                return;
            default:
                action.confirm();
        }

    }

    @Override
    public int count() {
        // One row for each ComplicationType constant.
        return app.complications.ComplicationType.values().length;
    }

    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        return SettingsCardBinding.inflate(inflater);
    }

    @Override
    public boolean matches(Object item) {
        switch (tag) {
            default:
                // Accepts only DisplayConfig items, for every tag.
                return item instanceof DisplayConfig;
        }
    }

    @Override
    public boolean areEquivalent(Object item, Object object) {
        switch (tag) {
            default:
                // Compares by reference identity, not equals.
                return item == object;
        }
    }

    @Override
    public Enum enumFromIndex(int index) {
        // Indexes are one-based: 1 gives the first color scheme, and 0 or anything past the count
        // throws ArrayIndexOutOfBoundsException.
        return ColorSchemes.colorSchemeValues[index - 1];
    }

}
