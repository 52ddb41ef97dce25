package actions;

import android.content.DialogInterface;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

/** Told when a customizer dialog closes: kind 0 makes sure the designer is showing. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MitazoCustomizer customizer;
    public final int kind;

    public DismissListener(MitazoCustomizer customizer, int kind) {
        this.customizer = customizer;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0 && !customizer.isFinishing() && customizer.getCustomizerFragment() == null) {
            customizer.openCustomizerFragment(null, false);
        }
    }
}
