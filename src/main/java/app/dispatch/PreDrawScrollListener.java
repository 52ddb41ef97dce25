/*
 * Runs once, just before the watch preview next draws after loading. It unregisters itself, shows
 * the static watch view, rebuilds and lays out the preview, and gives the static view the shared
 * transition name. It then resumes the activity's postponed enter transition.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

public final class PreDrawScrollListener implements ViewTreeObserver.OnPreDrawListener {
    public final WatchPreviewLoadCallback callback;
    public PreDrawScrollListener(WatchPreviewLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so this setup runs on a single pre-draw pass only.
        this.callback.host.binding.watchPreview.getViewTreeObserver().removeOnPreDrawListener(this);

        this.callback.host.binding.watchPreview.getStaticWatchView().setVisibility(0);

        WatchPreviewView preview = this.callback.host.binding.watchPreview;
        preview.rebuildViews(preview.getContext());

        this.callback.host.binding.watchPreview.getStaticWatchView().setTransitionName("watch_face_preview");

        this.callback.host.binding.watchPreview.layoutPreview(true);

        // Started only after the transition name is set and layout is done, so the shared-element
        // transition can find the view.
        this.callback.host.getActivity().startPostponedEnterTransition();

        // Returning true lets this frame draw.
        return true;
    }
}
