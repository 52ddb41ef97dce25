/*
 * Gives one object to several list, tag selector and bottom-sheet callbacks, with an integer mode
 * fixed at construction that chooses how label and matches behave. onDismissed and createView
 * ignore the mode. Two static helpers sit alongside: a mode classifier that throws on unknown
 * values, and a three-part concatenation that builds the missing-view error messages in
 * createView.
 */
package app.listeners;


import app.easing.ui.BaseBottomSheetDialog;

import androidx.viewbinding.ViewBinding;
import app.shape.EasingCurve;
import app.ui.TwoLabelBinding;
import app.ui3.SectionedList;
import app.ui4.ComplicationField;
import app.complications.ComplicationType;
import app.ui4.ComplicationUtils;
import app.stepper.TagSelectorView;
import app.util.SharedHelpers;
import app.cloud.CloudRepository;
import app.calendar.CalendarInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;




public final class FragmentResultCallback implements SectionedList.ItemMatcher, TagSelectorView.LabelProvider, BaseBottomSheetDialog.OnDismissListener, SectionedList.ViewFactory 
{
    /**
     * Only a few values have their own branch: 1 and 24 in label, and 0 and 22 in matches; every
     * other value takes each method's default.
     */
    public final int mode;

    public FragmentResultCallback(int mode)
    {
        this.mode = mode;
    }

    /**
     * Modes 4 and 5 count as simple and 1 to 3 as not; any other value, including 0, reaches throw
     * null, which raises NullPointerException.
     */
    public static boolean isSimpleMode(int mode)
    {
        switch (mode)
        {
            case 1:
            case 2:
            case 3:
                return false;
            case 4:
            case 5:
                return true;
            default:
                throw null;
        }
    }

    /**
     * Concatenates the three parts in order; for example ("ab", "c", "") gives "abc". A null first
     * argument fails in the StringBuilder constructor.
     */
    public static String joinThree(String first, String second, String third)
    {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * Mode 1 returns the constant's name and mode 24 expects a ComplicationField; every other mode
     * casts to EasingCurve.SettingsMode, so a different enum type there throws ClassCastException.
     */
    @Override
    public String label(Enum obj)
    {
        switch (mode)
        {
            case 1:
                return obj.name();
            case 24:
                return ComplicationUtils.getLabel((ComplicationField) obj);
            default:
                return ((EasingCurve.SettingsMode) obj).getTitle();
        }
    }


    /**
     * Does nothing on dismissal, whatever the mode.
     */
    @Override
    public void onDismissed() {
        switch (mode) {
            default:
                return;
        }
    }

    /**
     * Null never matches, because instanceof is false for null; mode 0 accepts search hits, mode
     * 22 calendar entries, and any other mode complication types.
     */
    @Override
    public boolean matches(Object obj) {
        switch (mode) {
            case 0:
                return obj instanceof app.cloud.SearchResults.SearchHit;
            case 22:
                return obj instanceof CalendarInfo;
            default:
                return obj instanceof ComplicationType;
        }
    }

    /**
     * Every mode inflates the same layout without a parent, then checks five child views in a
     * fixed order; the first one missing throws NullPointerException naming its resource.
     */
    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        View v;
        switch (mode) {
            default: {
                v = inflater.inflate(R.layout.view_holder_json_view, null, false);
                View v2 = v;
                ImageView i = (ImageView) SharedHelpers.findViewByIdRecursive(v2, R.id.enter_icon);
                if (i != null) {
                    LinearLayout l = (LinearLayout) SharedHelpers.findViewByIdRecursive(v2, R.id.result_layout);
                    if (l != null) {
                        TextView t = (TextView) SharedHelpers.findViewByIdRecursive(v2, R.id.result_value);
                        if (t != null) {
                            TextView t2 = (TextView) SharedHelpers.findViewByIdRecursive(v2, R.id.txt_function);
                            if (t2 != null) {
                                TextView t3 = (TextView) SharedHelpers.findViewByIdRecursive(v2, R.id.txt_tag);
                                if (t3 != null) {
                                    // The root must be a LinearLayout or the cast fails; the icon,
                                    // layout and function views are required but not kept in the
                                    // binding.
                                    return new TwoLabelBinding((LinearLayout) v2, t, t3);
                                }
                                throw new NullPointerException(joinThree("Missing required view with ID: ", v2.getResources().getResourceName(R.id.txt_tag), ""));
                            }
                            throw new NullPointerException(joinThree("Missing required view with ID: ", v2.getResources().getResourceName(R.id.txt_function), ""));
                        }
                        throw new NullPointerException(joinThree("Missing required view with ID: ", v2.getResources().getResourceName(R.id.result_value), ""));
                    }
                    throw new NullPointerException(joinThree("Missing required view with ID: ", v2.getResources().getResourceName(R.id.result_layout), ""));
                }
                throw new NullPointerException(joinThree("Missing required view with ID: ", v2.getResources().getResourceName(R.id.enter_icon), ""));
            }
        }
    }
}
