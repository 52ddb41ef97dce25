package app.ui;

import android.view.View;

/**
 * Views of a linked settings row (RowViews.tapView): the tag icon whose background shows whether
 * the row's link setting is on.
 */
public final class NotificationLoadCallback {
    public Object icon;

    public NotificationLoadCallback(View icon) {
        this.icon = icon;
    }
}
