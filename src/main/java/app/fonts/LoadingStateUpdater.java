/*
 * Runnable that puts a SearchPanel's loading view in one of two states: progress and message shown
 * with the content hidden, or progress gone with the content shown.
 */
package app.fonts;

import android.view.View;

import app.drawing.LoadingStateView;

public final class LoadingStateUpdater
        implements Runnable {
    public final SearchPanel fragment;
    public final boolean showProgress;
    public final String message;


    @Override
    public final void run() {
        SearchPanel target = fragment;
        LoadingStateView loadingstateview = target.loadingState;
        int progressVisibility = showProgress ? View.VISIBLE : View.GONE;
        loadingstateview.setProgressVisibility(progressVisibility);
        target.loadingState.setMessage(message);
        // 4 is INVISIBLE, so hidden content keeps its space; the root is made visible in both
        // states.
        int contentVisibility = showProgress ? 4 : 0;
        target.loadingState.binding.content.setVisibility(contentVisibility);
        target.loadingState.setRootVisibility(View.VISIBLE);
    }

    public LoadingStateUpdater(SearchPanel fragment, boolean flag, String message) {

        this.fragment = fragment;
        showProgress = flag;
        this.message = message;
    }
}
