/*
 * Receives the result of loading the watch preview on the host screen. Success hands the remaining
 * setup to a PreDrawScrollListener that runs before the preview's next draw. Failure or
 * cancellation resumes the postponed enter transition at once, so the screen still appears. Each
 * path does nothing once the fragment is no longer attached to an activity.
 */
package app.dispatch;

import app.callback.ResultCallback;

public final class WatchPreviewLoadCallback extends ResultCallback {
    public final ActivityFragmentHost host;
    public WatchPreviewLoadCallback(ActivityFragmentHost host) {
        super(20);
        this.host = host;
    }

    @Override
    public final void onCancelled() {
        if (this.host.getActivity() != null) {
            // Any exception from starting the transition is printed and not rethrown.
            try {
                this.host.getActivity().startPostponedEnterTransition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        if (this.host.getActivity() != null) {
            try {
                this.host.getActivity().startPostponedEnterTransition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        if (this.host.getActivity() != null) {
            this.host.binding.watchPreview.getViewTreeObserver().addOnPreDrawListener(new PreDrawScrollListener(this));
        }
    }
}
