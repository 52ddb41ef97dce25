/*
 * Handles the widget button: it clears the stored view's focus and posts a WidgetLaunchTask, so
 * the launch runs after the click event finishes.
 */
package com.mitazo.wristwear.pujieblack;

import android.view.View;

public class WidgetClickListener implements View.OnClickListener {
    public final MitazoBlackIntro intro;
    public final View view;

    public WidgetClickListener(
            MitazoBlackIntro intro,
            View view
    ) {
        this.intro = intro;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.clearFocus();
        this.view.post(new WidgetLaunchTask(this));
    }
}
