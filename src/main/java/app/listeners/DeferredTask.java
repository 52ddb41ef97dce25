package app.listeners;

import com.mitazo.wristwear.pujieblack.cloud.TagResultCallback;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;

/**
 * Work posted to run later; kind 16 refreshes the customizer's element tabs, kind 28 hides
 * CloudActivity's splash once the tag list is up.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                ((ElementTabs) target).refresh();
                return;
            case 28:
                ((TagResultCallback) target).activity.setSplashVisible(false);
                return;
            default:
        }
    }
}
