package app.calendar;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Colours of the current theme and the surface tones that panels, cards and dialogs use.
 */
public final class ThemeColors {

    /** The surface tone of a panel, from the lowest to the most raised. */
    public enum ElevationLevel {
        Level1(R.attr.colorSurfaceContainerLow),
        Level2(R.attr.colorSurfaceContainer),
        Level3(R.attr.colorSurfaceContainerHigh),
        Level5(R.attr.colorSurfaceContainerHighest),
        Card(R.attr.colorSurfaceContainerLow),
        Dialog(R.attr.colorSurfaceContainerHigh),
        ElementHighlight(R.attr.colorSurfaceContainerHighest);

        private final int attr;

        ElevationLevel(int attr) {
            this.attr = attr;
        }

        /** The theme attribute of this tone's colour. */
        public int getAttr() {
            return attr;
        }
    }

    private ThemeColors() {
    }

    /** The colour a theme attribute names, or 0 when the theme lacks it. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0 && value.type != TypedValue.TYPE_INT_COLOR_ARGB8
                && value.type != TypedValue.TYPE_INT_COLOR_RGB8 && value.type != TypedValue.TYPE_INT_COLOR_ARGB4
                && value.type != TypedValue.TYPE_INT_COLOR_RGB4) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }

    /** Gives the view the surface tone of the level as its background. */
    public static void applyElevation(View view, ElevationLevel level) {
        view.setBackgroundColor(resolveColor(view.getContext(), level.getAttr()));
    }

    /** Gives a header the raised surface tone. */
    public static void applyTheme(View view) {
        applyElevation(view, ElevationLevel.Level3);
    }

    public static void applyTheme(View view, ElevationLevel level) {
        applyElevation(view, level);
    }

    /** A background in the level's tone with the given elevation and rounded corners (pixels). */
    public static Drawable createBackground(Context context, ElevationLevel level, float elevation, float cornerRadius) {
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(
                ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius).build());
        drawable.initializeElevationOverlay(context);
        drawable.setFillColor(ColorStateList.valueOf(resolveColor(context, level.getAttr())));
        drawable.setElevation(elevation);
        return drawable;
    }

    /** Marks a card as chosen: a secondary-coloured outline, or none. */
    public static void setCardChecked(MaterialCardView card, boolean checked) {
        card.setStrokeWidth(checked ? Math.round(2 * card.getResources().getDisplayMetrics().density) : 0);
        card.setStrokeColor(resolveColor(card.getContext(), R.attr.colorSecondary));
    }

    /** Tints an image with the primary colour; a non-zero colour is used instead when given. */
    public static void applyTint(ImageView view, int color) {
        int tint = color != 0 ? color : resolveColor(view.getContext(), R.attr.colorPrimary);
        view.setImageTintList(ColorStateList.valueOf(tint));
    }

    /** A search field on the raised surface tone. */
    public static void styleSearchField(View field) {
        field.setBackgroundTintList(ColorStateList.valueOf(resolveColor(field.getContext(), ElevationLevel.Level3.getAttr())));
    }

    /** Fades a view in over the given time. */
    public static void animateIn(View view, long duration) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration);
    }

    /**
     * A button press: the view shrinks away and is disabled, then comes back with a spin
     * (AnimationEndListener), after which the listener is told.
     */
    public static void animateClick(View view, AnimatorListenerAdapter listener) {
        view.setEnabled(false);
        view.animate().scaleX(0f).scaleY(0f).setDuration(200).setListener(new AnimationEndListener(view, listener));
    }

    /** Gives a card its own background colour; 0 keeps the layout's. */
    public static void apply(MaterialCardView card, int color) {
        if (color != 0) {
            card.setCardBackgroundColor(color);
        }
    }

    /** Gives a card the shape appearance its shape holds; null keeps the layout's. */
    public static void applyShape(MaterialCardView card, app.shape.geometry shape) {
        if (shape != null && shape.data != null) {
            card.setShapeAppearanceModel(shape.data);
        }
    }

    /** A short pulse of a preview view while the face shows the picked element; a non-zero colour tints its foreground. */
    public static void animateWatchFaceTransition(View view, int color) {
        if (color != 0) {
            view.setForegroundTintList(ColorStateList.valueOf(color));
        }
        view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150).setListener(null)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150));
    }
}
