/*
 * Profile callback that writes the loaded user's username into the holder's secondary view,
 * treated as a TextView.
 */
package app.cloud;

import android.widget.TextView;

import app.callback.ResultCallback;

public final class UsernameBinder extends ResultCallback {
    public final UploadCallback holder;

    public UsernameBinder(UploadCallback uploadCallback) {
        super(20);
        this.holder = uploadCallback;
    }

    @Override
    public final void onSuccess(Object result) {
        ((TextView) this.holder.secondary).setText(((UserProfile) result).username);
    }
}
