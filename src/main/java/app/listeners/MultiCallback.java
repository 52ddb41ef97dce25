/*
 * One listener type that implements many callback interfaces for unrelated screens. target is the
 * object acted on, and kind picks a branch in onValueChanged, onResult, bind, set and itemAt. The
 * other methods ignore kind and cast target to one fixed type. An instance therefore only works
 * through the interface method that matches its target, and any other call throws
 * ClassCastException.
 */
package app.listeners;

import app.ActionCallbacks;
import app.billing.AnalyticsTracker;
import app.cloud.CategorySource;
import app.cloud.ValueHolder;
import app.cloud.card.CloudFavouriteClickListener;
import app.cloud.card.CloudItemViewHolder;
import app.common.ItemType;
import app.dialog.DialogBuilder;
import app.dispatch.ActivityFragmentHost;
import app.dispatch.CatalogFragment;
import app.dispatch.TaskRunner;
import app.easing.ui.AccountManager;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.EasingEditorSheet;
import app.easing.ui.FitProviderFragment;
import app.easing.ui.GradientPickerFragment;
import app.easing.ui.IndicatorPickerFragment;
import app.easing.ui.ItemListFragment;
import app.easing.ui.ItemListSheet;
import app.easing.ui.RoundRectSheet;
import effects.BlurUtils;
import app.forecast.DisplayConfig;
import app.forecast.RefreshListener;
import app.settings2.ClearCacheDialogListener;
import app.settings2.FitDataSettings;
import app.settings2.TroubleshootingPage;
import app.settings2.WatchSettingsPage;
import app.settings2.WeatherSettingsPage;
import app.shape.EasingCurve;
import app.stepper.ValueStepper;
import app.ui.HeaderBinding;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.items.Setting;
import app.ui.items.TextSetting;
import app.ui.items.VoidSetting;
import app.ui.picker.DialogHelper;
import app.ui3.SectionedList;
import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;
import com.mitazo.wristwear.pujielib.ui.FreeCanvasView;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import java.util.ArrayList;

public final class MultiCallback implements ValueStepper.ValueChangeListener, BaseBottomSheetDialog.OnResultListener, AnalyticsTracker.PurchaseListener, Setting.Getter, Setting.Setter, DialogBuilder.Callback2, DialogBuilder.ResultCallback, SectionedList.ItemProvider, SectionedList.SectionBinder, SectionedList.CountProvider, SectionedList.ItemMatcher, FreeCanvasView.CanvasDrawingListener, DeviceUtil.PermissionCallback, VoidSetting.Binder2, Setting.Formatter, RefreshListener, app.stepper.ChipSelector.ChipSelectorBuilder.ChipListener {
  public final int kind;
  public final Object target;

  public MultiCallback(Object target,int kind) {
    this.kind=kind;
    this.target=target;
  }

  /**
   * Starting a purchase only sets the catalog fragment busy.
   */
  @Override
  public void purchase(com.android.billingclient.api.ProductDetails product, String offerToken, String tag) {
    ((CatalogFragment)this.target).setBusy(true);
  }

  /**
   * A refresh simply runs the target task.
   */
  @Override
  public void onRefresh() {
    ((TaskRunner)this.target).run();
  }

  /**
   * Returns the stored last weather update text from the page's preferences, or "Unknown" when the
   * key is absent.
   */
  @Override
  public String format2(Context context, Object item) {
    TextSetting setting = (TextSetting)item;
    return ((WeatherSettingsPage)this.target).getPrefs().getString("UISettings_LastWeatherUpdate", "Unknown");
  }

  /**
   * Acts on the current storage access check, not on the granted flag; with access, the blur is
   * cleared and the library list refreshed.
   */
  @Override
  public void onPermissionResult(boolean granted) {
    int requestCode = LibraryActivity.requestCode;
    LibraryActivity library = (LibraryActivity)this.target;
    library.getClass();
    if(DeviceUtil.hasStorageAccess(library)) {
      BlurUtils.clearBlur(library);
      library.listController.refresh();
    }
  }

  /**
   * Reports the category source's type as the setting value.
   */
  @Override
  public Object get() {
    return ((CategorySource)this.target).type;
  }

  /**
   * Kind 1 stores the value truncated toward zero as the collection's item limit, so 9.7 gives 9.
   */
  @Override
  public void onValueChanged(float value) {

    switch (kind){

      case 1:
        CollectionEditorFragment editor = (CollectionEditorFragment)this.target;
        editor.collection.maxItems=(int)value;
        break;

      case 17:
        // Moves the selected colour stop, rebuilds the gradient, then notifies listeners, so they
        // see the rebuilt gradient.
        GradientPickerFragment picker = (GradientPickerFragment)this.target;
        ((GradientDesignerView)picker.binding.gradientDesigner).getSelectedColorStop().position=value;
        ((GradientDesignerView)picker.binding.gradientDesigner).updateGradient(false);
        ((GradientDesignerView)picker.binding.gradientDesigner).notifyGradientChanged();
        break;

      default:
        // Index 2 of the sheet's defaults takes the value, then the shape is reapplied to show it.
        RoundRectSheet sheet = (RoundRectSheet)this.target;
        sheet.defaults[2]=value;
        sheet.applyShape();

    }
  }

