package app.listeners;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import app.shape.ElementSelection;
import app.tapaction.ui.TapActionPickerDialog;

/**
 * Permission answers the pickers wait for. Kind 6: the tap-action picker asked for Tasker's
 * permission before handing back a Tasker task; once granted the choice goes to its result listener.
 */
public final class ListenerDispatcher implements DeviceUtil.PermissionCallback {
    public final int kind;
    public final Object target;
    public final Object value;

    public ListenerDispatcher(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        TapActionPickerDialog picker = (TapActionPickerDialog) target;
        if (granted && picker.resultListener != null) {
            picker.resultListener.onResult((ElementSelection.StyleChange) value);
        }
    }
}
