package app.tasks;

import android.os.Handler;
import android.os.Looper;

import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;

/** Once run (posted to the customizer's views), refreshes the customizer's tabs after a delay in ms. */
public final class DelayedAction implements Runnable {
    public final ElementTabs tabs;
    public final int delay;
    public final int kind;

    public DelayedAction(ElementTabs tabs, int delay, int kind) {
        this.tabs = tabs;
        this.delay = delay;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(tabs::refresh, delay);
    }
}
