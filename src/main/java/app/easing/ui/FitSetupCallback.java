/*
 * Refreshes the provider list of the fragment it was built with once the sign-out step reports it
 * is done.
 */
package app.easing.ui;

import app.healthconnect.FitnessSignOut;

public final class FitSetupCallback implements FitnessSignOut.DoneCallback {
    public final FitProviderFragment fragment;

    public FitSetupCallback(FitProviderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.refreshList();
    }
}
