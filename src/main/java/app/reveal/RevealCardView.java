/*
 * A MaterialCardView that declares the RevealWidget methods. Each of these methods, including the
 * overlay drawable getter, throws a NullPointerException through throw null instead of returning
 * or storing anything. The protected constructor passes null for both arguments of the
 * MaterialCardView constructor.
 */
package app.reveal;

import app.circularreveal.RevealWidget;

import android.graphics.drawable.Drawable;

import com.google.android.material.card.MaterialCardView;

public class RevealCardView extends MaterialCardView implements RevealWidget {
    @Override
    public final void buildCircularRevealCache() {
        throw null;
    }

    @Override
    public final void destroyCircularRevealCache() {
        throw null;
    }

    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Override
    public RevealWidget.RevealState getRevealInfo() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int n) {
        throw null;
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealState revealInfo) {
        throw null;
    }

    protected RevealCardView() {
        super(null, null);
    }
}
