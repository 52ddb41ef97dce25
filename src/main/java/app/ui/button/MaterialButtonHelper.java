/*
 * Builds and maintains a MaterialButton's background drawable from the shape, inset, stroke, tint
 * and ripple fields. updateBackground puts a surface shape (layer 0) under the main filled and
 * stroked shape (layer 1) in a LayerDrawable. It then insets that drawable, wraps it in a
 * RippleDrawable masked by a third shape and installs the result. The getters walk back down this
 * exact structure, so setShapeAppearance and refreshTint only reach drawables built by an earlier
 * updateBackground.
 */
package app.ui.button;

import K4.b_2;

import W.J_2;
import W.O_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import b5.h_2;
import b5.m_2;
import b5.q_2;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public final MaterialButton materialButton;
    public m_2 shapeAppearance;
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int insetLeft;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode tintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public h_2 rippleMask;
    /**
     * When true, the surface layer is filled with the theme's colorSurface; otherwise it is filled
     * with 0, a fully transparent colour.
     */
    public boolean useThemeSurface = false;
    /**
     * When true, updatePadding only stores the new insets and leaves the installed background
     * unchanged.
     */
    public boolean deferDrawing = false;
    public boolean rippleEnabled = false;
    public boolean autoBackground = true;
    /**
     * Set only by updateBackground, so it is null until that method first runs, and every getter
     * returns null then.
     */
    public RippleDrawable rippleDrawable;
    public boolean toggleable;
    public int iconPadding;

    public MaterialButtonHelper(MaterialButton materialButton, m_2 shapeAppearance) {
        this.materialButton = materialButton;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * A RippleDrawable built with a mask holds its content at index 0 and the mask after it. With
     * the two layers updateBackground creates, this returns index 1, the rippleMask shape. Index 2
     * is used only when a third layer exists, and fewer than two layers give null.
     */
    public final q_2 getRippleContentLayer() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                return (q_2) rippleDrawable.getDrawable(2);
            }
            return (q_2) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // surface == true selects the surface layer (index 0), otherwise the main background layer (index 1)
    public final h_2 getMaterialShapeDrawable(boolean surface) {
        // Layer 0 of the ripple is the InsetDrawable, and unwrapping it yields the LayerDrawable
        // built in updateBackground.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return (h_2) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    /**
     * The model is stored first so a later rebuild uses it. It is then pushed into whichever of
     * the three existing shape drawables are present.
     */
    public final void setShapeAppearance(m_2 shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleContentLayer() != null) {
            getRippleContentLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }


    public final void updatePadding(int top, int bottom) {
        WeakHashMap<View, O_2> weakHashMap = J_2.a;
        MaterialButton materialButton = this.materialButton;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are kept so that padding shifts by the change. For example, top padding
        // 20 with insetTop changing from 6 to 10 becomes 20 + 10 - 6 = 24.
        int oldTop = this.insetTop;
        int oldBot = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.deferDrawing) {
            updateBackground();
        }
        materialButton.setPaddingRelative(paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBot);
    }

    public final void updateBackground() {
        h_2 materialShapeDrawable = new h_2(this.shapeAppearance);
        materialShapeDrawable.k(materialButton.getContext());
        // The main layer takes the background tint and, only when one is set, the tint mode;
        // cornerRadius and strokeColor are applied through a.j and q.
        materialShapeDrawable.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            materialShapeDrawable.setTintMode(mode);
        }
        float cornerRadius = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        materialShapeDrawable.a.j = cornerRadius;
        materialShapeDrawable.invalidateSelf();
        materialShapeDrawable.q(colorStateList);
        h_2 materialShapeDrawable2 = new h_2(this.shapeAppearance);
        materialShapeDrawable2.setTint(0);
        float cornerRadius2 = this.cornerRadius;
        int surfaceColor = useThemeSurface ? b_2.d(materialButton, R.attr.colorSurface) : 0;
        materialShapeDrawable2.a.j = cornerRadius2;
        materialShapeDrawable2.invalidateSelf();
        materialShapeDrawable2.q(ColorStateList.valueOf(surfaceColor));
        h_2 materialShapeDrawable3 = new h_2(this.shapeAppearance);
        this.rippleMask = materialShapeDrawable3;
        // The mask is tinted -1, which is opaque white as an ARGB int, so the ripple covers the
        // whole shape.
        materialShapeDrawable3.setTint(-1);
        ColorStateList sanitizedRippleColor = Y4.a_2.c(this.rippleColor);
        // Index 0 must be the surface and index 1 the main shape, because getMaterialShapeDrawable
        // relies on that order.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable});
        int left = this.insetLeft;
        int top = this.insetTop;
        int right = this.insetRight;
        int bottom = this.insetBottom;
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, left, top, right, bottom);
        RippleDrawable rippleDrawable = new RippleDrawable(sanitizedRippleColor, insetDrawable, this.rippleMask);
        this.rippleDrawable = rippleDrawable;
        materialButton.setInternalBackground(rippleDrawable);
        // This finds the new main layer only because rippleDrawable was reassigned just above.
        h_2 materialShapeDrawable4 = getMaterialShapeDrawable(false);
        if (materialShapeDrawable4 != null) {
            materialShapeDrawable4.l(this.strokeWidth);
            materialShapeDrawable4.setState(materialButton.getDrawableState());
        }
    }


    /**
     * Reapplies the radius, stroke colour and surface colour to the existing layers without
     * rebuilding them. It does nothing before updateBackground has run, and the surface layer is
     * updated only when the main layer exists.
     */
    public final void refreshTint() {
        h_2 materialShapeDrawable = getMaterialShapeDrawable(false);
        h_2 materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            float cornerRadius = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            materialShapeDrawable.a.j = cornerRadius;
            materialShapeDrawable.invalidateSelf();
            materialShapeDrawable.q(colorStateList);
            if (materialShapeDrawable2 != null) {
                float cornerRadius2 = this.cornerRadius;
                int surfaceColor = useThemeSurface ? b_2.d(materialButton, R.attr.colorSurface) : 0;
                materialShapeDrawable2.a.j = cornerRadius2;
                materialShapeDrawable2.invalidateSelf();
                materialShapeDrawable2.q(ColorStateList.valueOf(surfaceColor));
            }
        }
    }

}
