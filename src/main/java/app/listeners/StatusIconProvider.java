package app.listeners;

import com.mitazo.wristwear.pujieblack.R;

import app.dispatch.ActionHandler;
import app.stepper.TagSelectorView;

/** Icons of the cloud filter sheet's status chips (kind 3): public, private, pending review, local only. */
public final class StatusIconProvider implements TagSelectorView.IconProvider {
    public final int kind;

    public StatusIconProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public int iconFor(Enum value) {
        switch ((ActionHandler.ItemStatus) value) {
            case Public:
                return R.drawable.cloud_outline;
            case Private:
                return R.drawable.eye_off;
            case Pending:
                return R.drawable.sync;
            default:
                return R.drawable.cloud_off_outline;
        }
    }
}
