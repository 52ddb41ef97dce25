package app;

import app.callback.ResultCallback;

import app.cloud.DesignItem;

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
        // overwrites items already shown. Any other non-null result must be a single DesignItem,
        // which is added and then refreshed at its new index.
        if (object != null) {
            boolean isList = object instanceof List;
            CloudFeedAdapter owner = this.owner;
            if (isList) {
                if (owner.items.size() == 0) {
                    owner.setItems((List) object);
                }
                owner.refreshAll();
                return;
            }
            DesignItem item = (DesignItem) object;
            owner.addItem(item, true);
            owner.refreshItem(owner.items.indexOf(item));
        }
    }
}
