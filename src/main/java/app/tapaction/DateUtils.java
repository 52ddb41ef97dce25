package app.tapaction;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import app.forecast.TapAction;

/**
 * Tap actions carried out on the phone: launching an app, media keys and music commands, system
 * screens and the media volume. An action that belongs to the other device is passed on to it
 * instead. (Named as TapAction's import names it.)
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** Opens the action's app: its named activity when it has one, else its launcher entry. */
    public static void launchApp(Context context, TapAction action) {
        Intent intent;
        if (action.className != null && !action.className.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(action.packageName, action.className);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(action.packageName);
        }
        if (intent == null) {
            throw new ActivityNotFoundException(action.packageName);
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A media key (press and release) for the playing media session. */
    public static void sendKeyEvent(Context context, TapAction action, int keyCode, boolean onPhone) {
        if (!onPhone) {
            action.persistAction(context, false);
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A watch's music service command (togglepause, play, pause, next, previous), to the action's app if it names one; the phone sends it to the watch. */
    public static void sendMediaAction(Context context, TapAction action, String command, boolean onPhone) {
        if (onPhone) {
            action.persistAction(context, true);
            return;
        }
        Intent intent = new Intent("com.android.music.musicservicecommand").putExtra("command", command);
        if (action.packageName != null && !action.packageName.isEmpty()) {
            intent.setPackage(action.packageName);
        }
        context.sendBroadcast(intent);
    }

    public static void startActivityAction(Context context, String intentAction) {
        context.startActivity(new Intent(intentAction).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** One step of the media volume up or down, with the system volume panel shown. */
    public static void adjustVolume(Context context, boolean up) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
