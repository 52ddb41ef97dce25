/*
 * One click listener type shared by several screens. The action code picks a branch, and target
 * and extra are cast to whatever that branch expects, so a code paired with the wrong objects
 * throws ClassCastException. The branches cover choosing a search hit, recording and saving a
 * preset's use, toggling a boolean setting, confirming a dialog, picking an enum value from a
 * single-choice dialog, and, for any other code, resuming a backup import.
 */
package app.listeners;

import app.backup.BackupImporter;
import app.cloud.SearchResults;
import app.render.SuccessCallback;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.preset.PresetItem;
import app.stepper.RowViews;
import app.ui.items.BooleanSetting;
import app.ui2.WatchFaceHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;


import com.google.android.material.checkbox.MaterialCheckBox;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import java.util.Date;

public final class ClickHandler2 implements View.OnClickListener {
  /**
   * What target and extra hold depends entirely on action; the constructor keeps them as given.
   */
  public final Object extra;
  public final Object target;

  public final int action;
  public ClickHandler2(int action,Object target, Object extra) {
    this.action = action;
    this.target= target;
    this.extra=extra;
  }

  @Override
  public final void onClick(View view) {

    switch(action){

      case 0:

        AcknowledgementFragment acknowledgement = (AcknowledgementFragment)this.target;
        // The hit is stored before deliverResult so the sheet's getResult returns it.
        acknowledgement.selectedDesigner = (SearchResults.SearchHit)this.extra;
        acknowledgement.deliverResult();
      break;


      case 2:
        WatchFaceHolder holder=(WatchFaceHolder) target;
        LibraryFragment.LibraryController store = holder.store;

        // Without a library controller, neither the usage time nor the save happens.
        if (store != null) {

          PresetItem part=holder.selectedPart;
          Context context=((View)this.extra).getContext();
          SharedPreferences prefs= PrefsProvider.INSTANCE.getUsageFreqPrefs(context);
          // Milliseconds since the epoch, kept on the item and persisted under the preset's name
          // in the usage-frequency preferences.
          part.lastUsed=(new Date()).getTime();
          PrefsUtil.saveLastUsed(prefs, part.name,part.lastUsed);
          WatchPreviewView preview=holder.regularPreview;
          // Saving needs the regular preview; pending loads on it and on the ambient preview are
          // cancelled before its static view is handed to the controller.
          if (preview!=null) {

            preview.cancelLoad();
            WatchPreviewView ambient = holder.ambientPreview;
            if (ambient != null) {
              ambient.cancelLoad();
            }

            store.save(holder.selectedPart, preview.getStaticWatchView());
          }
        }
        break;


      case 4:
        RowViews rowViewsObject = (RowViews)this.target;
        BooleanSetting booleanSetting = (BooleanSetting)this.extra;
        // Writes the negation of the setting's current value, so a null value would throw on
        // unboxing. The icon then uses the enabled or disabled drawable according to the design
        // view's getter, read after the write.
        booleanSetting.setValue(!(Boolean)booleanSetting.getter.get());
        ((ImageView)rowViewsObject.tapView.icon).setBackgroundResource(rowViewsObject.designView.getter.get().booleanValue()?R.drawable.tag_number:R.drawable.tag_number_disabled);
        break;

      case 5:
        ((androidx.appcompat.app.AlertDialog)this.target).dismiss();
        // The dialog is dismissed first, then the callback gets TRUE.
        Boolean value=Boolean.TRUE;
        ((SuccessCallback)this.extra).onSuccess(value);
        break;

      // An enum setting's chip row: picks one of the setting's values in a single-choice list.
      case 15: {
        app.stepper.SettingsSectionBuilder builder = (app.stepper.SettingsSectionBuilder) this.target;
        app.ui.items.EnumSetting setting = (app.ui.items.EnumSetting) this.extra;
        Enum[] values = setting.values;
        // labels stays parallel to values, so the index the dialog reports selects both the label
        // and the value.
        CharSequence[] labels = new CharSequence[values.length];
        for (int i = 0; i < values.length; i++) {
          labels[i] = setting.labeler != null ? setting.labeler.label(values[i]) : values[i].toString();
        }
        // The index of the current value; for values {A, B, C} with B set it is 1, and a value not
        // in the array gives -1, so no item starts checked.
        int checked = java.util.Arrays.asList(values).indexOf(setting.getter.get());
        Context context = view.getContext();
        // The title is the setting's key if present, else the string for titleRes when it is
        // non-zero, else no title.
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
            .setTitle(setting.key != null ? setting.key : setting.titleRes != 0 ? context.getString(setting.titleRes) : null)
            .setSingleChoiceItems(labels, checked, (dialog, which) -> {
              setting.setValue(values[which]);
              // The row shows the chosen value's label.
              new app.stepper.ChipSelector(app.ui.ItemViewHolder.bind(view)).setValueText(labels[which]);
              // Listeners are notified after the value and the row text change, then the dialog
              // closes.
              builder.notifyChanged();
              dialog.dismiss();
            })
            .show();
        break;
      }

      default:
        // Hides the progress indicator and, if the option checkbox is ticked, sets duplicateAction
        // to 1. The next entry is imported through the importer held by the extra listener, not
        // through target.
        BackupImporter importer=(BackupImporter)this.target;
        importer.setProgressVisible(false);
        if(((MaterialCheckBox)importer.binding.optionCheckBox).isChecked()) {
          importer.duplicateAction=1;
        }
        ((BackupImporter.DuplicateDialogListener)this.extra).importer.importNextEntry();
    }

  }
}
