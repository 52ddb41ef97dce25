package app.onboarding;

import app.drawing.NavigationHelper;

/**
 * Tapping the version-mismatch message of the setup page: opens the app's Play Store page on the
 * phone and on the watch, so both can be updated.
 */
public final class PlayStoreLauncher implements Runnable {
    public final SetupFragment owner;
    public final String watchVersion;
    public final String phoneVersion;
    public final int kind;

    public PlayStoreLauncher(SetupFragment owner, String watchVersion, String phoneVersion, int kind) {
        this.owner = owner;
        this.watchVersion = watchVersion;
        this.phoneVersion = phoneVersion;
        this.kind = kind;
    }

    @Override
    public void run() {
        NavigationHelper.openStorePage(owner.getAppContext());
        NavigationHelper.openStoreOnWatch(owner.getAppContext());
    }
}
