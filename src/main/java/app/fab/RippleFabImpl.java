/*
 * Backs a Material floating action button with a RippleDrawable, whose content is a tinted shape,
 * optionally under a colored border layer. It also drives elevation through a StateListAnimator. g
 * builds the drawables: b holds the shape, d the optional border, and c and e the ripple. m and i
 * then work on those drawables, with i calling q. k rebuilds the state animator only while the
 * button still holds the one this class installed, then calls q when o is true. o and f share one
 * size test: when f is set and the button is smaller than k, the padding is half the difference on
 * each side.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import app.shape.DrawScale;
import app.shape.ShapeDrawable;

import app.listeners2.DrawableHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;
import java.util.Objects;

public final class RippleFabImpl extends com.google.android.material.floatingactionbutton.f_2 {
    /**
     * Holds the animator this class last installed. It starts null, so the first k call rebuilds
     * only if the button has no state list animator yet.
     */
    public StateListAnimator elevationAnimator;
    /**
     * Reporting itself as stateful makes the framework pass state changes to this drawable, so a
     * per-state tint list can switch colors.
     */
    public static final class TintableShapeDrawable extends ShapeDrawable {
        @Override
        public final boolean isStateful() {
            return true;
        }

        public TintableShapeDrawable(DrawScale drawScale) {
            super(drawScale);
        }
    }

    public RippleFabImpl(FloatingActionButton v, FloatingActionButton.b_2 shadowViewDelegate) {
        super(v, shadowViewDelegate);
    }
    @Override
    public final void h() {

    }
    @Override
    public final void m(ColorStateList colorStateList) {
        // c is a RippleDrawable only after g has run; before that, the call goes to the
        // superclass.
        Drawable drawable = this.c;
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(app.ripple.RippleColors.sanitize(colorStateList));
        } else {
            super.m(colorStateList);
        }
    }

    @Override
    public final boolean o() {
        // This is true whenever w.this$0.x is set, or under the same size test f uses to add
        // padding.
        return this.w.this$0.x || (this.f && this.v.getSizeDimension() < this.k);
    }
    @Override
    public final void f(Rect rect) {
        if (w.this$0.x) {
            super.f(rect);
            return;
        }
        // For example, with k=48 and a size of 40, the difference is 8 and each side gets 4. An
        // odd difference of 9 also gives 4, because integer division truncates.
        if (this.f && this.v.getSizeDimension() < this.k) {
            int sizeDifference = this.k - this.v.getSizeDimension();
            int half = sizeDifference / 2;
            rect.set(half, half, half, half);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void k(float elev, float hovered, float pressed) {
        int sdkInt = Build.VERSION.SDK_INT;
        FloatingActionButton fab = this.v;
        // The animator is rebuilt only while the button still holds the one stored here, so an
        // animator set elsewhere is left in place.
        if (fab.getStateListAnimator() == this.elevationAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            AnimatorSet animatorSetN = createShadowAnimator(elev, pressed);
            // H gets pressed as its translation, while I, J and K_3 get hovered. All four keep
            // elev as their elevation.
            stateListAnimator.addState(H, animatorSetN);
            AnimatorSet animatorSetN2 = createShadowAnimator(elev, hovered);
            stateListAnimator.addState(I, animatorSetN2);
            AnimatorSet animatorSetN3 = createShadowAnimator(elev, hovered);
            stateListAnimator.addState(J, animatorSetN3);
            AnimatorSet animatorSetN4 = createShadowAnimator(elev, hovered);
            stateListAnimator.addState(K_3, animatorSetN4);
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList<Animator> animatorList = new ArrayList<>();
            animatorList.add(ObjectAnimator.ofFloat(fab, "elevation", elev).setDuration(0L));
            // On API 24 and below, an extra 100 ms step first animates translationZ to its current
            // value before it settles to 0.
            if (sdkInt <= 24) {
                animatorList.add(ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, fab.getTranslationZ()).setDuration(100L));
            }
            animatorList.add(ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            // Elevation jumps to elev at once, then the translation steps run one after another.
            animatorSet.playSequentially(animatorList.toArray(new Animator[0]));
            animatorSet.setInterpolator(C);
            stateListAnimator.addState(L, animatorSet);
            // State M drops both elevation and translationZ to zero.
            AnimatorSet animatorSet2 = createShadowAnimator(0.0f, 0.0f);
            stateListAnimator.addState(M, animatorSet2);
            // The animator is stored before it is installed, so the next k call sees them as the
            // same and rebuilds it.
            this.elevationAnimator = stateListAnimator;
            fab.setStateListAnimator(stateListAnimator);
        }
        // q runs whenever o is true, even when the animator was not rebuilt.
        if (o()) {
            q();
        }
    }
    @Override
    public final float e() {
        return this.v.getElevation();
    }
    @Override
    public final void g(ColorStateList colorStateList, PorterDuff.Mode mode, ColorStateList colorStateList2, int overflowPadding) {
        View view;
        Drawable contentBackground;
        DrawScale shapeAppearanceModel = this.a;
        shapeAppearanceModel.getClass();
        // Each call makes a new shape drawable, replacing any earlier b.
        this.b = new TintableShapeDrawable(shapeAppearanceModel);
        this.b.setTintList(colorStateList);
        // A null mode leaves the drawable's default tint mode.
        if (mode != null) {
            this.b.setTintMode(mode);
        }
        ShapeDrawable materialShapeDrawable = this.b;
        view = this.v;
        materialShapeDrawable.applyContext(view.getContext());
        // A border layer is built only for a positive overflowPadding. Otherwise d is cleared and
        // the shape alone is the ripple's content.
        if (overflowPadding > 0) {
            Context context = view.getContext();
            BorderDrawable rippleDrawableDrawableBorder = new BorderDrawable(Objects.requireNonNull(this.a));
            int colorDrawableBorderTop = DrawableHelper.getColor(context, R.color.design_fab_stroke_top_outer_color);
            int colorResId = R.color.design_fab_stroke_top_inner_color;
            int colorDrawableBorderInner = DrawableHelper.getColor(context, colorResId);
            colorResId = R.color.design_fab_stroke_end_inner_color;
            int colorDrawableBorderEnd = DrawableHelper.getColor(context, colorResId);
            colorResId = R.color.design_fab_stroke_end_outer_color;
            int colorDrawableBorderEndOuter = DrawableHelper.getColor(context, colorResId);
            rippleDrawableDrawableBorder.topOuterColor = colorDrawableBorderTop;
            rippleDrawableDrawableBorder.topInnerColor = colorDrawableBorderInner;
            rippleDrawableDrawableBorder.endInnerColor = colorDrawableBorderEnd;
            rippleDrawableDrawableBorder.endOuterColor = colorDrawableBorderEndOuter;
            float newStrokeWidth = ((float) overflowPadding);
            // The paint stroke is 1.3333 times the border width; a border of 3 gives a stroke of
            // about 4.0. Changing it marks the shader dirty and redraws.
            if (rippleDrawableDrawableBorder.borderWidth != newStrokeWidth) {
                rippleDrawableDrawableBorder.borderWidth = newStrokeWidth;
                rippleDrawableDrawableBorder.paint.setStrokeWidth(newStrokeWidth * 1.3333f);
                rippleDrawableDrawableBorder.shaderDirty = true;
                rippleDrawableDrawableBorder.invalidateSelf();
            }
            if (colorStateList != null) {
                // Takes the color for the drawable's current state, or keeps the previous color
                // when no entry matches.
                rippleDrawableDrawableBorder.currentTintColor = colorStateList.getColorForState(rippleDrawableDrawableBorder.getState(), rippleDrawableDrawableBorder.currentTintColor);
            }
            rippleDrawableDrawableBorder.tintList = colorStateList;
            rippleDrawableDrawableBorder.shaderDirty = true;
            rippleDrawableDrawableBorder.invalidateSelf();
            this.d = rippleDrawableDrawableBorder;
            rippleDrawableDrawableBorder = this.d;
            rippleDrawableDrawableBorder.getClass();
            ShapeDrawable shapeDrawable = this.b;
            shapeDrawable.getClass();

            // The border is listed first, so it is drawn beneath the shape.
            contentBackground = new LayerDrawable(new Drawable[]{rippleDrawableDrawableBorder, shapeDrawable});
        } else {
            this.d = null;
            contentBackground = this.b;
        }
        ColorStateList rippleColor = app.ripple.RippleColors.sanitize(colorStateList2);
        // With a null mask, the ripple is clipped to the combined shape of its content layers.
        RippleDrawable rippleDrawableDrawable = new RippleDrawable(rippleColor, contentBackground, null);
        this.c = rippleDrawableDrawable;
        // Both c and e point to the same ripple drawable.
        this.e = rippleDrawableDrawable;
    }

    @Override
    public final void i() {
        q();
    }

    @Override
    public final void p() {
    }

    @Override
    public final void j(int[] iArr) {

    }
    /**
     * Builds a state animation in which elevation jumps to elev instantly while translationZ
     * animates to the second value over 100 ms, both using interpolator C.
     */
    public final AnimatorSet createShadowAnimator(float elev, float hovered) {
        AnimatorSet animatorSet = new AnimatorSet();
        FloatingActionButton fab = this.v;
        animatorSet.play(ObjectAnimator.ofFloat(fab, "elevation", elev).setDuration(0L)).with(ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, hovered).setDuration(100L));
        animatorSet.setInterpolator(C);
        return animatorSet;
    }
}
