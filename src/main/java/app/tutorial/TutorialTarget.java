/*
 * Holds the key, text and display settings for one tutorial step. It has defaults for sizes,
 * overlay alpha and width ratio, and null colour fields mean that no colour was chosen.
 */
package app.tutorial;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TutorialTarget {
    public final String key;
    public final String text;

    public Rect bounds;
    public float widthRatio = 0.96f;
    public Drawable icon;
    public int iconSize = 44;
    public Integer titleColor = null;
    public Integer subtitleColor = null;
    public Integer buttonColor = null;

    public Integer highlightColor = null;
    public Integer backgroundColor = null;
    public int titleSize = 20;
    public int subtitleSize = 18;

    public boolean dismissOnTouch = false;
    public boolean centerContent = false;
    public float overlayAlpha = 0.54f;

    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;

    public TutorialTarget(String key, String text) {
        this.key = key;
        this.text = text;
    }

    /**
     * Runs the action at once; subclasses can override this to delay or wrap it.
     */
    public void executeAction(TargetReadyHelper.ReadyAction executor) {
        executor.run();
    }

    public final void setIcon(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot use null drawable");
        }
        this.icon = drawable;
        // Bounds are set to the drawable's intrinsic size so it can be drawn without further
        // sizing; for example, a 24×24 icon gets the bounds (0, 0, 24, 24).
        this.icon.setBounds(new Rect(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight()));
    }
}
