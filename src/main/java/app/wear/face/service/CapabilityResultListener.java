package app.wear.face.service;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityInfo;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * The answer to the remote_control capability query; a failed query counts as standalone.
 */
public final class CapabilityResultListener implements OnCompleteListener<CapabilityInfo> {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public CapabilityResultListener(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onComplete(Task<CapabilityInfo> task) {
        engine.updateStandaloneStatus(task.isSuccessful() ? task.getResult() : null);
    }
}
