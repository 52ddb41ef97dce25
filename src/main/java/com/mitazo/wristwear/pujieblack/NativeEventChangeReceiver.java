/*
 * Relays any broadcast it receives as a calendar_new_data broadcast, only when calendar support is
 * enabled, checked against MitazoCustomizer's static appContext rather than the received context.
 */
package com.mitazo.wristwear.pujieblack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitazo.wristwear.pujielib.LibUtils;

public class NativeEventChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(LibUtils.isCalendarEnabled(MitazoCustomizer.appContext)) {
            Intent i = new Intent("com.mitazo.wristwear.pujieblack.calendar_new_data");
            context.getApplicationContext().sendBroadcast(i);
        }
    }
}
