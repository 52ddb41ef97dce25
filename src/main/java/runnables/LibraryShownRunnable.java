package runnables;

import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.main.Router;

/** Kind 24: the cloud library is up, so the splash and the message page are hidden. */
public final class LibraryShownRunnable implements Runnable {
    public final Router.Callback callback;
    public final int kind;

    public LibraryShownRunnable(Router.Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 24) {
            callback.getSplash().root.setVisibility(View.GONE);
            callback.getEmptyContainer().root.setVisibility(View.GONE);
        }
    }
}
