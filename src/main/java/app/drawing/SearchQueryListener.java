/*
 * Debounces library search: each text change or submit cancels the search already queued on the
 * activity's handler and queues a new one 300 ms later. For example, typing "a" then "b" within
 * 300 ms runs only the search for "ab".
 */
package app.drawing;

import app.async.TaskRunnable;
import app.library.LibraryLauncher;

import android.os.Handler;

import androidx.appcompat.widget.SearchView;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final LibraryLauncher owner;

    public SearchQueryListener(LibraryLauncher owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        LibraryActivity activity = this.owner.activity;
        TaskRunnable pending = activity.pendingSearch;
        Handler handler = activity.handler;
        if (pending != null) {
            // The pending task is kept on the activity, not in this listener, so every listener
            // for the same activity cancels the same queued search.
            handler.removeCallbacks(pending);
        }

        TaskRunnable search = new TaskRunnable(4, activity, query);
        handler.postDelayed(activity.pendingSearch = search, 300L);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        LibraryActivity activity = this.owner.activity;
        TaskRunnable pending = activity.pendingSearch;
        Handler handler = activity.handler;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }

        TaskRunnable search = new TaskRunnable(4, activity, query);
        // A submit also waits the 300 ms instead of searching at once. Returning true marks the
        // event as handled, so SearchView does not run its own default submit action.
        handler.postDelayed(activity.pendingSearch = search, 300L);
        return true;
    }
}
