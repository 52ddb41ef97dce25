/*
 * Builds a broadcast PendingIntent to the widget receiver that carries the update action extra.
 * Request code 0 together with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent
 * with its extras refreshed, rather than creating another.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;

public final class WidgetIntents {
    public static PendingIntent createUpdatePendingIntent(Context context) {
        Intent intent = new Intent(context, MitazoBlackWidget.class);
        intent.putExtra("PUJIEBLACK_WIDGET_ACTION", "PUJIEBLACK_WIDGET_UPDATE");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
