package app.cloud.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;

/** One step of the customizer tutorial: a spotlight on a view of the screen with a title and a text. */
public class TutorialViewTarget extends TapTarget {
    public final View view;
    private boolean focusable;
    private int radius = 44;
    private Rect viewBounds;

    public TutorialViewTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        this.view = view;
    }

    /** Whether the step shows the control itself through the spotlight, so it can be recognised. */
    public boolean getFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        transparentTarget(focusable);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        targetRadius(radius);
    }

    public void setIcon(Drawable drawable) {
        icon(drawable);
    }

    /** The colour of the backdrop around the spotlight. */
    public TutorialViewTarget backgroundColor(int color) {
        dimColorInt(color);
        return this;
    }

    /** The opacity of the spotlight circle, kept with the step. */
    public float circleAlpha = 1.0f;

    public TutorialViewTarget targetCircleAlpha(float alpha) {
        this.circleAlpha = alpha;
        return this;
    }

    /** Waits for the view's layout, then takes its place on the screen as the spotlight's bounds. */
    @Override
    public void onReady(Runnable runnable) {
        view.post(() -> {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            viewBounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            runnable.run();
        });
    }

    @Override
    public Rect bounds() {
        if (viewBounds == null) {
            throw new IllegalStateException("Requesting bounds that are not set! Make sure to call onReady() first");
        }
        return viewBounds;
    }
}
