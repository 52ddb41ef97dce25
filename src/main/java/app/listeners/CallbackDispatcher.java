/*
 * Adapts one object to many callback interfaces: each instance holds a target and a kind number,
 * and each callback method casts the target to the type that method expects and forwards the event
 * to it. Methods with a switch on kind pick their cast and action from kind, while the rest ignore
 * kind. A caller must therefore pair each interface with a matching target type, or the cast
 * throws ClassCastException. Both fields are final and set once, so an instance always serves the
 * same target and branch.
 */
package app.listeners;

import app.DrawingCallback;
import app.MultiCallback;
import app.ads.SyncData;
import app.async.AsyncLoader;
import app.billing.AnalyticsTracker;
import app.calendar.ThemeColors;
import app.cloud.CategorySource;
import app.cloud.Preset;
import app.cloud.ValueHolder;
import app.common.ItemType;
import app.util.DateUtils;
import app.dialog.DialogBuilder;
import app.dialog.DialogDispatcher;
import app.dialog.MessageDialogBuilder2;
import app.dispatch.PresetClickDispatcher;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.CalendarListDialog;
import app.easing.ui.DiscardDialogHelper;
import app.easing.ui.FitProviderFragment;
import app.easing.ui.IndicatorPickerFragment;
import app.easing.ui.ItemListSheet;
import app.easing.ui.PickerClickDispatcher;
import app.easing.ui.RoundRectSheet;
import app.easing.ui.TagHelpFragment;
import app.easing.ui.WatchTypePickerFragment;
import app.cloud.actions.ActionHandler;
import app.files.ImageFiles;
import app.forecast.DisplayConfig;
import app.forecast.RefreshListener;
import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;
import app.onboarding.DispatchingCallback;
import app.onboarding.SubscribeFragment;
import app.settings2.SystemSettingsPage;
import app.stepper.ChipSelector;
import app.stepper.TagSelectorView;
import app.stepper.ValueStepper;
import app.ui.CheckOverlayBinding;
import app.ui.ElementListItemBinding;
import app.ui.HeaderBinding;
import app.ui.ItemBinding2;
import app.ui.ItemViewHolder;
import app.ui.LabelPairBinding;
import app.ui.SettingsCardBinding;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.enums.ComplicationNames;
import app.ui.enums.WatchSize;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;
import app.ui.picker.DialogHelper;
import app.ui3.SectionedList;
import androidx.viewbinding.ViewBinding;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujielib.ui.SquareCanvasImageView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ImagePicker;

