package androidx.appcompat.widget;

import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.main.Router;

/**
 * App code under a library name (the customizer's lambdas). Kind 23: the cloud library was closed,
 * so the message page goes away and the customizer shows the designer again.
 */
public final class p1_2 implements Runnable {
    public final Router.Callback callback;
    public final int kind;

    public p1_2(Router.Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            callback.getEmptyContainer().root.setVisibility(View.GONE);
            MitazoCustomizer customizer = (MitazoCustomizer) callback.getEmptyContainer().root.getContext();
            customizer.removeLibraryFragment();
            customizer.openCustomizerFragment(null, false);
        }
    }
}
