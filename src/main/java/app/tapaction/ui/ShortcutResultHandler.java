/*
 * Receives the result of the shortcut-configuration activity that the picker starts for an
 * AppShortcut action, and completes that action's selection.
 */
package app.tapaction.ui;

import android.content.Intent;

import app.forecast.TapAction;
import app.result.LaunchResult;

import com.mitazo.wristwear.pujiewatchlib.helpers.BackgroundRenderer;

public final class ShortcutResultHandler implements BackgroundRenderer.ResultCallback {
    public final TapActionPickerDialog dialog;
    public final TapAction action;

    public ShortcutResultHandler(TapActionPickerDialog tapActionPickerDialog, TapAction tapAction) {
        this.dialog = tapActionPickerDialog;
        this.action = tapAction;
    }

    @Override // com.mitazo.wristwear.pujiewatchlib.helpers.BackgroundRenderer.ResultCallback
    public final void onShortcutResult(Object o) {
        LaunchResult launchResult = (LaunchResult) o;
        Intent intent;
        TapActionPickerDialog tapActionPickerDialog = this.dialog;
        int i = launchResult.resultCode;
        TapAction tapAction = this.action;
        // resultCode -1 is Activity.RESULT_OK. The returned data must carry the shortcut intent
        // under Intent.EXTRA_SHORTCUT_INTENT, which is stored with flag 1,
        // Intent.URI_INTENT_SCHEME.
        if (i == -1 && (intent = launchResult.data) != null) {
            Intent intent2 = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            if (intent2 != null) {
                tapAction.shortcutUri = intent2.toUri(1);
                // shortcutUri is now set, so onActionSelected skips its shortcut-launch branch
                // instead of starting the activity again.
                tapActionPickerDialog.onActionSelected(tapAction, false, -1);
                return;
            }
            // An OK result without the shortcut extra selects nothing.
            return;
        }
        // 0 is RESULT_CANCELED and clears the URI; any other result code is ignored.
        if (i == 0) {
            tapAction.shortcutUri = null;
        }
    }
}