import com.google.android.material.card.MaterialCardView;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public final class CallbackDispatcher implements SectionedList.CountProvider, TagSelectorView.SelectionListener, ImagePicker.Callback, SectionedList.SectionBinder, DialogBuilder.Callback2, Setting.Setter, Setting.Getter, BaseBottomSheetDialog.OnResultListener, BaseBottomSheetDialog.OnDismissListener, MessageDialogBuilder2.InputValidator, DialogBuilder.ResultCallback, SectionedList.ItemProvider, RefreshListener, ValueStepper.ValueChangeListener, SectionedList.ItemMatcher, VoidSetting.Binder2 {
/**
 * Selects the branch in the switching methods; a kind with no case falls to default where there is
 * one, and otherwise does nothing in onSelected and onResult.
 */
public final int kind;
/**
 * Owner the callbacks act on; its runtime type must match the cast in whichever method is called.
 */
public final Object target;
public CallbackDispatcher(Object target,int kind) {
    this.kind=kind;
    this.target=target;
}

@Override
public void onImageUri(Object value) {
// When the picker returns no URI, the code falls back to the stored image file if one exists;
// otherwise null is passed on to cropImage.
Uri imageUri=(Uri)value; EditProfileFragment owner=(EditProfileFragment)target; if(imageUri==null) { File imageDir=ImageFiles.getCameraFile(owner.getActivity()); if(imageDir!=null&&imageDir.exists()) { imageUri=Uri.fromFile(imageDir); } }
owner.cropImage(imageUri); }

@Override
public void onRefresh() {
// The refresh flag is set before any listener is notified, so listeners reading SyncData during
// onUpdate already see it. An exception from one listener ends the loop, so later listeners are
// skipped, and the exception is only printed.
SyncData data=SyncData.getInstance(((FitProviderFragment)target).getThemedContext()); data.refreshPending=true; try{ for(SyncData.UpdateListener l:(ArrayList<SyncData.UpdateListener>)data.listeners) { l.onUpdate(); } }
catch(Exception e){ e.printStackTrace(); }
}

@Override
public Object get() {
// Maps the holder's boolean to the Answer enum: true gives Yes and false gives No.
ValueHolder value=(ValueHolder)target; if(value.ascending) { return ValueHolder.Answer.Yes; } else { return ValueHolder.Answer.No; } }

@Override
public void validate(app.dialog.InputResultHandler callback, String result) {
// Only the empty string is rejected; whitespace such as " " has length 1 and is confirmed. The
// target must be a Context to look up the error text, and result must not be null.
if(result.length()==0) { Context context=((Context)target); callback.showError(context.getResources().getString(R.string.dialog_invalid_report)); } else { callback.confirm(); } }

@Override
public void onSelected(Enum value) {
// Kind 1 is the only handled case, so any other kind ignores the selection.
switch(kind) {
// setPublic gets true only for Public and false for any other value, and changed is set in both
// cases so the dialog records an edit.
case 1:
{ SaveDialogFragment.Visibility item=(SaveDialogFragment.Visibility)value; SaveDialogFragment owner=(SaveDialogFragment)target; owner.visibilitySelector.setPublic(item==SaveDialogFragment.Visibility.Public); owner.changed=true; }
break;
}
}

@Override
public void onValueChanged(float v) {
// The new value goes into slot 1 of defaults before applyShape, so the shape is rebuilt from the
// updated array.
RoundRectSheet owner=(RoundRectSheet)target; owner.defaults[1]=v; owner.applyShape(); }

@Override
public void invoke() {
// Every kind takes the default branch, so invoke always calls onOptionFour on the target.
switch(kind) {
default:
((DialogHelper.FourOptionListener)target).onOptionFour();
}
}

/**
 * Dismissal only forces the preview to redraw.
 */
@Override
public void onDismissed() {
((WatchPreviewView)target).invalidate(); }

@Override
public void bindView(ViewBinding holder, Object item, int position) {
switch(kind) {
// Kind 5 sets up the preview for the current watch shape and scale and hides its static view (4 is
// INVISIBLE) while the preset JSON loads asynchronously. The returned task is kept as loadTask,
// and the card click is routed to PresetClickDispatcher with the same JSON.
case 5:
{ ItemBinding2 binding=(ItemBinding2)holder; Preset preset=(Preset)item; SubscribeFragment owner=(SubscribeFragment)target; DisplayConfig config=DateUtils.getDisplayConfig(binding.root.getContext()); String json=preset.sync.getJson(); WatchSize shape=config.shape; float scale=config.getScale(); WatchPreviewView preview=binding.preview; preview.setup(shape, scale, false); preview.reset(); preview.getStaticWatchView().setVisibility(4); preview.loadTask=AsyncLoader.load(new DispatchingCallback(2, preview, json), new MultiCallback(preview, 8)); int color=ThemeColors.resolveColor(preview.getContext(), R.attr.mitazoColorCardOnDialog); MaterialCardView card=binding.card; card.setCardBackgroundColor(color); card.setOnClickListener(new PresetClickDispatcher(owner, binding, json, 1)); }
break;
// Kinds 14 and 16 only put the string item into a header title; 14 also gives the row Level3
// elevation.
case 14:
{ HeaderBinding binding=(HeaderBinding)holder; String text=(String)item; ThemeColors.applyElevation(binding.rootLayout, ThemeColors.ElevationLevel.Level3); ((TextView) binding.header.title).setText(text); }
break;
case 16:
{ SettingsCardBinding binding=(SettingsCardBinding)holder; String text=(String)item; ((TextView) binding.header.title).setText(text); }
break;
// Kind 21 builds ScreenMetrics from the canvas's current width and height, which are 0 before
// layout. Title gravity 1 centres the text horizontally. The checkmark container is VISIBLE (0)
// only when the item equals owner.selected and GONE (8) otherwise, so a recycled row never keeps a
// stale check.
case 21:
{ ElementListItemBinding binding=(ElementListItemBinding)holder; IndicatorTypes alignment=(IndicatorTypes)item; IndicatorPickerFragment owner=(IndicatorPickerFragment)target; binding.canvas.setVisibility(0); binding.loadingView.setVisibility(8); SquareCanvasImageView canvas=binding.canvas; canvas.getWidth(); ScreenMetrics metrics=new ScreenMetrics(canvas.getWidth(), canvas.getHeight()); ViewportMapper mapper=new ViewportMapper(metrics); PickerClickDispatcher click=new PickerClickDispatcher(0, owner, alignment); binding.clickArea.setOnClickListener(click); canvas.setDrawingListener(new DrawingCallback(owner, metrics, mapper, alignment, 1)); LabelPairBinding labels=binding.labels; ((TextView) labels.subtitle).setVisibility(8); String name=ComplicationNames.complicationName(alignment); TextView title=(TextView) labels.title; title.setText(name); title.setGravity(1); CheckOverlayBinding check=binding.checkmark; ImageView icon=(ImageView) check.icon; icon.setImageResource(R.drawable.check); icon.setRotation(0.0F); int visibility=owner.selected==alignment ? 0 : 8; ((FrameLayout) check.container).setVisibility(visibility); }
break;
// Any other kind binds a watch-type row whose icon follows the shape: Round gives watch_icon,
// Rectangular gives watch_rectangular, and any other shape gives watch_variant.
default:
{ ItemViewHolder itemBinding=(ItemViewHolder)holder; DisplayConfig config=(DisplayConfig)item; WatchTypePickerFragment owner=(WatchTypePickerFragment)target; ChipSelector row=new ChipSelector(itemBinding); row.setTitle(config.getName()); row.setSubtitle(null); ChipSelector.IconStyle icon=new ChipSelector.IconStyle(); WatchSize shape=config.shape; icon.iconRes=shape==WatchSize.Round ? R.drawable.watch_icon : shape==WatchSize.Rectangular ? R.drawable.watch_rectangular : R.drawable.watch_variant; row.setIconStyle(icon); row.setClickListener(new DialogDispatcher(2, owner, config)); ThemeColors.ElevationLevel level=ThemeColors.ElevationLevel.Dialog; ThemeColors.applyElevation(itemBinding.root, level); }
}
}

@Override
public void onResult(Object result) {
// Kind 9 skips a null target. Kind 13 unboxes the Integer, so a null result throws. Kind 15
// ignores the result and dismisses the helper's owning sheet. Other kinds do nothing.
switch(kind) {
case 9:
{ Void item=(Void)result; AnalyticsTracker.Listener owner=(AnalyticsTracker.Listener)target; if(owner!=null) { owner.onComplete(); } }
break;
case 13:
{ int item=(Integer)result; DialogHelper.IntCallback owner=(DialogHelper.IntCallback)target; owner.onItemSelected(item); }
break;
case 15:
{ Void item=(Void)result; DiscardDialogHelper owner=(DiscardDialogHelper)target; owner.owner.dismissSheet(); }
break;
}
}

@Override
public int count() {
// Kind 0 counts an ArrayList target, and every other kind expects a String array, so a
// three-element array gives 3.
switch(kind) {
case 0:
{ ArrayList items=(ArrayList)target; return items.size(); }
default:
{ String[] items = (String[]) target; return items.length; }
}
}

@Override
public void bind(View itemView, RefreshListener numberListener) {
// itemView is ignored. A new watch-type picker is shown as a child of the settings page, and its
// resultListener, an ActionHandler holding the page and numberListener, is assigned before show.
Fragment page=(SystemSettingsPage)target; BaseBottomSheetDialog dialog=new WatchTypePickerFragment(); dialog.resultListener=new ActionHandler(6, page, numberListener); ((WatchTypePickerFragment) dialog.self).show(page.getChildFragmentManager(), ""); }

@Override
public boolean matches(Object keyword) {
// keyword is ignored, so every item matches while the fragment's query is non-null and none match
// when it is null.
return !(((TagHelpFragment)target).query==null); }

/**
 * The value is cast to ItemType, so any other type throws ClassCastException; null is stored as
 * is.
 */
@Override
public void set(Object value) {
((CategorySource)target).type = (ItemType)value; }

@Override
public Object itemAt(int index) {
// Kind 18 reads from the sheet's items list and other kinds index an Object array target; an index
// out of range throws in either case.
switch(kind) {
case 18:
{ ItemListSheet sheet=(ItemListSheet)target; return sheet.items.get(index); }
default:
{ Object[] items=(Object[])target; return items[index]; }
} }
}
