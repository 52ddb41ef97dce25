/*
 * Adds nothing to AnimatorListenerAdapter, so every animator callback it gets does nothing.
 */
package app.dispatch;

import android.animation.AnimatorListenerAdapter;

public final class SheetFadeListener extends AnimatorListenerAdapter {
}