  /**
   * Does nothing with a null target; otherwise opens help for cloud preset details when the item
   * is a preset, else for watch element details.
   */
  @Override
  public void invoke() {

    ActionCallbacks callbacks = (ActionCallbacks)this.target;
    if(callbacks != null) {
      CloudItemViewHolder holder = ((CloudFavouriteClickListener)callbacks.target).holder;
      Context context = holder.favouriteButton.getContext();
      ItemType type = holder.item.itemType;
      HelpIntentUtils.HelpTopic helpTopic = type == ItemType.Preset ? HelpIntentUtils.HelpTopic.CloudPresetDetails : HelpIntentUtils.HelpTopic.CloudWatchElementDetails;
      HelpIntentUtils.open(context, HelpIntentUtils.intentFor(helpTopic));

    }
  }

  /**
   * Sets the header title to the item, which must be a String.
   */
  @Override
  public void bindView(ViewBinding binding, Object item, int position) {

    HeaderBinding header=(HeaderBinding)binding;
    String text=(String)item;
    ((ItemListFragment)this.target).getClass();
    ((TextView)header.header.title).setText(text);
  }

  /**
   * Kind 2 reloads the host, kind 11 forwards entered text, kind 14 parses and applies an easing
   * curve, and every other kind appends the string to the account manager's history.
   */
  @Override
  public void onResult(Object result) {

    switch (kind){

      case 2:
        Void ignored=(Void)result;
        ((ActivityFragmentHost)this.target).reload();
        break;

      case 11:
        DialogHelper.StringCallback stringCallback=(DialogHelper.StringCallback)this.target;
        stringCallback.onTextEntered((String)result);
        break;

      case 14:
        String curveText=(String)result;
        EasingEditorSheet editorSheet=(EasingEditorSheet)this.target;
        EasingCurve easing=editorSheet.easing;
        // The curve is set before the slider and drawing are updated, since both read it.
        easing.setCurve(EasingCurve.fromString(curveText));
        editorSheet.updateSliderForType();
        editorSheet.applyEasingToDrawing();
        break;

      default:
        String entry=(String)result;
        AccountManager accountManager=(AccountManager)this.target;
        accountManager.history.add(entry);

        }

      }

  /**
   * The item count is the sheet's item list size.
   */
  @Override
  public int count() {
    return ((ItemListSheet)this.target).items.size();
  }

  /**
   * Kind 25 opens the fit provider sheet as a child of the settings fragment with an empty tag.
   * Its dismiss listener wraps the refresh listener with code 25, so closing it can refresh the
   * row.
   */
  @Override
  public void bind(View view, RefreshListener listener){

    switch (kind){
      case 25:
        Fragment settings = (FitDataSettings)this.target;
        settings.getClass();
        BaseBottomSheetDialog providerSheet = new FitProviderFragment();
        providerSheet.dismissListener = new ActionCallbacks(listener, 25);
        ((FitProviderFragment)providerSheet.self).show(settings.getChildFragmentManager(), "");
        break;

      default:
        TroubleshootingPage page = (TroubleshootingPage)this.target;
        // Any other kind asks for confirmation, and ClearCacheDialogListener handles the reply.
        DialogHelper.showYesNoDialog(page.getContext(), "Reset settings?", "Are your sure you want to reset the settings?<br/><br/>This will set all the settings to their default values. Your watch faces and elements will remain untouched.", new ClearCacheDialogListener(page));
  }

  }

  @Override
  public boolean matches(Object item) {

    IndicatorPickerFragment picker=(IndicatorPickerFragment)this.target;
    picker.getClass();
    // Only IndicatorTypes items match, and none do while the picker is disabled.
    return item instanceof IndicatorTypes && !picker.locked;
  }

  /**
   * Kind 6 stores the chosen metric on the holder.
   */
  @Override
  public void set(Object value) {
    switch (kind){

      case 6:
        ValueHolder.Metric metric=(ValueHolder.Metric)value;
        ValueHolder holder=(ValueHolder)this.target;
        holder.metric=metric;
        break;

      default:
        Float shiftSize = (Float)value;
        WatchSettingsPage page=(WatchSettingsPage)this.target;
        // The float is truncated to an int (3.6 becomes 3), and the preference is written
        // asynchronously by apply() before the watch settings are applied.
        page.getPrefs().edit().putInt("UISettings_BurnInShiftSize", shiftSize.intValue()).apply();
        WatchSettingsPage.applyWatchSettings(page.getContext());

        }

      }

  /**
   * Kind 12 reads from a list and every other kind from a DisplayConfig array; an index out of
   * range throws either way.
   */
  @Override
  public Object itemAt(int i) {

    switch (kind){

      case 12:
        ArrayList items = (ArrayList)this.target;
        return items.get(i);

      default:
        DisplayConfig[] configs = (DisplayConfig[])this.target;
        return configs[i];
    }
  }

  /** Kind 15: a colour picked for a row of the element palette sheet goes to the row's callback. */
  @Override
  public void onValueSelected(int value) {
    ((app.palette.ColorPicker.ColorCallback) this.target).onColorPicked(value);
  }
}
