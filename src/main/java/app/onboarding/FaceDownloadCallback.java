/*
 * Bridges a cloud preset download into the face chain. A StateHolder result becomes the preset's
 * sync state, and the preset is recorded in selectedFaces. Any other result still passes the
 * preset on, while a failure passes null so that step is skipped.
 */
package app.onboarding;

import app.callback.ResultCallback;
import app.cloud.Preset;
import app.cloud.StateHolder;

public final class FaceDownloadCallback extends ResultCallback {
    public final Preset face;
    public final FaceChainCallback next;

    public FaceDownloadCallback(Preset face, FaceChainCallback next) {
        super(20);
        this.face = face;
        this.next = next;
    }

    @Override
    public final void onSuccess(Object result) {
        if (result instanceof StateHolder) {
            StateHolder state = (StateHolder) result;
            face.sync = state.state;

            // Add to selected faces
            SubscribeFragment.selectedFaces.add(face);
        }
        next.onSuccess(face);
    }

    @Override
    public final void onFailure(Exception e) {
        next.onSuccess(null);
    }
}
