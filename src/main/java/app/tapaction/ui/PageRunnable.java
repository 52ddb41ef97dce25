/*
 * Runs one of two fragment actions, chosen by kind. Kind 0 reloads the page the fragment last
 * loaded; any other value shows the message used when no watch apps arrive.
 */
package app.tapaction.ui;

import app.forecast.PrefsUtil;

public final class PageRunnable implements Runnable {
    public final int kind;
    public final TapActionListFragment fragment;

    public PageRunnable(TapActionListFragment tapActionListFragment, int i) {
        this.kind = i;
        this.fragment = tapActionListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TapActionListFragment tapActionListFragment = this.fragment;
                tapActionListFragment.loadActions(tapActionListFragment.page);
                return;
            default:
                // loadActions posts kind 1 as its 15-second watch timeout. It rebuilds the message
                // with the app name from PrefsUtil and switches the state view to its content
                // state.
                TapActionListFragment tapActionListFragment2 = this.fragment;
                tapActionListFragment2.stateView.setMessage("No watch apps received, is your watch connected? Do you have " + PrefsUtil.getAppName(tapActionListFragment2.getContext(), true) + " set as your watch face?\n\nTap to try again...");
                tapActionListFragment2.stateView.showContent();
                return;
        }
    }
}
