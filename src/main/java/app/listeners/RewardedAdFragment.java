package app.listeners;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.dialog.ProgressDialogBuilder;
import app.drawing.InterstitialAdListener;

/**
 * The screen that asks for a rewarded ad; an AdRequest holds its waiting dialog while the ad
 * loads and shows (InterstitialAdListener, AdInteractionLogger). The earned reward is counted per
 * day (CallbackDispatcher3 mode 7).
 */
public class RewardedAdFragment extends Fragment {
    /** Google's test ad unit for rewarded ads; the app's own unit is not in the tree. */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    public static final class AdRequest {
        public final RewardedAdFragment outer;
        public final Dialog captured;

        public AdRequest(RewardedAdFragment outer, Dialog captured) {
            this.outer = outer;
            this.captured = captured;
        }
    }

    /** Shows a waiting dialog and loads the rewarded ad; once loaded it is shown (InterstitialAdListener). */
    public void showRewardedAd() {
        FragmentActivity activity = requireActivity();
        Dialog waiting = ProgressDialogBuilder.create(activity, "Please wait..", "Loading ad", false).dialog2;
        MobileAds.initialize(activity);
        RewardedAd.load(activity, AD_UNIT_ID, new com.google.android.gms.ads.AdRequest.Builder().build(),
                new InterstitialAdListener(new AdRequest(this, waiting), activity));
    }
}
