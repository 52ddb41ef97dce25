package app.easing.ui;

import android.graphics.PointF;
import android.view.LayoutInflater;


import com.mitazo.wristwear.pujieblack.R;

import app.categories.CategoryList;
import app.dialog.MessageDialogBuilder2;
import app.forecast.DisplayConfig;
import app.shape.AnchorPoint;
import app.shape.ClockFormat;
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
        , BackPressFragment.Listener
        , TagSelectorView.LabelProvider
        , MessageDialogBuilder2.Handler
        , EnumSetting.Labeler {

    public final int tag;

    public TaggedCallbacks(int tag) {
        this.tag = tag;
    }

    /**
     * Returns {@code value * denormalizer / normalizer + offset}.
     */
    public static int scaleAndOffset(int value, int denormalizer, int normalizer, int offset) {
        // Multiplies before dividing to keep precision, e.g. 5, 3, 2, 1 gives 15/2+1 = 8. Large
        // products can overflow int, and a normalizer of 0 throws.
        return (value * denormalizer) / normalizer + offset;
    }

    public static String concatStrings(String prefix, String name, String suffix, String selected) {
        return new StringBuilder(prefix).append(name).append(suffix).append(selected).toString();
    }

    /**
     * Each tag expects its own enum type. A value of the wrong type throws ClassCastException.
     */
    @Override
    public String label(Enum value) {
        switch (tag) {
            case 20:
                return GradientNames.gradientName((FillStyle) value);
            case 23: {
                ClockFormat.Mode mode = (ClockFormat.Mode) value;
                switch (mode.ordinal()) {
                    case 0:
                        return "Automatic";
                    case 1:
                        return "24 hour";
                    case 2:
                        return "12 hour";
                    case 3:
                        return "12 hour w. Am/Pm";
                    default:
                        return mode.name();
                }
            }
            case 26:
                return ((FontStyle.WordMode) value).ordinal() == 0 ? "Default" : "Wrap words";
            // Every tag not listed falls through to WrapMode labels, and any ordinal of 3 or more
            // reads "Curved".
            default: {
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

    /**
     * Each value is parsed only for its side effects; the results are discarded.
     */
    public static void requireNonNulls(String top, String home, String spotlight, String search, String settings) {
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
        // Integer division happens before doubling, e.g. 7, 2, 1 gives 3+3+1 = 7, not 8. A minSize
        // of 0 throws.
        int half = value / minSize;
        return half + half + offset;
    }

    @Override
    public int iconFor(Enum value) {
        switch (tag) {
            case 3:
                switch (((CrownStyle.Shape) value).ordinal()) {
                    case 0:
                        return R.drawable.crop_square;
                    case 1:
                        return R.drawable.crop_landscape;
                    default:
                        return R.drawable.circle_outline;
                }
            default:
                // Every tag other than 3 is treated as a StrokeCap. Ordinals of 2 or more map to
                // the square cap.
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
    public void onAction(MessageDialogBuilder2.Action action, String id) {
        switch (tag) {
            case 21:
                action.run();
                return;
            default:
                action.run();
        }

    }

    @Override
    public int count() {
        return com.mitazo.wristwear.pujieblack.model.ComplicationType.values().length;
    }

    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        return SettingsCardBinding.inflate(inflater);
    }

    /**
     * Unknown tags match DisplayConfig items.
     */
    @Override
    public boolean matches(Object item) {
        switch (tag) {
            case 4:
                return item instanceof AstroResultData;
            case 7:
                return item instanceof CategoryList.Category;
            default:
                return item instanceof DisplayConfig;
        }
    }

    @Override
    public boolean areEquivalent(Object item, Object object) {
        switch (tag) {
            case 5: {
                ResultListItem first = (ResultListItem) item;
                ResultListItem second = (ResultListItem) object;
                // Tag 5 never treats two items as equivalent, so every comparison reports a
                // change.
                return false;
            }
            default:
                // This compares identity, not equals.
                return (SelectableItem) item == (SelectableItem) object;
        }
    }

    /**
     * Limits x to [-1, 1]; y is left unchanged.
     */
    @Override
    public void clampX(PointF point) {
        // Clamp X
        if (point.x > 1f) point.x = 1f;
        if (point.x < -1f) point.x = -1f;
    }

    @Override
    public Enum enumFromIndex(int index) {
        // The index is 1-based: index 1 gives the first scheme, and index 0 throws.
        return ColorSchemes.colorSchemeValues[index - 1];
    }

}
