package app.render;

import androidx.fragment.app.FragmentActivity;

import app.callback.ResultCallback;
import app.dialog.ProgressDialogBuilder;

/**
 * Final step of a watch face share: closes the progress dialog and shares the link.
 */
public final class WatchFaceSuccessCallback extends ResultCallback {
    public final ProgressDialogBuilder progress;
    public final FragmentActivity activity;
    public final String title;

    public WatchFaceSuccessCallback(ProgressDialogBuilder progress, FragmentActivity activity, String title) {
        // The value 19 is passed to ResultCallback as given.
        super(19);
        this.progress = progress;
        this.activity = activity;
        this.title = title;
    }

    @Override // app.callbacks.ResultCallback
    public final void onError(String message) {
        // On error, the dialog is closed silently and no link is shared.
        progress.dismissDialog();
    }

    @Override // app.callbacks.ResultCallback
    public final void onSuccess() {
        progress.dismissDialog();
        // The title field holds the share URL, not a display title.
        ShareHelper.shareText(this.activity, this.title, "Watch Face");
    }
}
