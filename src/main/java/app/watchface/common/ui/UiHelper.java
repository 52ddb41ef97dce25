package app.watchface.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.mitazo.wristwear.pujieblack.R;

import app.wear.face.render.widgets.layout.ScreenMetrics;

/**
 * Colours and small prompts of the watch screens.
 */
public final class UiHelper {
    public enum ThemeColor {
        DarkBackground,
        LighterBackground,
        LighterUIElement,
        ActiveUIElement
    }

    public static int getColor(Context context, ThemeColor color) {
        switch (color) {
            case DarkBackground:
                return context.getColor(R.color.app_color_darker);
            case LighterBackground:
                return context.getColor(R.color.watch_lighter_background);
            case LighterUIElement:
                return context.getColor(R.color.watch_lighter_ui_element);
            default:
                return context.getColor(R.color.watch_active_ui_element);
        }
    }

    /** A round button background in the given colour. */
    public static Drawable createButtonBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        return background;
    }

    /** A round button background with an outline. */
    public static Drawable createOutlinedButtonBackground(int color, int strokeWidth, int strokeColor) {
        GradientDrawable background = (GradientDrawable) createButtonBackground(color);
        background.setStroke(strokeWidth, strokeColor);
        return background;
    }

    /** The watch screen's size, measured from the display unless the face measured it. */
    public static ScreenMetrics getDisplayInfo(Context context, boolean remeasure) {
        ScreenMetrics metrics = ScreenMetrics.instance;
        if (!metrics.measured || remeasure) {
            metrics.width = context.getResources().getDisplayMetrics().widthPixels;
            metrics.height = context.getResources().getDisplayMetrics().heightPixels;
        }
        return metrics;
    }

    /** Yes runs yes, No runs no. */
    public static void showConfirmDialog(Activity activity, String message, Runnable yes, Runnable no) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> yes.run())
                .setNegativeButton(android.R.string.no, (dialog, which) -> no.run())
                .show();
    }

    /** Asks to go on (the default text says where); OK runs the action. */
    public static void showPrompt(Activity activity, String message, Runnable action) {
        new AlertDialog.Builder(activity)
                .setMessage(message != null ? message : activity.getString(R.string.watch_continue_on_phone))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> action.run())
                .show();
    }
}
