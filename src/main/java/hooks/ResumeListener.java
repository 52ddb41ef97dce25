package hooks;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

/** Runs when the customizer resumes: kind 8 rebuilds its drawer (account state may have changed). */
public final class ResumeListener implements Runnable {
    public final MitazoCustomizer customizer;
    public final int kind;

    public ResumeListener(MitazoCustomizer customizer, int kind) {
        this.customizer = customizer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8 && !customizer.isFinishing()) {
            customizer.refreshActionBar();
        }
    }
}
