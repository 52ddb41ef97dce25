/*
 * Handles the watch face button: it clears the stored view's focus and posts a
 * WatchFaceLaunchTask, so the launch runs after the click event finishes.
 */
package com.mitazo.wristwear.pujieblack;

import android.view.View;

public class WatchFaceClickListener implements View.OnClickListener {
    public final MitazoBlackIntro intro;
    public final View view;

    public WatchFaceClickListener(
            MitazoBlackIntro intro,
            View view
    ) {
        this.intro = intro;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.clearFocus();
        this.view.post(new WatchFaceLaunchTask(this));
    }
}
