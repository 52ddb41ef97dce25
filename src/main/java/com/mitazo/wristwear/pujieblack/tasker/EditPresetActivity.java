/*
 * Tasker plugin action that applies a watch face from a share code or preset name. The config
 * screen lets the user pick a stored preset from the library; onItemSelected records the name in
 * watchFace and finishes through TaskerWatchFaceAction, which reads it back through
 * getInputForTasker. At run time TaskerWatchFaceReceiver reads the "watchface" dynamic input and
 * passes it to ShareHelper.applyShareCode. The other library callbacks do nothing.
 */
package com.mitazo.wristwear.pujieblack.tasker;

import app.ActionCallbacks;
import app.billing.AnalyticsTracker;
import app.drawing.LibraryScreen;
import app.listeners.CollectionViewTask;
import app.preset.PresetManager;
import app.render.ShareHelper;
import com.joaomgcd.taskerpluginlibrary.SimpleResult;
import com.joaomgcd.taskerpluginlibrary.SimpleResultError;
import com.joaomgcd.taskerpluginlibrary.SimpleResultSuccess;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoOutput;
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResult;
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultError;
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultSucess;
import ui.watchlist.WatchPagerAdapter;
import app.watchface.ImageWatchView;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import watchface.settings.SettingKey;

import com.joaomgcd.taskerpluginlibrary.input.TaskerInput;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputInfo;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputInfos;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputRoot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerActionNoOutput;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryPicker;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.Objects;

import kotlin.Unit;

public class EditPresetActivity extends ScreenMetrics implements TaskerPluginConfig<EditPresetActivity.TaskerWatchFace>, LibraryPicker.Listener
{
    /**
     * Links this config screen to its input class and runner for Tasker, writes the action's
     * summary text and rejects input with no name.
     */
    public static final class TaskerWatchFaceAction extends TaskerPluginConfigHelperNoOutput<TaskerWatchFace, TaskerWatchFaceReceiver>
    {
        public TaskerWatchFaceAction(TaskerPluginConfig<TaskerWatchFace> callback)
        {
            super(callback);
        }

        @Override
        public final Class<TaskerWatchFace> getInputClass()
        {
            return TaskerWatchFace.class;
        }

        @Override
        public final Class<TaskerWatchFaceReceiver> getRunnerClass()
        {
            return TaskerWatchFaceReceiver.class;
        }

        @Override
        public final void addToStringBlurb(TaskerInput<TaskerWatchFace> input, StringBuilder outName)
        {
            outName.append("Watch face : ");
            // A null name would add the text "null" here; isInputValid rejects that input.
            outName.append(input.getRegular().name);
        }

        @Override
        public final SimpleResult isInputValid(TaskerInput<TaskerWatchFace> input)
        {
            if(input.getRegular().name != null)
                return new SimpleResultSuccess();
            else
                return new SimpleResultError("Missing watch face name");
        }
    }

    /**
     * Tasker runner for the configured action; it produces no output variables.
     */
    public static class TaskerWatchFaceReceiver extends TaskerPluginRunnerActionNoOutput<TaskerWatchFace>
    {
        @Override
        public TaskerPluginResult<Unit> run(Context context, TaskerInput<TaskerWatchFace> input)
        {
            TaskerWatchFace WatchFace = TaskerWatchFace.fromInput(input);
            // The action fails when the "watchface" input is missing or is not a String.
            if(WatchFace != null)
            {
                apply(context, WatchFace.name);
                return new TaskerPluginResultSucess<>();
            }
            else
                return new TaskerPluginResultError(new Exception("Missing watch face name"));
        }

        /**
         * Applies shareCode, passing the keep-external-configuration choice from UI prefs, or that
         * setting's default when it is unset.
         */
        public static void apply(Context context, String shareCode)
        {
            SharedPreferences uiPrefs = PrefsProvider.INSTANCE.getUiPrefs(context);
            boolean keepOriginalResolution = uiPrefs.getBoolean("UISettings_TaskerAlwaysKeepExternalConfiguration", PrefsUtil.getDefaultBoolean(SettingKey.UISettings_TaskerAlwaysKeepExternalConfiguration));
            AnalyticsTracker.getInstance();
            ShareHelper.applyShareCode(context, shareCode, keepOriginalResolution);
        }
    }

