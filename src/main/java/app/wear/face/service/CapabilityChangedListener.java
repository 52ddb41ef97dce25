package app.wear.face.service;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * A phone with the remote_control capability came or went: the standalone status follows.
 */
public final class CapabilityChangedListener implements CapabilityClient.OnCapabilityChangedListener {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public CapabilityChangedListener(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        engine.updateStandaloneStatus(capabilityInfo);
    }
}
