/*
 * Toggles the stored app selection when a row is clicked, then starts a fit sync and redraws the
 * list.
 */
package app.easing.ui;

import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.SyncData;
import app.calendar.SyncManager;
import app.listeners.CallbackDispatcher;

public final class AppSelectClickListener implements View.OnClickListener {
    public final FitProviderFragment fragment;
    public final boolean selectable;
    public final ApplicationInfo app;
    public final RecyclerView list;

    public AppSelectClickListener(FitProviderFragment fragment, boolean selectable, ApplicationInfo app, RecyclerView list) {
        this.fragment = fragment;
        this.selectable = selectable;
        this.app = app;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        // A listener built with selectable false ignores clicks.
        if (selectable)
        {
            // Clicking the app already selected clears the selection to null, and clicking any
            // other app replaces it, so at most one package name is stored at a time.
            if (app.packageName.equals(SyncData.getInstance(fragment.getThemedContext()).phoneSettings.selectedApp))
                SyncData.getInstance(fragment.getThemedContext()).phoneSettings.selectedApp = null;
            else
                SyncData.getInstance(fragment.getThemedContext()).phoneSettings.selectedApp = app.packageName;
            // The sync starts only after the new selection has been written.
            SyncManager.syncFit(fragment.getThemedContext(), new CallbackDispatcher(fragment, 19));
            // notifyDataSetChanged rebinds every row, so AppListBinder recomputes each check and
            // alpha from the new value. With no adapter attached, the refresh is skipped.
            if (list.getAdapter() != null)
                list.getAdapter().notifyDataSetChanged();
        }
    }
}
