// Cases of app.onboarding.ResultCallback whose roles no caller in the tree constructs (moved verbatim; kept lines, not built).
/*
import app.easing.ui.ImageCropSheet;
import app.easing.ui.ImagePickerSheet;
import app.easing.ui.OptionsSheet;
import app.ui.items.ImageSetting;
import app.common.BooleanKey;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.ConfirmHelper;
import com.mitazo.wristwear.pujiewatchlib.helpers.PermissionRequester;
import app.stepper.ChipSelector;
import app.stepper.SettingsSectionBuilder;
import app.ui.state.SwitchRow;
import app.images.ImagePicker;
import app.shape.FontStyle;
import app.shape.ImageShape;
import app.actions.ActionListFragment;
import app.billing.ProductQuery;
import app.dialogs.ConfirmDialog;
import app.fonts.FontDescriptor;
import app.fonts.FontPickerSheet;
import app.helpers.StateHelper;
import app.prefs.PreferenceRow;
import app.preview.PreviewRefresher;
// ---- methods (from the class body)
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
// ---- onResult cases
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
*/
