/*
 * Runnable for the customizer. Mode 0 starts the About activity; any other mode opens the
 * customizer fragment, passing null and false, but only when no fragment exists yet.
 */
package app.customizer.callbacks;

import android.content.Intent;
import com.mitazo.wristwear.pujieblack.About;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

public final class CustomizerTask implements Runnable {
    public final int mode;
    public final MitazoCustomizer customizer;

    public CustomizerTask(MitazoCustomizer mitazoCustomizer, int mode) {
        this.mode = mode;
        customizer = mitazoCustomizer;
    }

    @Override
    public void run() {
        MitazoCustomizer c = this.customizer;
        switch(mode) {
            case 0:
                int requestCode = MitazoCustomizer.REQUEST_CODE;
                // Throws NullPointerException here if no customizer was supplied.
                c.getClass();
                Intent about = new Intent(c, About.class);
                c.startActivity(about);
                break;
            default:
                // if customizer is not created, create it
                if (c.getCustomizerFragment() == null)
                    c.openCustomizerFragment(null, false);
                break;
        }
    }
}
