package app;

import app.callback.ResultCallback;

import app.cloud.CloudItem;

import java.util.List;

public final class ItemsLoadCallback
extends ResultCallback {
    public final CloudFeedAdapter owner;

    public ItemsLoadCallback(CloudFeedAdapter cloudFeedAdapter) {
        super(20);
        this.owner = cloudFeedAdapter;
    }

    @Override
    public final void onSuccess(Object object) {
        // A list result replaces the items only when the adapter is empty, so a later list never
        // overwrites items already shown. Any other non-null result must be a single CloudItem,
        // which is added and then refreshed at its new index.
        if (object != null) {
            boolean isList = object instanceof List;
            CloudFeedAdapter owner = this.owner;
            if (isList) {
                if (owner.displayItems.size() == 0) {
                    owner.appendItems((List) object);
                }
                owner.notifyDataSetChanged();
                return;
            }
            CloudItem item = (CloudItem) object;
            owner.addItem(item, true);
            owner.notifyItemChanged(owner.displayItems.indexOf(item));
        }
    }
}
