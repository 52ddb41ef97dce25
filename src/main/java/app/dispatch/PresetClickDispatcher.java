package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.async.WearSyncManager;
import app.forecast.PrefsProvider;
import app.forecast.SettingsStore;
import app.forecast.SettingsSyncTask;
import app.onboarding.SubscribeFragment;
import app.ui.ItemBinding2;
import app.ui3.ViewShaker;
import app.util.DensityUtils;

/**
 * Tap on a downloaded face of the onboarding list (kind 1): its settings code is staged and sent
 * to the watch the way a share code is, and the card shakes as feedback.
 */
public final class PresetClickDispatcher implements View.OnClickListener {
    public final SubscribeFragment fragment;
    public final ItemBinding2 binding;
    public final String json;
    public final int kind;

    public PresetClickDispatcher(SubscribeFragment fragment, ItemBinding2 binding, String json, int kind) {
        this.fragment = fragment;
        this.binding = binding;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = binding.root.getContext();
        SharedPreferences staged = context.getSharedPreferences("MitazoBlackPrefsTmpAlt", 0);
        if (SettingsStore.save(staged, json, true)) {
            PrefsProvider prefs = PrefsProvider.INSTANCE;
            AsyncTask.execute(new SettingsSyncTask(context, staged, prefs.getUiPrefs(context), prefs.getDataPrefs(context),
                    WearSyncManager.getInstance(context), false, false, true, false));
        }
        View card = binding.card;
        ViewShaker.shakeView(card, DensityUtils.dpToPx(card.getContext(), 16.0F), new AccelerateDecelerateInterpolator());
    }
}
