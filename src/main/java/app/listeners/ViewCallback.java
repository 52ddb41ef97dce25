package app.listeners;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import app.easing.ui.IndicatorPickerFragment;
import app.ui3.SectionedList;

/**
 * Section matcher filed under this name; kind picks the case. 18: in the indicator picker's tap
 * action mode, the indicators are listed as tap action rows.
 */
public final class ViewCallback implements SectionedList.ItemMatcher {
    public final Object target;
    public final int kind;

    public ViewCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean matches(Object item) {
        return item instanceof IndicatorTypes && ((IndicatorPickerFragment) target).locked;
    }
}
