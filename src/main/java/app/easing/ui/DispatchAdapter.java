/*
 * Gathers many small callback interfaces into one class, with the integer kind chosen at
 * construction deciding which behaviour applies. get, createView and enumAt switch on kind, while
 * the other overrides ignore it. Static helpers for integer scaling, string joining and a
 * one-entry Bundle sit alongside.
 */
package app.easing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;


import app.dialog.MessageDialogBuilder2;
import settings.BackPressFragment;
import app.shape.ArcLayer;
import app.shape.EasingCurve;
import app.shape.ElementSelection;
import app.stepper.TagSelectorView;
import app.ui.ActionBarItem;
import app.ui.DashGapBinding;
import app.ui.InputViewHolder;
import app.ui.TimeZoneBinding;
import app.ui.enums.FontStyles;
import app.ui.enums.HandStyles;
import app.ui.enums.TextureStyles;
import app.ui.items.Setting;
import app.scripting.DataItem;
import app.ui3.SectionedList;
import app.util.SharedHelpers;
import androidx.viewbinding.ViewBinding;

public final class DispatchAdapter implements SectionedList.ViewFactory, SectionedList.ItemComparator, BackPressFragment.Formatter, MessageDialogBuilder2.InputValidator, Setting.Getter, TagSelectorView.IconProvider, app.dialog.DialogBuilder.Callback2 {
    /**
     * Chooses the branch: get returns an ElementPosition for 19, createView builds the dash and
     * gap row for 1, and enumAt picks textures for 8 and hand styles for 9. Any other value falls
     * to each method's default branch.
     */
    public final int kind;

    public DispatchAdapter(int i) {
        this.kind = i;
    }

    /**
     * The division is integer division and runs before the multiply, so the remainder is lost:
     * scaleAndOffset(7, 2, 10, 1) gives 3 * 10 + 1 = 31. A zero i2 throws ArithmeticException.
     */
    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        return ((i / i2) * i3) + i4;
    }

    /**
     * Multiplies before dividing, then clamps from below. scaleClamped(7, 2, 3, 1, 0) gives 14 / 3
     * = 4, plus 1 is 5, and max(5, 0) = 5. With a floor of 10 the result is 10. The int product
     * wraps on overflow before the division.
     */
    public static int scaleClamped(int i, int i2, int i3, int i4, int i5) {
        return Math.max(((i * i2) / i3) + i4, i5);
    }

    public static Bundle bundleOf(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }

    /**
     * The result is str, then i in decimal, then str2: concatWith(5, "a", "b") gives "a5b".
     */
    public static String concatWith(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * Appends the four strings in order onto the caller's builder, which keeps them. The returned
     * string also includes anything sb already held.
     */
    public static String appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 19:
                return new ElementSelection.ElementPosition();
            default:
                return new EasingCurve();
        }
    }

    /** Kind 18: cancelling the SVG path dialog leaves the drawing as it is. */
    @Override // app.dialog.DialogBuilder.Callback2
    public void invoke() {
    }

    @Override // app.dialog.MessageDialogBuilder2.InputValidator
    public void validate(app.dialog.InputResultHandler dialog, String text) {
        int i = MitazoWatchPartDesigner.requestCode;
        dialog.confirm();
    }

    @Override
    public int iconFor(Enum value) {
        int ordinal = ((ArcLayer.StrokePosition) value).ordinal();
        return ordinal != 0 ? ordinal != 1 ? R.drawable.arc_stroke_inner : R.drawable.arc_stroke_center : R.drawable.arc_stroke_outer;
    }

    @Override // app.ui3.SectionedList.ViewFactory
    public ViewBinding createView(LayoutInflater layoutInflater) {
        switch (this.kind) {
            case 1:
                View inflate = layoutInflater.inflate(R.layout.view_holder_dash_gap, null, false);
                int i = R.id.btn_delete;
                MaterialButton materialButton = (MaterialButton) SharedHelpers.findViewByIdRecursive(inflate, R.id.btn_delete);
                if (materialButton != null) {
                    i = R.id.value_stepper_dash;
                    View findViewByIdRecursive = SharedHelpers.findViewByIdRecursive(inflate, R.id.value_stepper_dash);
                    if (findViewByIdRecursive != null) {
                        InputViewHolder inflate_item_number = InputViewHolder.bind(findViewByIdRecursive);
                        int i2 = R.id.value_stepper_gap;
                        View findViewByIdRecursive2 = SharedHelpers.findViewByIdRecursive(inflate, R.id.value_stepper_gap);
                        if (findViewByIdRecursive2 != null) {
                            return new DashGapBinding((LinearLayout) inflate, materialButton, inflate_item_number, InputViewHolder.bind(findViewByIdRecursive2));
                        }
                        // Reached only when the gap stepper is missing, so the message names that
                        // id and not the dash stepper.
                        i = i2;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            default:
                View inflate2 = layoutInflater.inflate(R.layout.view_holder_time_zone, null, false);
                int i3 = R.id.frame_selected;
                FrameLayout frameLayout = (FrameLayout) SharedHelpers.findViewByIdRecursive(inflate2, R.id.frame_selected);
                if (frameLayout != null) {
                    i3 = R.id.naming;
                    View findViewByIdRecursive3 = SharedHelpers.findViewByIdRecursive(inflate2, R.id.naming);
                    if (findViewByIdRecursive3 != null) {
                        ActionBarItem inflate_action_bar_item = ActionBarItem.bind(findViewByIdRecursive3);
                        int i4 = R.id.time_zone_tag;
                        TextView textView = (TextView) SharedHelpers.findViewByIdRecursive(inflate2, R.id.time_zone_tag);
                        if (textView != null) {
                            return new TimeZoneBinding((LinearLayout) inflate2, frameLayout, inflate_action_bar_item, textView);
                        }
                        i3 = i4;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3)));
        }
    }

    @Override
    public Enum enumAt(int i) {
        // Positions are 1-based.
        switch (this.kind) {
            case 8:
                return TextureStyles.textureValues[i - 1];
            case 9:
                return HandStyles.handStyles[i - 1];
            default:
                return FontStyles.fontValues[i - 1];
        }
    }

    @Override // app.ui3.SectionedList.ItemComparator
    public boolean areEquivalent(Object obj, Object obj2) {
        return ((DataItem) obj).name.contentEquals(((DataItem) obj2).name);
    }


}
