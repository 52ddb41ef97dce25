/*
 * Takes a loaded item list and hands the adapter, in the order of the requested names, the first
 * item whose name matches each one. It then moves the page offset on by 20 and tells the adapter
 * its data changed.
 */
package app;

import app.callback.ResultCallback;
import app.cloud.CloudItem;

import java.util.ArrayList;
import java.util.List;

public final class NamedItemsCallback extends ResultCallback {
    public final CloudFeedAdapter.ItemLoader owner;
    public final ArrayList<String> names;

    public NamedItemsCallback(CloudFeedAdapter.ItemLoader owner, ArrayList<String> names) {
        super(20);
        this.owner = owner;
        this.names = names;
    }

    @Override
    public void onSuccess(Object data) {
        final List<CloudItem> items = (List<CloudItem>) data;

        for(String name : names) {
            CloudItem found = null;

            for(CloudItem item : items) {
                // contentEquals compares exact characters; when nothing matches, found stays null
                // and is still passed to insertItem.
                if (item.getName().contentEquals(name)) {
                    found = item;
                    break;
                }
            }

            owner.adapter.insertItem(found);
        }

        owner.adapter.pageOffset += 20;

        owner.adapter.onDataChanged();
    }

}
