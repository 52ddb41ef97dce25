/*
 * Runs one of several actions on two captured objects, chosen by an index. Action 0 fires the
 * callbacks of two VoidSettings, and action 21 shows a toast. Every other index treats the objects
 * as a WearableListenerPhone and a DataMap from the watch. That branch works through the message
 * in a fixed order: battery info, location info, tap actions, a request for data and settings, a
 * version check, one action to perform, and any font requests. Each step runs only when its key or
 * value is present. A failure in most steps is logged or printed and does not stop the steps after
 * it.
 */
package app.onboarding;

import app.listeners.MiscActionListener;


import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import app.easing.ui.AddIndicatorAnimListener;
import app.easing.ui.BaseBottomSheetDialog;
import app.dialog.DialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.forecast.SyncCallback;
import app.settings2.TaggedCallback;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.WearableListenerPhone;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.customizer.callbacks.ActivityResultHandler;

import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.ComplicationStyle;

import app.billing.AnalyticsTracker;
import app.callbacks.SimpleCallback;
import app.complications.ComplicationType;
import app.drawing.ShapeDrawables;
import app.fonts.FontDescriptor;
import app.ui3.BatteryNotifier;
import app.ads.SyncData;
import app.sync.WatchSync;
import app.ui.items.VoidSetting;
import app.forecast.PrefsUtil;
import app.util.StringCodec;
import app.forecast.TapAction;
import app.util.TapActionStore;
import app.version.WatchVersionState;
import com.google.android.gms.wearable.DataMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several small actions on the two captured objects; the action is picked by its index.
public final class TaskDispatcher implements Runnable {
   /**
    * 0 and 21 have their own branches; any other value, including every unlisted one, selects the
    * watch-message branch.
    */
   public final int action;
   public final Object first;
   public final Object second;

