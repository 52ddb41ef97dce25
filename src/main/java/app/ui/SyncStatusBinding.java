package app.ui;

import android.view.View;

/**
 * The title and subtitle lines of a sync status row.
 */
public final class SyncStatusBinding {
    public final View root;
    public final View title;
    public final View subtitle;

    public SyncStatusBinding(View root, View title, View subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }
}
