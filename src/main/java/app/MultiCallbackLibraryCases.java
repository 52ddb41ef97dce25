// MultiCallback's cases and interfaces no caller constructs a kind for (SaveOptions 1, AccountManager 20, action/info/range rows 14, 17, 18, paged sheet, cloud-sync toggle, popup refresh, storage job, catalog count). Kind 3 (image pick) stays in MultiCallback: ShareListener.kt kind 1 constructs it as PickResultCallback(fragment, 3).
/*
ResultForwarder.Callback,
PreviewHelper.Listener,
SwipeRefreshLayout.OnRefreshListener,
ColorPickerView.Listener,
ChoiceDialogBuilder.Listener,
SectionedList.CountProvider,
ChipSelector.Chip.Callback,
JobQueue.Job,
ColorGrid.CountSource {
    @Override
    public void onActivityResult(Object object) {
        switch (this.kind) {
            default: {
                // Forwards to whatever callback the forwarder holds at the moment the result
                // arrives; a null callback drops the result.
                ResultForwarder.Callback callback = ((ResultForwarder) this.target).callback;
                if (callback != null) {
                    callback.onActivityResult(object);
                }
                return;
            }
        }
    }

    @Override
    public void onPageSelected(int n) {
        PagedSheet sheet = (PagedSheet) this.target;
        sheet.selectedTab = n;
        sheet.updateTab();
    }

            case 1:
                ((SaveOptionsFragment) this.target).profile.enabled = bl;
                return;
    @Override
    public void onToggle(boolean bl) {
        Fragment fragment = (CloudSyncFragment) this.target;
        // Only switching on schedules a sync; switching off does nothing here.
        if (bl) {
            CloudSyncScheduler.scheduleSync(fragment.getContext(), true, true, true);
        }
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 11:
                ((PopupHelper.ActionListener) this.target).onAction();
                return;
            default:
                ((PopupHelper.DismissListener) this.target).onDismiss();
                return;
        }
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 23:
                return ((ResultSource) this.target).getResult();
            default:
                ((StorageWorker) this.target).queue.flush();
                return null;
        }
    }

            case 14: {
                // action row: title, icon and click action from the entry
                RowBinding row = (RowBinding) holder;
                ActionListSheet.Entry entry = (ActionListSheet.Entry) object;
                int iconRes = entry.iconRes;
                String title = entry.title;
                Runnable action = entry.action;
                row.title.setText(title);
                row.icon.setImageResource(iconRes);
                ClickHandler clickHandler = new ClickHandler(action, 5);
                row.root.setOnClickListener(clickHandler);
                row.extras.removeAllViews();
                // Extra views are cleared before the purchase manager prepares the row, so
                // recycled rows do not keep stale extras.
                AnalyticsTracker.getInstance();
                AnalyticsTracker.prepareRow();
                return;
            }
            case 17: {
                RowBinding row = (RowBinding) holder;
                InfoListSheet.Entry entry = (InfoListSheet.Entry) object;
                // This row is bound with no title, no icon and a click listener that has no
                // target, whatever the entry holds.
                row.title.setText(null);
                row.icon.setImageResource(0);
                MiscActionListener listener = new MiscActionListener(null, 13);
                row.root.setOnClickListener(listener);
                return;
            }
            case 18: {
                // two steppers editing the entry's values
                SectionBinding section = (SectionBinding) holder;
                RangeSheet.Entry entry = (RangeSheet.Entry) object;
                RangeSheet sheet = (RangeSheet) owner;
                ValueStepper first = new ValueStepper(section.firstSlider);
                // Both steppers clamp at a minimum of 0 with 0.1 steps; initialValue is set with
                // value so the stepper starts from the entry's current value.
                first.minimum = 0.0f;
                first.clamp = true;
                first.stepSize = 0.1f;
                first.listener = new ActionHandler(5, sheet, entry);
                first.value = first.initialValue = entry.startValue;
                first.apply();
                ValueStepper second = new ValueStepper(section.secondSlider);
                second.minimum = 0.0f;
                second.clamp = true;
                second.stepSize = 0.1f;
                second.listener = new DispatchingCallback(6, sheet, entry);
                second.value = second.initialValue = entry.endValue;
                second.apply();
                SectionClickListener clickListener = new SectionClickListener(1, sheet, entry);
                section.actionView.setOnClickListener(clickListener);
                return;
            }
            case 20: {
                String name = (String) object;
                ((AccountManager) this.target).nameListener.onValue(name);
                return;
            }
    @Override
    public int count() {
        return ((ItemCatalog) this.target).getItems().length;
    }

import app.account.CloudSyncFragment;
import app.ads.SyncData;
import app.catalog.ItemCatalog;
import app.cloud.CloudSyncScheduler;
import app.cloud.actions.ActionHandler;
import app.colorpicker.ColorGrid;
import app.colorpicker.ColorPickerView;
import app.core.ViewTypeProvider;
import app.dialog.ChoiceDialogBuilder;
import app.easing.ui.AccountManager;
import app.easing.ui.ActionListSheet;
import app.easing.ui.AppListBinder;
import app.easing.ui.FitProviderPage;
import app.easing.ui.HealthAppBinder;
import app.easing.ui.InfoListSheet;
import app.easing.ui.PagedSheet;
import app.easing.ui.RangeSheet;
import app.easing.ui.SectionClickListener;
import app.files.ImageFiles;
import app.healthconnect.HealthRepository;
import app.jobs.JobQueue;
import app.listeners.ClickHandler;
import app.listeners.EditProfileFragment;
import app.listeners.LayoutProvider;
import app.listeners.ListSizeProvider;
import app.listeners.MiscActionListener;
import app.listeners.SaveOptionsFragment;
import app.onboarding.DispatchingCallback;
import app.popup.PopupHelper;
import app.result.LaunchCallback;
import app.result.LaunchResult;
import app.results.ResultSource;
import app.stepper.ValueStepper;
import app.storage.StorageWorker;
import app.ui.ListPanelBinding;
import app.ui.RowBinding;
import app.ui.SectionBinding;
import app.ui.enums.ConnectionState;
import app.ui.enums.FitDataProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.PreviewHelper;
import com.mitazo.wristwear.pujiewatchlib.helpers.ResultForwarder;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import app.sheet.SheetController;
*/
