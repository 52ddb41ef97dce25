/*
 * Opens the customizer in widget mode, using the button as the shared element, but only while the
 * button is still attached to a window.
 */
package com.mitazo.wristwear.pujieblack;

public class WidgetLaunchTask implements Runnable {
    public final WidgetClickListener clickListener;

    public WidgetLaunchTask(WidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.view.isAttachedToWindow()) {
            MitazoBlackIntro.launchCustomizer(clickListener.intro, false, clickListener.view);
        }
    }
}
