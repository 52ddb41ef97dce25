package library;

import app.cloud.CloudItem;

/** The cloud item page's host side: told which item was picked. */
public final class ItemFragment {
    public interface Listener {
        void onItemSelected(CloudItem item);
    }
}
