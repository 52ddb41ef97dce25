package app.watchface.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.mitazo.wristwear.pujieblack.R;

/**
 * Colours and small prompts of the watch screens.
 */
public final class UiHelper {
    public enum ThemeColor {
        LighterBackground,
        LighterUIElement,
        ActiveUIElement
    }

    public static int getColor(Context context, ThemeColor color) {
        switch (color) {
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

    /** Asks to go on (the default text says where); OK runs the action. */
    public static void showPrompt(Activity activity, String message, Runnable action) {
        new AlertDialog.Builder(activity)
                .setMessage(message != null ? message : activity.getString(R.string.watch_continue_on_phone))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> action.run())
                .show();
    }
}
