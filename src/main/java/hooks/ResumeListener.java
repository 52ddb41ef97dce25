package hooks;

import app.customizer.callbacks.CustomizerStartupTask;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

/** Runs when the customizer first resumes: kind 8 ends its startup (CustomizerStartupTask's default case). */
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
            new CustomizerStartupTask(customizer, kind).run();
        }
    }
}
