/*
 * Runnable posted by SearchPanel.setLoading to show the panel's loading view, or remove it from
 * layout with GONE, on the UI thread.
 */
package app.fonts;

import android.view.View;

public final class SearchPanelRunnable
        implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * target must be a SearchPanel whose loadingState exists when run executes.
     */
    public SearchPanelRunnable(Object obj, boolean visible, int kindLocal) {
        kind = kindLocal;
        target = obj;
        flag = visible;
    }

    // Kind 0 toggles the search panel's loading view
    @Override
    public final void run() {
        ((SearchPanel) target).loadingState.setRootVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
