/*
 * Fills the setup screen's status row with a headline, body and icon, and makes tapping the row
 * run onDone; the values are held so the update can run later as a Runnable.
 */
package app.onboarding;

import app.listeners.MiscActionListener;

public final class MessageUpdater implements Runnable {
    public final SetupFragment host;
    public final String title;
    public final String subtitle;
    public final int iconRes;
    public final Runnable onDone;

    public MessageUpdater(SetupFragment host, String title, String subtitle, int iconRes, Runnable onDone) {
        this.host = host;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        SetupFragment setupFragment = this.host;
        String title = this.title;
        String subtitle = this.subtitle;
        int iconRes = this.iconRes;
        Runnable onDone = this.onDone;
        setupFragment.mitazoRow.setHeadline(title);
        setupFragment.mitazoRow.setBody(subtitle);
        setupFragment.mitazoRow.setIcon(iconRes);
        // Each run replaces the row's previous click action.
        setupFragment.mitazoRow.binding.root.setOnClickListener(new MiscActionListener(onDone, 5));
    }
}
