/*
 * Adapts many callback interfaces onto one class so that each listener is a small object holding a
 * target and an integer kind. Every method casts target to the type its caller expects. The
 * methods format2, onResult, bind and set switch on kind to choose a behavior. onName, onRefresh
 * and onPermissionResult ignore kind. Both fields are final, so an instance answers one callback
 * role for its whole life, and the caller must pair each kind with a target of the matching type.
 */
package app.settings2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.MultiCallback;
import app.ads.SyncData;
import app.billing.AnalyticsTracker;
import app.automation.AutomationValue;
import app.calendar.SyncManager;
import app.customizer.callbacks.CustomizerCallback;
import app.cloud.CloudDatabase;
import app.cloud.Preset.DeleteReason;
import app.cloud.CloudRepository;
import app.cloud.CloudSyncScheduler;
import app.cloud.RenameLocalDeleteCallback;
import app.cloud.SyncState;
import app.colorpicker.ColorPaletteBuilder;
import app.common.ItemType;
import app.customizer.callbacks.PermissionRequestCallbacks;
import app.dialog.DialogBuilder;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.IndicatorPickerFragment;
import app.forecast.RefreshListener;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.shape.AlignmentController;
import app.shape.ElementTypes;
import app.shape.IconEditor;
import app.shape.IndicatorSlot;
import app.shape.LayerGroup;
import app.shape.ShapeDocument;
import app.shape.TextLayer;
import app.shape.VectorLayer;
import app.stepper.ValueStepper;
import watchface.WatchFaceUpdater;
import font.loader.Palette;
import app.ui.InputViewHolder;
import app.ui.enums.FitStatus;
import app.ui.enums.HandState;
import app.ui.items.GenericSetting;
import app.ui.items.Setting;
import app.ui.items.SettingAdapter;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.WearableListenerPhone;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.main.ImportDialogHandler;
import com.mitazo.wristwear.pujieblack.ui.main.PartImportHandler;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.time.ZonedDateTime;

import java.text.DateFormat;
import java.util.Date;

public final class TaggedCallbackAdapter implements VoidSetting.Binder2, Setting.Formatter, PresetManager.NameCallback, DeviceUtil.PermissionCallback, DialogBuilder.ResultCallback, BaseBottomSheetDialog.OnResultListener, Setting.Setter, RefreshListener {
  /**
   * Selects the branch in the switch-based methods: 1 in format2, 13 in onResult, and 0 or 2 in
   * bind. Any other value takes that method's default branch.
   */
  public final int kind;
  /**
   * Cast to a different concrete type in each branch; a target that does not match its kind throws
   * ClassCastException at the cast.
   */
  public final Object target;

  public TaggedCallbackAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Records a preset rename: marks the local row unsynced with the current time, renames the
   * remote copy when signed in, then queues a sync. If no local state row exists the update is
   * skipped, but the remote rename and the enqueue still run.
   */
  @Override
  public void onName(String name) {
    CustomizerFragment fragment = (CustomizerFragment) this.target;
    Context c = fragment.getContext();
    ItemType type = ItemType.Preset;
    SyncState syncState = CloudDatabase.getItemState(c, type, name);
    if (syncState != null) {
      syncState.changedTime = System.currentTimeMillis();
      syncState.synced = false;
      CloudDatabase.updateItem(c, type, name, syncState);
    }
    if (CloudRepository.isSignedIn()) {
      DeleteReason reason = DeleteReason.ItemRename;
      CloudRepository cloudRepository = CloudRepository.instance;
      // The delete reason and RenameLocalDeleteCallback go with the remote rename, so the remote
      // rename is reported back against the local preset type.
      CloudRepository.renameRemote(cloudRepository.getCurrentUser(), name, type, reason, new RenameLocalDeleteCallback(c, type));
    }
    // Runs whether or not the user is signed in, so an offline rename is still queued for a later
    // sync.
    CloudSyncScheduler.enqueueSync(c, type, name);
  }

  /**
   * Pushes a watch-face update with fixed flags; noMismatch is read but never used.
   */
  @Override
  public void onRefresh() {
    int noMismatch = WearableListenerPhone.NO_MISMATCH;
    WearableListenerPhone w = (WearableListenerPhone) this.target;
    // getClass() throws NullPointerException when target is null, so update is never reached with
    // a null listener.
    w.getClass();
    WatchFaceUpdater.instance.update(w, true, false, true, true);
  }

