package app;

import androidx.fragment.app.FragmentManager;

import com.mitazo.wristwear.pujieblack.PermissionRequestActivity;
import com.mitazo.wristwear.pujieblack.tasker.EditPresetActivity;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import java.util.List;

import app.cloud.card.CloudItemViewHolder;
import app.dialog.DialogBuilder;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.GradientPickerFragment;
import app.forecast.RefreshListener;
import app.stepper.SettingsSectionBuilder;
import app.stepper.ValueStepper;
import app.ui.picker.DialogHelper;
import app.ui3.SectionedList;

/**
 * Callbacks handed to lists, dialogs, sliders and permission requests; the kind picks the case.
 * 0: the feed's cards reach the feed's fragment manager. 9: the help dialog's Help button target
 * (read by MultiCallback). 10: a permission asked for the watch closes its request screen.
 * 13: "yes" of a yes/no dialog. 20: a changed setting of an item list sheet is reported to its opener. 15: a list's size. 16: the gradient sheet's opacity slider.
 * 22: an array's size. 25: a dismissed sheet refreshes its row. 27: the Tasker preset screen's
 * folder grant (DeviceUtil keeps the folder; once it holds, the pages reload).
 */
public final class ActionCallbacks implements CloudItemViewHolder.FragmentProvider, DialogBuilder.ResultCallback,
        SectionedList.CountProvider, ValueStepper.ValueChangeListener, DeviceUtil.PermissionCallback,
        BaseBottomSheetDialog.OnDismissListener, SettingsSectionBuilder.ChangeListener {

    public final Object target;
    public final int kind;

    public ActionCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return ((CloudFeedAdapter) target).fragment.getChildFragmentManager();
    }

    @Override
    public void onResult(Object result) {
        ((DialogHelper.DialogActionListener) target).onPositive();
    }

    @Override
    public int count() {
        return kind == 22 ? ((Object[]) target).length : ((List<?>) target).size();
    }

    @Override
    public void onValueChanged(float value) {
        GradientDesignerView designer = (GradientDesignerView) ((GradientPickerFragment) target).binding.designerView;
        designer.getSelectedColorStop().opacity = value;
        designer.updateGradient(false);
        designer.notifyGradientChanged();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (kind == 10) {
            PermissionRequestActivity activity = (PermissionRequestActivity) target;
            activity.finishRequest();
        } else if (kind == 27 && DeviceUtil.hasStorageAccess((EditPresetActivity) target)) {
            ((EditPresetActivity) target).presetStore.save();
        }
    }

    @Override
    public void onChanged() {
        ((BaseBottomSheetDialog<?, ?>) target).deliverResult();
    }

    @Override
    public void onDismissed() {
        ((RefreshListener) target).onRefresh();
    }
}
