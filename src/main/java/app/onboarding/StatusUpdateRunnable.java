/*
 * Applies one status change to the holder's card; updateStatus posts it to the UI thread.
 */
package app.onboarding;

import app.ui.ProgressInfoBinding;

public final class StatusUpdateRunnable implements Runnable {
    /**
     * When true, the card shows the progress bar instead of the icon, and fixed wait text replaces
     * title.
     */
    public final boolean isPending;
    public final String message;
    public final GoogleApiSignInHolder owner;
    /**
     * Drawable resource shown as the icon, used only when not pending.
     */
    public final int state;
    public final String title;

    public StatusUpdateRunnable(GoogleApiSignInHolder googleApiSignInHolder, String str, boolean z, String str2, int i) {
        this.owner = googleApiSignInHolder;
        this.message = str;
        this.isPending = z;
        this.title = str2;
        this.state = i;
    }

    @Override
    public final void run() {
        GoogleApiSignInHolder googleApiSignInHolder = this.owner;
        googleApiSignInHolder.viewModel.setHeadline(this.message);
        ProgressInfoView progressView = googleApiSignInHolder.viewModel;
        boolean pending = this.isPending;
        // Pending ignores title: showSearchingState passes "One moment please", yet the card shows
        // "One moment please..".
        progressView.setBody(pending ? "One moment please.." : this.title);
        if (pending) {
            ProgressInfoBinding binding = googleApiSignInHolder.viewModel.binding;
            // 0 is VISIBLE and 8 is GONE, so the progress bar takes the icon's place.
            binding.progress.setVisibility(0);
            binding.icon.setVisibility(8);
            return;
        }
        // The icon is made visible before its drawable is set, which reverses the pending layout.
        googleApiSignInHolder.viewModel.showIcon();
        googleApiSignInHolder.viewModel.setIcon(this.state);
    }
}
