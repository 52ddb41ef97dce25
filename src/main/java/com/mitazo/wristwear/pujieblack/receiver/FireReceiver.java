/*
 * Handles the plug-in fire broadcast. When the action matches, it checks the outer extras and the
 * nested locale bundle. If that bundle is valid, it shows the watch face whose id is the stored
 * message, passing along the UI preference on keeping external configuration.
 */
package com.mitazo.wristwear.pujieblack.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import core.base.util.CommonUtils;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import watchface.settings.SettingKey;

public final class FireReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction()))
            return;

        CommonUtils.checkBundle(intent.getExtras());
        final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        CommonUtils.checkBundle(bundle);
        // An invalid bundle ends the call with nothing displayed.
        if (CommonUtils.isBundleValid(bundle))
            CommonUtils.displayWatchfaceById(context, bundle.getString("com.yourcompany.yourapp.extra.STRING_MESSAGE"), false, PrefsUtil.getBoolean(PrefsProvider.INSTANCE.getUiPrefs(context), SettingKey.UISettings_TaskerAlwaysKeepExternalConfiguration));
    }
}
