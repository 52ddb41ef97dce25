package app.actions;

import android.content.Context;
import android.view.View;

import app.forecast.PrefsProvider;

/** Snackbar actions, picked by kind. Kind 11: "Enable" shows the OPR dialog again (target the Context). */
public final class ActionDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PrefsProvider.INSTANCE.getUiPrefs((Context) target).edit().putBoolean("UISettings_ShowOPR", true).apply();
    }
}