  /**
   * Builds a setting summary: kind 1 describes the fitness data provider, and every other kind
   * names a text layer's font.
   */
  @Override
  public String format2(Context c, Object value) {
    switch (kind) {
      case 1: {
        VoidSetting setting = (VoidSetting) value;
        FitDataSettings f = (FitDataSettings) target;
        FitStatus status = SyncData.getInstance(f.getContext()).hasFitPermission() ? FitStatus.Succeeded : FitStatus.None;
        // Only when the status ordinal is 3 is the provider examined; every other status, and any
        // provider ordinal other than 1 or 2, ends at "None - Tap to connect".
        if (status.ordinal() == 3) {
          int provider = SyncData.getInstance(f.getContext()).phoneSettings.fitProvider.ordinal();
          if (provider == 1) {
            return SyncData.getInstance(f.getContext()).phoneSettings.fitProvider.getDisplayName();
          }
          // For provider ordinal 2, the installed app's label is appended. For example, a display
          // name D and label L give "D - L" via concat3.
          if (provider == 2) {
            String fitProviderDisplay = SyncData.getInstance(f.getContext()).phoneSettings.fitProvider.getDisplayName();
            SyncData.SettingsData phoneSettings = SyncData.getInstance(f.getContext()).phoneSettings;
            Context context = f.getContext();
            String appName;
            // Looks up the label only when a package is stored and a context exists; a missing
            // package is caught and drops back to the display name alone.
            if (phoneSettings.fitProviderPackage != null && context != null) {
              try {
                appName = (String) context.getPackageManager().getApplicationInfo(phoneSettings.fitProviderPackage, 0)
                    .loadLabel(context.getPackageManager());
              } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appName = null;
              }
            } else {
              appName = null;
            }
            return appName != null ? SettingAdapter.concat3(fitProviderDisplay, " - ", appName) : fitProviderDisplay;
          }
        }
        return "None - Tap to connect";
      }
      default: {
        GenericSetting cSet = (GenericSetting) value;
        TextLayer l = (TextLayer) target;
        Palette palette = l.fontStyle.font;
        // A layer with no font shows the default "Roboto • Regular" text.
        return palette == null ? "Roboto \u2022 Regular" : palette.getDisplayName();
      }
    }
  }

  /**
   * Kind 13 opens the import dialog, and every other kind applies a new global expression to a
   * vector designer.
   */
  @Override
  public void onResult(Object result) {
    switch (kind) {
      case 13: {
        Void r = (Void) result;
        ImportDialogHandler handler = (ImportDialogHandler) target;
        ScreenMetrics services = handler.outer.context;
        // Lowercases the element type name for the title, so a display name "Hands" gives "Import
        // hands".
        String title = "Import " + ElementTypes.getDisplayName(handler.type).toLowerCase();
        ElementDialogs.showNewElementDialog(services, WatchPartLibrary.getInstance(services, handler.type, false, null), title, null, handler.history.shapes.shapeCollection.collectionName, true, new PartImportHandler(handler));
        break;
      }
      default: {
        // The old expression is read before replacement so a change can be detected after the new
        // value is stored.
        String part = (String) result;
        MitazoWatchPartDesigner designer = (MitazoWatchPartDesigner) target;
        String str = null;
        if (designer.binding.drawingSurface.getShapeCollection().globalData != null) {
          str = designer.binding.drawingSurface.getShapeCollection().globalData.expression;
        }
        String name = str;
        ShapeDocument shapeCollection = designer.binding.drawingSurface.getShapeCollection();
        shapeCollection.globalData = new AutomationValue(part, AutomationValue.ExampleType.Global);
        // An empty string clears the global data, while a null part is still wrapped in a new
        // AutomationValue.
        if (part != null && part.length() == 0) {
          shapeCollection.globalData = null;
        }
        // Clears cached bitmaps, paths and versions on the global value and on every layer's
        // automation values, so everything is redrawn against the new expression; groups are
        // walked only one level deep.
        if (shapeCollection.globalData != null) {
          AutomationValue globalData = shapeCollection.globalData;
          globalData.cachedBitmap = null;
          globalData.cachedPath = null;
          globalData.version = 0;
          for (VectorLayer layer : (java.util.List<VectorLayer>) shapeCollection.shapes) {
            if (layer.automation != null && layer.automation.values != null) {
              for (AutomationValue item : layer.automation.values.values()) {
                item.cachedBitmap = null;
                item.cachedPath = null;
                item.version = 0;
              }
            }
            if (layer instanceof LayerGroup) {
              for (VectorLayer v : (java.util.List<VectorLayer>) ((LayerGroup) layer).layers) {
                if (v.automation != null && v.automation.values != null) {
                  for (AutomationValue value : v.automation.values.values()) {
                    value.cachedBitmap = null;
                    value.cachedPath = null;
                    value.version = 0;
                  }
                }
              }
            }
          }
        }
        // A full refresh runs when either value is null or the text differs; invalidate always
        // runs so the view repaints even when unchanged.
        if (name == null || part == null || !name.contentEquals(part)) {
          designer.binding.drawingSurface.refresh();
        }
        designer.binding.drawingSurface.invalidate();
      }
    }
  }

  /**
   * Acts on a setting tap; the default branch opens the FAQ help topic.
   */
  @Override
  public void bind(View v, RefreshListener callback) {
    switch (kind) {
      default: {
        TroubleshootingPage troubleshootingPage = (TroubleshootingPage) target;
        HelpIntentUtils.open(troubleshootingPage.getContext(), HelpIntentUtils.intentFor(HelpIntentUtils.HelpTopic.Faq));
        break;
      }
      case 2: {
        TapActionsSettings settings = (TapActionsSettings) target;
        IndicatorPickerFragment f = new IndicatorPickerFragment();
        f.tapActionMode = true;
        // The picker's result goes to a MultiCallback wrapping the caller's refresh listener with
        // tag 28.
        f.resultListener = new MultiCallback(callback, 28);
        ((IndicatorPickerFragment) f.self).show(settings.getChildFragmentManager(), "");
        break;
      }
      case 0: {
        BackupSettingsScreen screen = (BackupSettingsScreen) target;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        screen.getChildFragmentManager();
        tracker.getClass();
        // Counts the backup before the file picker opens, so a cancelled picker is still tracked.
        AnalyticsTracker.trackBackupEvent();
        String format = DateFormat.getDateTimeInstance().format(new Date());
        // Colons are swapped for underscores in the locale date-time text, so "1:05:30 PM" becomes
        // "1_05_30 PM" in the file name.
        String timestamp = format.replace(":", "_");
        String fileName = "Dialcraft - Backup " + timestamp + ".pdb";
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        intent.setType("*/*");
        // Launches the create-document request only when the host activity is a ScreenMetrics;
        // otherwise the tap does nothing beyond tracking. The ResultCallback with kind 0 receives
        // the chosen location.
        if (screen.getActivity() != null && (screen.getActivity() instanceof ScreenMetrics)) {
          ScreenMetrics screenMetrics = (ScreenMetrics) screen.getActivity();
          screenMetrics.resultLauncher.launch(intent, new ResultCallback(screen, 0));
        }
        break;
      }
    }
  }

  /**
   * On success, starts SyncManager.sync with the fragment's activity and a CustomizerCallback of
   * kind 1.
   */
  @Override
  public void onPermissionResult(boolean success) {
    PermissionRequestCallbacks c = (PermissionRequestCallbacks) this.target;
    if (success) {
      SyncManager.sync(c.fragment.getActivity(), new CustomizerCallback(c, 1), true);
    } else {
      // A denied permission does nothing except throw NullPointerException when the target is
      // null.
      c.getClass();
    }
  }

  @Override
  public void set(Object value) {
    // Sets icon visibility from a Boolean (kind 19, a float slot value, is in TaggedCallbackAdapterLibraryCases).
    switch (kind) {
      default: {
        // The switch has only a default branch, so every kind reaching this method treats value as
        // a Boolean.
        Boolean isVisible = (Boolean) value;
        IconEditor editor = (IconEditor) target;
        editor.setVisible(isVisible);
        break;
      }
    }
  }
}