   public TaskDispatcher(final int action, final Object first, final Object second) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      // Every index outside the listed ones falls through to the default branch, which handles a data
      // message from the watch.
      switch(this.action) {
      case 0:
         ((VoidSetting)this.first).runCallback();
         ((VoidSetting)this.second).runCallback();
         return;
      case 21:
         // Duration 1 equals Toast.LENGTH_LONG; first must be the activity and second the text.
         Toast.makeText((androidx.fragment.app.FragmentActivity)this.first, (String)this.second, 1).show();
         return;
      default: {
         DataMap message = (DataMap)this.second;
         WearableListenerPhone phone = (WearableListenerPhone)this.first;
         try {
            // The value is decoded with StringCodec unless it is null or empty. An empty value
            // goes on to new JSONObject(""), which throws, and the exception is logged.
            if (message.containsKey("UISettings_WatchSendsBatteryInfo")) {
               String value = message.getString("UISettings_WatchSendsBatteryInfo");
               String json = value != null && !value.contentEquals("") ? StringCodec.decode(value) : value;
               // Parsed into the shared watchBattery, saved to preferences, and then the same
               // object is handed to the battery notifier.
               SyncData.getInstance(phone).watchBattery.parseJson(new JSONObject(json));
               SyncData.getInstance(phone).saveToPrefs(phone);
               BatteryNotifier.INSTANCE.update(phone, SyncData.getInstance(phone).watchBattery);
            }
         } catch (Exception e) {
            PrefsUtil.logException(e, "WearableAwakeReceiver", "HandleDataIntent");
         }

         try {
            if (message.containsKey("UISettings_WatchSendsLocationInfo")) {
               String value = message.getString("UISettings_WatchSendsLocationInfo");
               String json = value != null && !value.contentEquals("") ? StringCodec.decode(value) : value;
               // Stored and saved the same way as the battery data, then sent on through
               // WatchSync.sendLocation.
               SyncData.getInstance(phone).watchLocation.parseJson(new JSONObject(json));
               SyncData.getInstance(phone).saveToPrefs(phone);
               WatchSync.sendLocation(phone, new TaggedCallback(phone, 18));
            }
         } catch (Exception e) {
            PrefsUtil.logException(e, "WearableAwakeReceiver", "HandleDataIntent");
         }

         // The tap-actions entry names the key under which the actions JSON is stored.
         String actionsKey = message.getString("UISettings_WearableSendsTapActions");
         // The key set is read once and reused below for the request, availability and font
         // checks.
         Set<String> values = message.keySet();
         // This step has no surrounding try; a missing or empty key name skips it, as does an
         // empty stored value.
         if (actionsKey != null && !actionsKey.contentEquals("")) {
            String actionsJson = message.getString(actionsKey);
            if (actionsJson != null && !actionsJson.contentEquals("")) {
               TapActionStore store = TapActionStore.INSTANCE;
               TapActionType source = TapActionType.WearApp;
               ArrayList list = new ArrayList<>();
               try {
                  // Each element of the "Actions" array is turned back into a string and parsed
                  // into a TapAction. Any JSON error sets the list to null, and setActions below
                  // is still called with that null.
                  JSONArray jsonArray = new JSONObject(actionsJson).getJSONArray("Actions");
                  for (int i = 0; i < jsonArray.length(); i++) {
                     String actionJson = jsonArray.getJSONObject(i).toString();
                     list.add(TapAction.fromJson(new JSONObject(actionJson)));
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  list = null;
               }
               store.setActions(phone, list, source, false);
            }
         }

         try {
            if (values.contains("UISettings_WatchRequestsDataAndSettings")) {
               WatchSync.sendDataAndSettings(phone, new SyncCallback(phone, 23), false);
            }
            if (values.contains("UISettings_WatchShowsItsAvailable")) {
               // The version is compared only when a mismatch listener is registered.
               String watchVersion = message.getString("UISettings_WatchShowsItsVersion");
               if (WatchVersionState.get(phone).listener != null) {
                  PackageInfo info = null;
                  try {
                     info = phone.getPackageManager().getPackageInfo(phone.getPackageName(), 0);
                  } catch (PackageManager.NameNotFoundException e) {
                     e.printStackTrace();
                  }
                  // True only when both versions are known and differ; for example, "2.1" on the
                  // watch against "2.0" on the phone gives true, while an unknown version on
                  // either side counts as no mismatch.
                  boolean mismatch = watchVersion != null && info != null && !watchVersion.contentEquals(info.versionName);
                  boolean allowMismatch;
                  try {
                     // If remote config cannot be read, the flag is taken as false.
                     allowMismatch = FirebaseRemoteConfig.getInstance().getBoolean("allow_version_mismatch");
                  } catch (Exception e) {
                     e.printStackTrace();
                     allowMismatch = false;
                  }
                  // Every outcome other than the flag being set with a mismatch calls
                  // hideMismatch, so an earlier notice is cleared. info is non-null here because
                  // mismatch requires it.
                  if (allowMismatch && mismatch) {
                     WatchVersionState.get(phone).listener.showMismatch(watchVersion, info.versionName);
                  } else {
                     WatchVersionState.get(phone).listener.hideMismatch();
                  }
               }
            }
         } catch (Exception e) {
            // Logged under the phone's own tag, unlike the two fixed-tag logs above.
            PrefsUtil.logException(e, phone.tag, "HandleDataIntent");
         }

         // A nonempty value is parsed into one TapAction and performed on the phone with the flag
         // true; a JSON error is only printed.
         String actionToPerform = message.getString("UISettings_WatchSendsActionToPerform");
         if (actionToPerform != null && !actionToPerform.contentEquals("")) {
            try {
               TapAction.fromJson(new JSONObject(actionToPerform)).perform(phone, true);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // Any key containing "TypeFaceRequest" carries one font request, so several fonts can be
         // requested in one message; each nonempty request is parsed into a FontDescriptor and
         // loaded.
         for (String key : values) {
            if (key.contains("TypeFaceRequest")) {
               String request = message.getString(key);
               if (request != null && !request.contentEquals("")) {
                  try {
                     if (false) {
                        throw (JSONException)null;
                     }
                     FontDescriptor font = FontDescriptor.fromString(request);
                     font.load(phone, new SimpleCallback(13), false);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }
            }
         }
         return;
      }
      }
   }
}
