package views;

import android.widget.LinearLayout;

/**
 * The splash overlay shown while a screen loads; kind tells which layout it came from.
 */
public final class SplashBinding {
    public final LinearLayout root;
    public final int kind;

    public SplashBinding(LinearLayout root, int kind) {
        this.root = root;
        this.kind = kind;
    }
}
