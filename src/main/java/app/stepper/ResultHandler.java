package app.stepper;

import app.easing.ui.BaseBottomSheetDialog;
import app.shape.ElementSelection.StyleChange;
import app.ui.items.GenericSetting;
import app.ui.items.Setting;

/**
 * Updates the setting from a result and shows its summary.
 */
public final class ResultHandler implements BaseBottomSheetDialog.OnResultListener, Setting.Observer {

    /** The design editor owner */
    public final SettingsSectionBuilder owner;

    /** The setting being edited */
    public final GenericSetting source;

    /** The chip selector target that shows the summary */
    public final ChipSelector target;

    public ResultHandler(SettingsSectionBuilder owner, GenericSetting source, ChipSelector target) {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a StyleChange or this cast throws ClassCastException.
        StyleChange change = (StyleChange) result;
        SettingsSectionBuilder owner = this.owner;

        // The change gets the rows' context before it is stored, so any context in the result is
        // replaced.
        change.context = owner.viewFactory.getContext();

        source.setValue(change);

        // Summary is formatted after setValue so it reflects the change just stored.
        String text = source.formatter.format2(owner.viewFactory.getContext(), source);

        target.showSummary(text);

        owner.refresh();
    }

    @Override
    public void onChange(Object item) {
        String text = source.formatter.format2(owner.viewFactory.getContext(), source);

        target.showSummary(text);
    }

    /**
     * Same fields as the other constructor; only the argument order of source and target differs.
     */
    public ResultHandler(SettingsSectionBuilder owner, ChipSelector target, GenericSetting source) {
        this.owner = owner;
        this.target = target;
        this.source = source;
    }
}
