/*
 * Logs the full-screen lifecycle of a rewarded ad under the "PJBAds" tag and handles a failed
 * show. It is attached by InterstitialAdListener once an ad has loaded. That listener is kept in
 * the loader field, and this class reaches the pending request's dialog and fragment through it.
 * Only a failed show does anything beyond logging.
 */
package app.drawing;

import app.listeners.RewardedAdFragment;
import app.ui.picker.DialogHelper;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdInteractionLogger extends FullScreenContentCallback {
    public final InterstitialAdListener loader;

    public AdInteractionLogger(InterstitialAdListener loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("PJBAds", "Ad dismissed fullscreen content.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.e("PJBAds", "Ad failed to show fullscreen content.");
        // A failed show gets the same handling as a failed load: the request's captured dialog is
        // dismissed and an "Oops" message opens on the fragment's activity.
        RewardedAdFragment.AdRequest request = this.loader.dialogController;
        error.toString();
        request.captured.dismiss();
        DialogHelper.showMessageDialog(request.outer.getActivity(), "Oops", "We could not load any ads currently, please try again later..");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("PJBAds", "Ad showed fullscreen content.");
    }

    @Override
    public final void onAdClicked() {
        Log.d("PJBAds", "Ad was clicked.");
    }

    @Override
    public final void onAdImpression() {
        Log.d("PJBAds", "Ad recorded an impression.");
    }
}
