/*
 * Shares an item once its data has loaded, choosing the path by item type ordinal. Ordinal 0
 * shares the item's text, and ordinals 1 to 4 and 8 share an exported file. Any other ordinal does
 * nothing. For a public preset in either group, a share link is built on a background thread
 * behind a progress dialog. Private items are shared straight from the loaded result.
 */
package app.dispatch;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import app.cloud.Preset;
import app.callback.ResultCallback;
import app.forecast.FileUtils;
import app.dialog.ProgressDialogBuilder;
import app.common.ItemType;
import app.render.ShareHelper;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import okhttp3.MediaType;

public final class ShareResultCallback extends ResultCallback {
    public final ActivityFragmentHost fragment;

    public ShareResultCallback(ActivityFragmentHost fragment) {
        super(20);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        Preset result = (Preset) o;
        ActivityFragmentHost host = fragment;
        int ordinal = host.itemType.ordinal();
        // Ordinal 0 is handled in the else branch below. Non-zero ordinals missing from the list
        // here fall through without sharing.
        if (ordinal != 0) {
            if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 8) {
                if (host.preset.isPublic) {
                    ScreenMetrics activity = (ScreenMetrics) host.getActivity();
                    ItemType itemType = host.itemType;
                    Preset preset = host.preset;
                    LinearLayout layout = host.binding.rootLayout;
                    MediaType mediaType = ShareHelper.MEDIA_TYPE;
                    ProgressDialogBuilder dialog = ProgressDialogBuilder.create(activity, "Creating share link", "One moment please", false);
                    // The background task receives the item type, preset, activity, progress
                    // dialog and root layout.
                    AsyncTask.execute(new com.google.firebase.firestore.core.b_2(itemType, preset, activity, dialog, layout, 1));
                } else {
                    // A private item is exported from the result's sync data. If the export
                    // returns null, no share is started.
                    FileUtils.RenderResult exported = FileUtils.readFromUri(result.sync, false, true);
                    if (exported != null) {
                        ShareHelper.shareWatchPart(host.getActivity(), exported.getOnly(), host.itemType.getLibraryKey());
                    }
                }
            }
        } else {
            // The text is read before the public check, so it is read even when a share link is
            // used instead.
            String text = result.sync.readText();
            if (host.preset.isPublic) {
                ScreenMetrics activity = (ScreenMetrics) host.getActivity();
                ItemType itemType = host.itemType;
                Preset preset = host.preset;
                LinearLayout layout = host.binding.rootLayout;
                MediaType mediaType = ShareHelper.MEDIA_TYPE;
                ProgressDialogBuilder dialog = ProgressDialogBuilder.create(activity, "Creating share link", "One moment please", false);
                AsyncTask.execute(new com.google.firebase.firestore.core.b_2(itemType, preset, activity, dialog, layout, 1));
            } else {
                ShareHelper.sharePreset(host.getActivity(), false, text);
            }
        }
    }
}
