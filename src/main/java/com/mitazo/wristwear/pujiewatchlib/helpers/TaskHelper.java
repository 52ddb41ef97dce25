package com.mitazo.wristwear.pujiewatchlib.helpers;

/** The customizer's background updates (calendar refresh, preset reload) and who hears their end. */
public final class TaskHelper {

    /** Told when an update of the customizer has finished, with its result. */
    public interface Listener {
        void handleCustomizerUpdate(Object result);
    }
}
