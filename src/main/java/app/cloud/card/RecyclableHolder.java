/*
 * Called to drop a holder's per-row state, such as its feed listener.
 */
package app.cloud.card;

import app.calendar.ImageRequestManager;

public interface RecyclableHolder {
    void unbind(ImageRequestManager imageRequestManager);
}
