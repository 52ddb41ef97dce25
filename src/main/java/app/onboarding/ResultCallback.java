/*
 * Acts as four kinds of callback: a preference formatter, a switch listener, a product-details
 * listener and a bottom-sheet result listener. Each callback method casts first, second and third
 * to the types it needs, so an instance only works for the callback its objects were chosen for;
 * any other use throws ClassCastException. format2 builds a time-zone label from two preference
 * values. onCheckedChanged stores a boolean and then notifies a listener. onItemsLoaded starts a
 * product query. onResult does nothing for any action value.
 */
package app.onboarding;

import app.stepper.ValueChangeListener;

import app.easing.ui.BaseBottomSheetDialog;

import app.ui.items.Setting;

import settings.BackPressFragment;

import watchface.settings.SettingKey;
import app.stepper.PartRowFactory;

import android.content.Context;
import android.content.SharedPreferences;


import com.google.firebase.messaging.FirebaseMessaging;


import java.util.TimeZone;



import app.billing.ProductDetailsQueryTask;
import app.billing.BillingManager;
import app.text.TextUtils2;
import app.forecast.PrefsUtil;
import app.widgets.SwitchListener;

import java.util.ArrayList;
import java.util.TimeZone;

// Shared callback holding three captured objects; the action index picks the onResult behaviour.
public final class ResultCallback implements SwitchListener, Setting.Formatter, BaseBottomSheetDialog.OnResultListener, app.billing.ProductDetailsListener {
   /**
    * Read only by onResult.
    */
   public final int action;
   public final Object first;
   public final Object second;
   public final Object third;

   public ResultCallback(final Object first, final Object second, final Object third, final int action) {
      this.action = action;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public String format2(Context context, Object value) {
      BackPressFragment page = (BackPressFragment)this.first;
      SharedPreferences preferences = page.getPreferences();
      SettingKey timeZoneKey = (SettingKey)this.second;
      String timeZoneId = preferences.getString(timeZoneKey.toString(), PrefsUtil.getDefaultString(timeZoneKey));
      SharedPreferences namePreferences = page.getPreferences();
      SettingKey nameKey = (SettingKey)this.third;
      StringBuilder builder = TextUtils2.builderOf(namePreferences.getString(nameKey.toString(), PrefsUtil.getDefaultString(nameKey)), " - ");
      // An unrecognised id gives GMT, so the label then shows UTC + 00:00.
      TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
      // The sign is printed on its own and both parts use the absolute offset; for -12600000 ms,
      // hours is 3 and minutes is 210 % 60 = 30, which gives "UTC - 03:30".
      int hours = Math.abs(timeZone.getRawOffset()) / 3600000;
      int minutes = Math.abs(timeZone.getRawOffset() / 60000) % 60;
      // getRawOffset leaves out daylight saving, so the label shows the standard offset even while
      // the zone is on summer time.
      return builder.append(TextUtils2.builderOf(String.format("UTC %s %02d:%02d", timeZone.getRawOffset() >= 0 ? "+" : "-",
            Integer.valueOf(hours), Integer.valueOf(minutes)), " (").append(timeZone.getDisplayName()).append(")").toString())
            .toString();
   }

   @Override
   public void onCheckedChanged(final boolean checked) {
      PrefsUtil.putBoolean(((PartRowFactory)this.first).prefs, this.second.toString(), checked);
      PartRowFactory.BooleanListener listener = (PartRowFactory.BooleanListener)this.third;
      if (listener != null) {
         listener.onToggled(checked);
      }

   }

   @Override
   public void onItemsLoaded(final ArrayList list) {
      BillingManager billing = (BillingManager)this.first;
      ArrayList productIds = (ArrayList)this.second;
      if (!productIds.isEmpty()) {
         BillingManager connection = billing;
         ValueChangeListener callback = new ValueChangeListener(1, billing, list);
         connection.executeWhenReady(new ProductDetailsQueryTask(connection, productIds, callback));
      }

   }

   @Override
   public void onResult(Object result) {
      // Its cases (6: the action list editor, default: a picked font for a text style) are in
      // ResultCallbackLibraryCases: no caller builds a callback with their objects.
      switch(this.action) {
      }

   }
}
