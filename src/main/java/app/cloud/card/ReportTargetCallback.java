package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.UserProfile;

/**
 * Adds the reported user's name to a report row once the profile has loaded.
 */
public final class ReportTargetCallback extends ResultCallback {
    public final ItemViewHolder holder;

    public ReportTargetCallback(ItemViewHolder holder) {
        super(20);
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile target = (UserProfile) result;
        // The row may have been rebound to another report while the profile loaded.
        if (target.visible && holder.binding != null && target.name.equals(holder.binding.groupUid)) {
            holder.subtitleView.setText(holder.binding.reason + "\nReported: " + target.username);
        }
    }
}
