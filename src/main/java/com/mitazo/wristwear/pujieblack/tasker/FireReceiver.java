/*
 * Routes the plugin's fire broadcast by its extras in a fixed order: the preset check comes first,
 * so an intent carrying both a preset name and a variable name applies only the preset. Handled
 * cases end with RESULT_OK, while any other intent gets result code 3 and is forwarded to the
 * plugin library's action service.
 */
package com.mitazo.wristwear.pujieblack.tasker;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import com.joaomgcd.taskerpluginlibrary.action.IntentServiceAction;

/**
 * Applies a preset or a Tasker variable passed in the intent extras; any other intent is
 * handed over to the Tasker plugin's action service.
 */
public final class FireReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        BaseBundle parameters = intent.getExtras();

        // Check that the receive is for "set preset" action
        BaseBundle presetParameters = intent.getExtras();
        // Stays false when the intent has no extras.
        boolean isPreset = false;
        if (presetParameters != null) {
            try {
                isPreset = presetParameters.containsKey("com.mitazo.wristwear.pujieblack.STRING_PRESET_NAME");
            } catch (java.lang.AssertionError error) {}
        }
        if (isPreset) {
            EditPresetActivity.TaskerWatchFaceReceiver.apply(context, intent.getExtras().getString("com.mitazo.wristwear.pujieblack.STRING_PRESET_NAME"));
            setResultCode(Activity.RESULT_OK);
            return;
        }

        // Check that the receive is for "set variable" action
        boolean isVariable = false;
        try {
            // Both the name and the value keys are needed; a name without a value falls through to
            // the action service.
            isVariable = parameters != null && parameters.containsKey("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_NAME") &&
                    parameters.containsKey("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_VALUE");
        } catch (java.lang.AssertionError error) {}

        if (!isVariable) {
            try {
                isVariable = parameters != null && parameters.containsKey("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_NAME") &&
                        parameters.containsKey("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_VALUE");
            }
            catch (java.lang.AssertionError error) {}
        }

        if (isVariable) {
            // getString gives null when an extra is missing or not a String, and apply receives
            // that null as it is.
            String name = parameters.getString("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_NAME");
            String value = parameters.getString("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_VALUE");
            EditVariableActivity.TaskerVariableReceiver.apply(context, name, value);
            setResultCode(Activity.RESULT_OK);
            return;
        }

        // The result code is set before the forward, so it stays 3 whatever the service does.
        setResultCode(3);

        if (context != null) {
            try {
                // The same intent is reused with its component replaced, so IntentServiceAction
                // gets the original extras.
                intent.setComponent(new ComponentName(context, IntentServiceAction.class));
                // From API 26 a background service start is restricted, so the foreground form is
                // used there.
                if (Build.VERSION.SDK_INT >= 26)
                    ContextCompat.startForegroundService(context, intent);
                else
                    context.startService(intent);
            }
            catch (Exception e) {
                // A failed start is only printed; the result code stays 3.
                e.printStackTrace();
            }
        }
    }
}
