/*
 * Opens the customizer in watch face mode, using the button as the shared element, but only while
 * the button is still attached to a window.
 */
package com.mitazo.wristwear.pujieblack;

public class WatchFaceLaunchTask implements Runnable {
    public final WatchFaceClickListener clickListener;

    public WatchFaceLaunchTask(WatchFaceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.view.isAttachedToWindow()) {
            MitazoBlackIntro.launchCustomizer(clickListener.intro, true, clickListener.view);
        }
    }
}
