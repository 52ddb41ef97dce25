package app.listeners;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

/**
 * The screen that asks for a rewarded ad; an AdRequest holds its waiting dialog while the ad
 * loads and shows (InterstitialAdListener, AdInteractionLogger).
 */
public class RewardedAdFragment extends Fragment {

    public static final class AdRequest {
        public final RewardedAdFragment outer;
        public final Dialog captured;

        public AdRequest(RewardedAdFragment outer, Dialog captured) {
            this.outer = outer;
            this.captured = captured;
        }
    }
}
