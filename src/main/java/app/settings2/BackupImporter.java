/*
 * Reports backup import progress for the backup settings screen. showMessage hands the text to a
 * runnable on the hosting activity's UI thread. showImportFinished marks the preset manager and
 * each element type's part library as needing reload, then shows a confirmation dialog.
 */
package app.settings2;

import app.dispatch.DispatchingRunnable;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;

import com.mitazo.wristwear.pujieblack.R;

import app.shape.ElementType2;
import app.shape.ElementTypes;

public final class BackupImporter {

    public final BackupSettingsScreen fragment;

    public BackupImporter(BackupSettingsScreen fragment) {
        this.fragment = fragment;
    }

    public final void showMessage(String message) {
        // A detached fragment has no activity, so the message is silently dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DispatchingRunnable(9, this, message));
        }
    }

    public final void showImportFinished() {
        // The preset manager and the part libraries are flagged before the dialog appears, so they
        // are already marked stale when the user is told the import finished.
        PresetManager.getInstance(fragment.getContext(), false, null).needsLoad = true;
        for (ElementType2 type : ElementTypes.allTypes) {
            WatchPartLibrary.getInstance(fragment.getContext(), type, false, null).dirty = true;
        }

        DialogBuilder builder = new MessageDialogBuilder();
        builder.title = "Import finished";
        ((MessageDialogBuilder) builder.self).message = "Your backup was imported successfully!";
        ((MessageDialogBuilder) builder.self).positiveRes = R.string.keywords_ok;
        ((MessageDialogBuilder) builder.self).resultCallback = new SettingsCallbacks(26);
        ((MessageDialogBuilder) builder.self).show2(fragment.getContext());
    }

}
