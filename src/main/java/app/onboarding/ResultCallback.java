package app.onboarding;

import app.stepper.ValueChangeListener;

import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ImageCropSheet;
import app.easing.ui.ImagePickerSheet;
import app.easing.ui.OptionsSheet;

import app.ui.items.ImageSetting;
import app.ui.items.Setting;

import settings.BackPressFragment;

import app.common.BooleanKey;
import watchface.settings.SettingKey;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.ConfirmHelper;
import com.mitazo.wristwear.pujiewatchlib.helpers.PermissionRequester;

import app.stepper.ChipSelector;
import app.stepper.SettingsSectionBuilder;
import app.ui.state.SwitchRow;

import java.util.TimeZone;

import app.images.ImagePicker;

import app.shape.FontStyle;
import app.shape.ImageShape;

import app.actions.ActionListFragment;
import app.billing.BillingConnection;
import app.billing.BillingManager;
import app.billing.ProductQuery;
import app.dialogs.ConfirmDialog;
import app.fonts.FontDescriptor;
import app.fonts.FontPickerSheet;
import app.helpers.StateHelper;
import app.prefs.PreferenceRow;
import app.preview.PreviewRefresher;
import app.text.TextUtils2;
import app.forecast.PrefsUtil;
import app.widgets.SwitchListener;

import java.util.ArrayList;
import java.util.TimeZone;

// Shared callback holding three captured objects; the action index picks the onResult behaviour.
public final class ResultCallback implements ImagePickerSheet.Listener, SwitchListener, Setting.Formatter, ConfirmDialog.Listener, ImagePicker.Callback, OptionsSheet.Listener, ChipSelector.Listener, BaseBottomSheetDialog.OnResultListener, ConfirmHelper.Callback, app.billing.ProductDetailsListener {
   /**
    * One object serves many listener interfaces. Each method casts the captured objects to the
    * roles it needs, and only onResult looks at the action index.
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
   public void onPermissionResult(final Object granted) {
      // A denied permission does nothing; the image is imported only when access is granted.
      if ((Boolean)granted) {
         StateHelper.importImage((ScreenMetrics)this.first, (Uri)this.second, (ImagePicker.Callback)this.third);
      }

   }

   @Override
   public void onConfirm() {
      // Confirming starts a Location permission request. The captured dispatcher and row are
      // handed to the callback that handles its result.
      Fragment fragment = (DataPermissionFragment)this.first;
      PermissionRequester.INSTANCE.request((ScreenMetrics)fragment.getActivity(),
            PermissionRequester.Permission.Location, false,
            new PermissionCallback(fragment, (TaskDispatcher)this.second, (PreferenceRow)this.third, 0));
   }

   @Override
   public void onValueChanged(final int value) {
      ChipSelector.Chip chip = (ChipSelector.Chip)this.second;
      // The index is set before the chip is selected, so selection sees the new value; the outer
      // listener is told last.
      chip.setIndex(value);
      ((ChipSelector)this.first).select(chip);
      ((ChipSelector.Adapter.Listener)this.third).onValueChanged(value);
   }

   @Override
   public void onImagePicked(final ImageCropSheet.Result result) {
      SettingsSectionBuilder builder = (SettingsSectionBuilder)this.first;
      Bitmap bitmap = result.bitmap;
      ImageShape.Source source = new ImageShape.Source(0);
      source.bitmap = bitmap;
      source.label = result.label;
      Setting setting = (ImageSetting)this.second;
      setting.setValue(source);
      // The summary is formatted after the new image source is stored, so it reflects the new
      // value.
      String summary = setting.formatter.format(builder.fragment.requireHostContext(), setting);
      ((ChipSelector)this.third).setSummary(summary);
      builder.refresh();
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
      TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
      // Uses the raw offset, so daylight saving is ignored. For example, -19800000 ms gives hours
      // 5 and minutes 330 % 60 = 30, which prints "UTC - 05:30".
      int hours = Math.abs(timeZone.getRawOffset()) / 3600000;
      int minutes = Math.abs(timeZone.getRawOffset() / 60000) % 60;
      return builder.append(TextUtils2.builderOf(String.format("UTC %s %02d:%02d", timeZone.getRawOffset() >= 0 ? "+" : "-",
            Integer.valueOf(hours), Integer.valueOf(minutes)), " (").append(timeZone.getDisplayName()).append(")").toString())
            .toString();
   }

   @Override
   public void onCheckedChanged(final boolean checked) {
      PrefsUtil.putBoolean(((SwitchRow)this.first).context, (BooleanKey)this.second, checked);
      SwitchRow.OnToggleListener listener = (SwitchRow.OnToggleListener)this.third;
      // The toggle listener is optional. The preference is saved whether or not it is present.
      if (listener != null) {
         listener.onToggled(checked);
      }

   }

   @Override
   public void onItemsLoaded(final ArrayList list) {
      BillingManager billing = (BillingManager)this.first;
      ArrayList productIds = (ArrayList)this.second;
      // An empty product id list skips the billing connection entirely, so the loaded list goes
      // nowhere.
      if (!productIds.isEmpty()) {
         BillingConnection connection = billing.getConnection((Context)this.third);
         ValueChangeListener callback = new ValueChangeListener(1, billing, list);
         connection.runWhenReady(new ProductQuery(connection, productIds, callback));
      }

   }

   @Override
   public void onResult(Object result) {
      switch(this.action) {
      case 6: {
         ActionListFragment.Editor editor = (ActionListFragment.Editor)this.first;
         // The editor's step is set to 1 before open runs, so open sees the updated state.
         editor.fragment.state.step = 1;
         editor.open((Context)this.second, (String)this.third);
         return;
      }
      default: {
         FontPickerSheet.Result fontResult = (FontPickerSheet.Result)result;
         // Only the first font of the selection is applied.
         FontDescriptor font = fontResult.selection.fonts.getFont(0);
         FontStyle style = (FontStyle)this.first;
         style.setFont(font);
         style.setSize(fontResult.size);
         // The style is marked changed before the session is finished and the preview refreshed.
         style.changed = true;
         ((ImagePicker.Session)this.second).finish();
         ((PreviewRefresher)this.third).refresh();
         return;
      }
      }

   }
}