    /**
     * Tasker input root; name holds the share code or preset name.
     */
    @TaskerInputRoot
    public static class TaskerWatchFace
    {
        public String name;

        /**
         * Reads the name from the dynamic "watchface" input, not from the regular object, and
         * returns null unless that value is a String; an empty String still passes.
         */
        public static TaskerWatchFace fromInput(TaskerInput<TaskerWatchFace> input)
        {
            TaskerWatchFace result = new TaskerWatchFace();
            if(input.getDynamic().getByKey("watchface") != null)
            {
                Object value = Objects.requireNonNull(input.getDynamic().getByKey("watchface")).getValue();
                if(value instanceof String)
                {
                    result.name = (String) value;
                    return result;
                }
            }
            return null;
        }
    }

    /**
     * Stays null until assignFromInput or onItemSelected sets it, and getInputForTasker
     * dereferences it without a check.
     */
    public TaskerWatchFace watchFace = null;
    public TaskerWatchFaceAction actionHelper;
    public LibraryScreen libraryHelper;
    public WatchPagerAdapter presetStore;

    @Override
    public final void assignFromInput(TaskerInput<TaskerWatchFace> input)
    {
        watchFace = TaskerWatchFace.fromInput(input);
        // When Tasker's input holds no name, falls back to a preset name passed in the launching
        // intent's extras.
        if(watchFace == null && getIntent() != null && getIntent().getExtras() != null)
        {
            String presetName = getIntent().getExtras().getString("com.mitazo.wristwear.pujieblack.STRING_PRESET_NAME");
            if(presetName != null)
            {
                watchFace = new TaskerWatchFace();
                watchFace.name = presetName;
            }
        }
    }

    @Override
    public final TaskerInput<TaskerWatchFace> getInputForTasker()
    {
        TaskerInputInfos bundle = new TaskerInputInfos();
        // Exposes name as the "watchface" dynamic value that fromInput reads back at run time.
        bundle.add(new TaskerInputInfo("watchface", "Set your Mitazo watch face to", null, true, watchFace.name, 0));
        return new TaskerInput<>(watchFace, bundle);
    }

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final void onItemPreviewLoaded(Object library, ImageWatchView watchView)
    {

    }

    @Override
    public final void onItemShared(Object library)
    {

    }

    @Override
    public final void onItemLongPressed(Object library)
    {
        return;
    }

    @Override
    public final void onItemDeleted(Object object)
    {
        return;
    }

    public static final int DEFAULT_INDEX;

    static
    {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onItemSelected(Object storedItem)
    {
        if (storedItem instanceof PresetManager.StoredPreset)
        {
            PresetManager.StoredPreset sp = (PresetManager.StoredPreset) storedItem;

            String n = sp.name;
            // An unnamed preset uses its kind's text instead, so a name of "" becomes
            // sp.kind.toString().
            if (n == null || n.equals(""))
                n = sp.kind.toString();

            watchFace = new TaskerWatchFace();
            watchFace.name = n;

            // The helper reads the choice back through getInputForTasker, returns it to Tasker and
            // closes this screen.
            actionHelper.finishForTasker();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both helpers are created before actionHelper.onCreate, which loads Tasker's input
        // through assignFromInput.
        actionHelper = new TaskerWatchFaceAction(this);
        libraryHelper = new LibraryScreen(this);

        // CollectionViewTask, built with the code 11, is posted on this thread's looper to run 10
        // ms later, after onCreate has returned.
        new Handler().postDelayed(new CollectionViewTask(this, 11), 10);

        // Load the input Tasker handed to this configuration screen
        actionHelper.onCreate();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();

        // The up button just finishes the screen and passes nothing back through finishForTasker.
        if (android.R.id.home == id)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBrowseRequested()
    {
        DeviceUtil.PermissionRequest rationale;

        // Local libraries ask with the watch-face browse rationale and all others with the item
        // browse one; ActionCallbacks, built with the code 27, handles the response.
        if (libraryHelper.libraryOptions.kind == LibraryActivity.LibraryKind.LocalLibrary)
            rationale = DeviceUtil.PermissionRequest.StorageBrowseWatchFaces;
        else
            rationale = DeviceUtil.PermissionRequest.StorageBrowseItems;

        DeviceUtil.instance.requestPermission(this, rationale, new ActionCallbacks(this, 27));
    }
}
