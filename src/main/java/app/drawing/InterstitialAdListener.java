/*
 * Handles the result of a rewarded ad load started for a RewardedAdFragment request. Either
 * outcome first dismisses the request's captured dialog. A failed load then shows an "Oops"
 * message. A loaded ad gets an AdInteractionLogger for its show events and is then shown on the
 * host activity.
 */
package app.drawing;

import app.listeners.CallbackDispatcher3;
import app.listeners.RewardedAdFragment;
import app.ui.picker.DialogHelper;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class InterstitialAdListener extends RewardedAdLoadCallback {
    public final FragmentActivity host;
    public final RewardedAdFragment.AdRequest dialogController;

    public InterstitialAdListener(RewardedAdFragment.AdRequest dialogController, FragmentActivity host) {
        this.dialogController = dialogController;
        this.host = host;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("PJBAds", error.toString());
        error.toString();
        RewardedAdFragment.AdRequest request = this.dialogController;
        // The captured dialog is dismissed before the message dialog opens, so the two are never
        // on screen together.
        request.captured.dismiss();
        DialogHelper.showMessageDialog(request.outer.getActivity(), "Oops", "We could not load any ads currently, please try again later..");
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        Log.d("PJBAds", "Ad was loaded.");
        // The full-screen callback must be set before show(); a later failure to show is then
        // handled by AdInteractionLogger, which reaches this request through this listener.
        ad.setFullScreenContentCallback(new AdInteractionLogger(this));
        RewardedAdFragment.AdRequest request = this.dialogController;
        request.captured.dismiss();
        FragmentActivity host = this.host;
        ad.show(host, new CallbackDispatcher3(7, host, request));
    }
}
