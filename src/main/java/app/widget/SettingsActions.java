/*
 * Acts on the first and third choices of a four-option dialog. Option one opens the system screen
 * for allowing exact-alarm scheduling. Option three opens the help page about widget updates.
 * Options two and four do nothing.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.ui.picker.DialogHelper;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

public final class SettingsActions implements DialogHelper.FourOptionListener {
    public final Context context;

    public SettingsActions(Context context) {
        this.context = context;
    }

    @Override
    public final void onOptionOne() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored Context may not be an Activity, and
        // startActivity from a non-Activity context requires a new task.
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void onOptionTwo() { }

    @Override
    public final void onOptionThree() {
        String url = HelpIntentUtils.getHelpUrl(HelpIntentUtils.HelpTopic.WidgetUpdates);
        HelpIntentUtils.openHelpUrl(context, url);
    }

    @Override
    public final void onOptionFour() { }
}
