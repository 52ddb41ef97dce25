package feed;

import app.callback.ResultCallback;
import app.cloud.UserProfile;
import app.cloud.card.CloudItemViewHolder;

/** Feed card callbacks picked by kind: 2 shows the loaded uploader's name on a card. */
public final class CallbackDispatcher extends ResultCallback {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        super(20);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 2 && result != null) {
            CloudItemViewHolder holder = (CloudItemViewHolder) target;
            if (holder.description != null) {
                holder.description.setText(((UserProfile) result).username);
            }
        }
    }
}
