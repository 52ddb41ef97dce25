/*
 * Runs one of several deferred jobs chosen by kind on two untyped captured objects, so each caller
 * must pass objects of the types its kind casts to. Kind 1 fills a cloud card's watch preview, and
 * kind 2 restores the import button while hiding the progress and error views. Kind 5 applies a
 * tap action mode, 6 reloads library content, 7 refreshes two settings, 15 shows a long toast, and
 * 17 updates widgets and finishes a broadcast. Any other kind starts a weather location update.
 */
package app.dispatch;

import app.tapaction.ui.TapActionListFragment;
import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.PreviewRenderer.PreviewRequest;
import app.cloud.PreviewRenderer.PreviewTask;
import app.customizer.callbacks.CustomizerCallback;
import app.forecast.ElementCatalog;
import app.forecast.DisplayConfig;
import app.cloud.card.CloudItemViewHolder;
import app.cloud.card.IndexedRef;
import app.graphics.AnimationHost;
import app.graphics.AnimationHost.PreviewMode;
import app.graphics.CanvasUtils;
import app.graphics.DialIndicator;
import app.graphics.ScreenMetrics;
import app.library.LibraryLauncher;
import app.ui.prefs.WeatherUpdater;
import app.premium.HolderCallback;
import app.preset.PresetManager;
import app.preview.ScreenMetricsHolder;
import app.callbacks.SimpleCallback;
import app.ui.items.Setting;
import app.state.AppState;
import app.ui.enums.OwnerType;
import app.ui.picker.NoOpClickListener;
import app.calendar.ImageRequestManager;
import app.calendar.ThemeColors;
import app.ui.BindingHolder;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;
import com.mitazo.wristwear.pujielib.data.LocationService;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind},
 * on the two captured objects.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                CloudItemViewHolder holder = (CloudItemViewHolder) first;
                // An item with an owner is drawn live by a shared renderer instead of being loaded
                // as a thumbnail bitmap.
                boolean hasOwner = holder.item.hasOwner();
                WatchPreviewView previewView = holder.preview;
                if (hasOwner) {
                    // The renderer is created lazily, once, at a fixed 320 by 320 size. It is kept
                    // in a static field that every card checks.
                    if (ScreenMetricsHolder.renderer == null) {
                        Context context = holder.itemView.getContext();
                        PreviewMode mode = PreviewMode.Phone;
                        SimpleCallback options = new SimpleCallback(1);
                        AnimationHost animationHost = new AnimationHost(context, mode, options);
                        ScreenMetrics metrics = new ScreenMetrics(320, 320);
                        ScreenMetricsHolder.renderer = new DialIndicator(animationHost, metrics);
                    }
                    previewView.getStaticWatchView().setAlpha(1.0F);
                    previewView.getStaticWatchView().setImageBitmap(null);
                    OwnerType favourite = holder.item.owner;
                    // When the item has no owner type, red is used as the color.
                    int color = favourite != null ? favourite.getColor() : Color.RED;
                    float luminance = CanvasUtils.averageBrightness(color);
                    CanvasUtils.adjustBrightness(color, luminance < 127.0F ? 100 : -100);
                    previewView.getStaticWatchView().setDrawingListener(new IndexedRef(holder, color));
                    break;
                } else {
                    // This branch shows a bitmap, so the live drawing listener is cleared first.
                    previewView.getStaticWatchView().setDrawingListener(null);
                    ActivityManager activityManager = (ActivityManager) holder.itemView.getContext().getSystemService("activity");
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(info);
                    // Under low system memory, or with no item, the method returns and the card
                    // gets no preview image.
                    if (info.lowMemory) return;
                    if (holder.item == null) return;
                    // A named item with cloud thumbnails enabled loads its image from the
                    // repository using the item type key, the owner uuid and the name. The holder
                    // callback with kind 3 receives it.
                    if (holder.item.name != null && AppState.useCloudThumbnails) {
                        previewView.getStaticWatchView().setImageBitmap(null);
                        previewView.getStaticWatchView().setAlpha(1.0F);
                        CloudRepository repository = CloudRepository.INSTANCE;
                        String key = holder.item.itemType.getKey();
                        Preset preset = holder.item;
                        String ownerId = preset.uuid;
                        String id = preset.name;
                        HolderCallback callback = new HolderCallback(holder, 3);
                        DisplayConfig watchInfo = holder.themeColors;
                        repository.loadThumbnail((ImageRequestManager) second, holder.offline, key, ownerId, id, watchInfo, callback);
                    } else {
                        // Otherwise a local preview task is stored on the holder and run on
                        // AsyncTask's serial executor, so these previews render one at a time.
                        PreviewTask task = holder.loadTask = new PreviewTask();
                        Executor executor = AsyncTask.SERIAL_EXECUTOR;
                        Context context = previewView.getContext();
                        // The width is fixed at 512 and the height scales with the view's aspect
                        // ratio. For example, a ratio of 1.25 gives 640.
                        int height = (int) (previewView.getAspectRatio() * 512.0F);
                        Preset preset = holder.item;
                        // ThumbnailCallback kind 2 takes the resulting bitmap cache and puts the
                        // image into this card.
                        ThumbnailCallback callback = new ThumbnailCallback(holder, 2);
                        DisplayConfig watchInfo = holder.themeColors;
                        task.executeOnExecutor(executor, new PreviewRequest(context, 512, height, preset, watchInfo, callback));
                        break;
                    }
                }
                break;
            }
            case 2: {
                BindingHolder holder = (BindingHolder) first;
                // Visibility 8 is View.GONE, so the progress indicator disappears, and the error
                // layout is hidden the same way below.
                holder.progress.setVisibility(8);
                NoOpClickListener listener = new NoOpClickListener();
                holder.errorLayout.setOnClickListener(listener);
                // The import button is tinted with the theme's colorOnSecondaryContainer, enabled
                // and given the watch import icon.
                ColorStateList tint = ColorStateList.valueOf(ThemeColors.resolveColor((Context) second, R.attr.colorOnSecondaryContainer));
                ImageButton importButton = holder.connectedWatchButton;
                importButton.setImageTintList(tint);
                importButton.setEnabled(true);
                importButton.setImageResource(R.drawable.watch_import);
                holder.errorLayout.setVisibility(8);
                AnalyticsTracker.getInstance().getClass();
                break;
            }
            case 5:
                ((TapActionListFragment) first).applyMode((ElementCatalog.ActionMode) second);
                break;
            case 6: {
                LibraryActivity activity = (LibraryActivity) first;
                // For library kind ordinal 0, the preset manager is reloaded before the launcher
                // action is posted. Other kinds post the launcher action directly.
                int ordinal = activity.ui.libraryOptions.kind.ordinal();
                LibraryLauncher launcher = (LibraryLauncher) second;
                if (ordinal != 0) {
                    activity.runOnUiThread(new ActionRunner(launcher, 11));
                } else {
                    PresetManager manager = PresetManager.getInstance(activity.getApplicationContext(), false, null);
                    // The list is cleared while holding the manager's monitor. Setting needsLoad
                    // before refresh makes the refresh load again instead of reusing the emptied
                    // list.
                    synchronized (manager) {
                        ArrayList presets = manager.presets;
                        if (presets != null) presets.clear();
                    }
                    manager.needsLoad = true;
                    manager.refresh(activity.getApplicationContext(), null);
                    // Both branches post ActionRunner kind 11 to the UI thread, after any refresh
                    // call has returned.
                    activity.runOnUiThread(new ActionRunner(launcher, 11));
                }
                break;
            }
            case 7:
                ((Setting) first).refresh();
                ((Setting) second).refresh();
                break;
            case 15:
                // Kind 15 expects first to be the activity and second the message text.
                Toast.makeText((FragmentActivity) first, (String) second, Toast.LENGTH_LONG).show();
                break;
            case 17: {
                MitazoBlackWidget widget = MitazoBlackWidget.INSTANCE;
                // After all widgets are updated and the next update is scheduled, finish() tells
                // the system the asynchronous broadcast is complete. It has to be called once the
                // work ends.
                widget.updateAllWidgets((Context) first, false, false);
                MitazoBlackWidget sameWidget = MitazoBlackWidget.INSTANCE;
                MitazoBlackWidget.scheduleUpdate((Context) first);
                ((BroadcastReceiver.PendingResult) second).finish();
                break;
            }
            default: {
                int none = LocationService.NONE;
                LocationService service = (LocationService) first;
                // The default kind builds a callback of kind 7 around the first service and
                // updates the location of the second one.
                CustomizerCallback callback = new CustomizerCallback(service, 7);
                WeatherUpdater.updateLocation((LocationService) second, callback, true);
                break;
            }
        }
    }

    /**
     * Builds the widget job with kind 17, the context first and the pending result second. The
     * widget argument is not stored.
     */
    public TaskRunner(MitazoBlackWidget widget, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.kind = 17;
        this.first = context;
        this.second = pendingResult;
    }
}
