package app.drawing;

import app.listeners.CallbackDispatcher3;
import app.listeners.RewardedAdFragment;
import app.ui.picker.DialogHelper;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.LoadAdError;

/**
 * Load listener for an ad requested from a dialog: on either outcome the dialog in
 * dialogController is dismissed.
 */
public final class InterstitialAdListener extends A3.d_2 {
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
        request.captured.dismiss();
        DialogHelper.showMessageDialog(request.outer.getActivity(), "Oops", "We could not load any ads currently, please try again later..");
    }

    @Override
    public final void onAdLoaded(Object result) {
        A3.c_2 ad = (A3.c_2) result;
        Log.d("PJBAds", "Ad was loaded.");
        // The content callback must be set before show so a show failure is still reported to the
        // user.
        ad.setFullScreenContentCallback(new AdInteractionLogger(this));
        RewardedAdFragment.AdRequest request = this.dialogController;
        request.captured.dismiss();
        FragmentActivity host = this.host;
        ad.show(host, new CallbackDispatcher3(7, host, request));
    }
}
