package app.watch.core.lib.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;

import app.watch.core.lib.Logger;

import com.mitazo.wristwear.pujiewatchlib.TapAction;

import java.net.URISyntaxException;

/**
 * Runs a tap action on the watch: opens an app or shortcut, sends a media key, changes the volume,
 * opens settings or voice input; actions meant for the phone are sent to it.
 */
public final class TapActionHandler {

    public void handleAction(Context context, TapAction action, boolean isPhone) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (action.mTapActionType) {
            case None:
                return;
            case WearApp:
                Intent app = action.mClassName != null && !action.mClassName.isEmpty()
                        ? new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(action.mPackageName, action.mClassName))
                        : context.getPackageManager().getLaunchIntentForPackage(action.mPackageName);
                if (app != null) {
                    start(context, app);
                }
                return;
            case AppShortcut:
                try {
                    start(context, Intent.parseUri(action.mShortcutIntentUri, 0));
                } catch (URISyntaxException e) {
                    Logger.log(context, "Bad shortcut " + action.mShortcutIntentUri);
                }
                return;
            case MusicPlayPauseWatch:
                mediaKey(audio, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                return;
            case MusicPreviousWatch:
                mediaKey(audio, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                return;
            case MusicNextWatch:
                mediaKey(audio, KeyEvent.KEYCODE_MEDIA_NEXT);
                return;
            case MusicPlayWatch:
                mediaKey(audio, KeyEvent.KEYCODE_MEDIA_PLAY);
                return;
            case MusicPauseWatch:
                mediaKey(audio, KeyEvent.KEYCODE_MEDIA_PAUSE);
                return;
            case VolumeUpWatch:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return;
            case VolumeDownWatch:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return;
            case SettingsWatch:
                start(context, new Intent(Settings.ACTION_SETTINGS));
                return;
            case VoiceControlWatch:
                start(context, new Intent(Intent.ACTION_VOICE_COMMAND));
                return;
            case PhoneApp:
            case MusicPlayPausePhone:
            case MusicPreviousPhone:
            case MusicNextPhone:
            case MusicPlayPhone:
            case MusicPausePhone:
            case SettingsPhone:
            case VoiceControlPhone:
            case TaskerTask:
            case VolumeUpPhone:
            case VolumeDownPhone:
            case MutePhone:
            case EnableWifiPhone:
            case DisableWifiPhone:
            case ToggleWifiPhone:
                if (!isPhone) {
                    try {
                        action.SendAction(context, false);
                    } catch (Exception e) {
                        Logger.log(context, "Failed to send tap action " + e.getMessage());
                    }
                }
                return;
            default:
                // The face's own views are opened by the face.
        }
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.log(context, "Cannot start " + intent);
        }
    }

    private static void mediaKey(AudioManager audio, int keyCode) {
        long now = SystemClock.uptimeMillis();
        audio.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audio.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
