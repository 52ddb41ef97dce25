package actions;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

/** Kind 0: the cloud library asked for a reload, so it is closed and opened afresh. */
public final class ReloadRunnable implements Runnable {
    public final MitazoCustomizer customizer;
    public final int kind;

    public ReloadRunnable(MitazoCustomizer customizer, int kind) {
        this.customizer = customizer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && !customizer.isFinishing()) {
            customizer.removeLibraryFragment();
            customizer.openCloudLibrary();
        }
    }
}
