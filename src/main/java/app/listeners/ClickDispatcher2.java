/*
 * Routes clicks from many views to their owners through one listener type: kind picks a branch in
 * onClick, and target is cast to the owner that branch expects. Each branch reads or changes state
 * on that owner, such as switching a form mode, expanding a panel, flipping layer visibility or
 * opening a dialog or menu, and then lets the owner refresh. Kinds without a case, such as 10 to
 * 12 and 18 to 20, do nothing.
 */
package app.listeners;


import app.automation.AutomationProperty;
import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.cloud.LocalFaceItem;
import app.cloud.Preset;
import app.cloud.card.ChartHolder;
import app.cloud.card.CloudItemViewHolder;
import app.cloud.card.CommentBodyHolder;
import app.cloud.card.CommentPoster;
import app.common.AnalyticsLogger;
import app.designer.listeners.LayerViewHolder;
import app.dialog.ProgressDialogBuilder;
import app.dispatch.AccountFragment;
import app.dispatch.ActionHandler;
import app.drawing.ShapeDrawables;
import app.forecast.PrefsProvider;
import app.messages.MessageUtils;
import app.onboarding.DispatchingCallback;
import app.onboarding.GoogleApiSignInHolder;
import app.dispatch.BaseOptionsFragment;
import app.preset.WatchPartLibrary;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.tapaction.ui.TapActionListFragment;
import app.ui.editor.ColorPanelHolder;
import app.ui.editor.ElementMenuCallbacks;
import app.ui.loading.FontPickerFragment;
import app.ui.loading.WebFontViewHolder;
import app.ui.picker.DialogHelper;
import app.ui2.WatchFaceHolder;
import watchface.settings.WatchSetting;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public final class ClickDispatcher2 implements View.OnClickListener {
public final int kind;
public final Object target;
public ClickDispatcher2(Object target, int kind){
    this.kind = kind;
    this.target = target;
}

@Override
public final void onClick(View view) { switch(kind) {
case 0:
{ AcknowledgementFragment owner=(AcknowledgementFragment)target; owner.binding.searchField.setText(""); }
break;
// Kind 1 creates the progress dialog before the save starts and passes it, together with the
// fragment, to SaveCallback.
case 1:
{ CollectionEditorFragment owner=(CollectionEditorFragment)target; ProgressDialogBuilder progress=ProgressDialogBuilder.create(owner.getContext(), "One moment please",  "Saving collection", false); CloudRepository.instance.saveCollection(owner.collection,new SaveCallback(owner, progress)); }
break;
case 2:
((PageAnimationEndListener)target).dialog.handleBack();
break;
case 3:
{ AnalyticsLogger.logEvent2(((ActionHandler)target).getActivity(), "subscriptions", "actions", "trial snackbar"); }
break;
// Kind 4 cycles the account form: Login goes to Signup, Signup and ForgotPassword both return to
// Login, and any other mode is left unchanged. refresh runs in every case.
case 4:
{ AccountFragment item=(AccountFragment)target; AccountFragment.Mode state=item.mode; if(state==AccountFragment.Mode.Login){item.mode= AccountFragment.Mode.Signup;} else if(state==AccountFragment.Mode.Signup){ item.mode= AccountFragment.Mode.Login;} else if(state==AccountFragment.Mode.ForgotPassword){ item.mode= AccountFragment.Mode.Login; } item.refresh(true, true); }
break;
case 5:
((BaseOptionsFragment)target).listener.onPrimaryAction();
break;
case 6:
((GoogleApiSignInHolder)target).showSearchingState();
break;
// Kind 7 opens the reply dialog only when showSheet returns true. The CallbackDispatcher built
// from the card's Context has one method that casts its target to Context, validate, and that
// method rejects empty input.
case 7:
{ CommentBodyHolder owner=(CommentBodyHolder)target; if(owner.showSheet(AnalyticsTracker.DialogType.ReplyToComment)) { Context context=((MaterialCardView) owner.binding.card).getContext(); CommentPoster callback=new CommentPoster(owner); CallbackDispatcher listener=new CallbackDispatcher(context, 11); DialogHelper.showOptionsDialog(context,  "Reply to comment",  "Thanks for writing a comment. Positive feedback and constructive criticism is important for the designers and makes this library worthwhile!",  "Comment",  "", 250,listener ,callback); } }
break;
case 8:
{ ChartHolder owner=(ChartHolder)target; if(owner.listener!=null) { owner.listener.onLongPress(owner.chartItem); } }
break;
// Kind 9 acts only on a non-deleted item that has a details listener. A LocalFaceItem is first
// filled in with the current user id, a fixed description, and its own timestamp as both time and
// lastUpdated.
case 9:
{ CloudItemViewHolder owner=(CloudItemViewHolder)target; Preset item=owner.item; if(item!=null&&item.deleted==Preset.DeleteReason.None&&owner.detailsListener!=null) { if(item instanceof LocalFaceItem) {
    item.uuid=CloudRepository.instance.getUserId();
    item.description="This item is local";
    item.lastUpdated=(item.time=((LocalFaceItem)item).timestamp);
    }
    owner.detailsListener.onItemButtonClicked(owner.item,owner.preview.getStaticWatchView());
    } }
break;
// Kind 13 toggles the filter panel: when it is VISIBLE (0) it collapses and the button rotates
// back to 0 degrees, otherwise it expands to wrap-content height and the button rotates to 180
// degrees.
case 13:
{ FontPickerFragment owner=(FontPickerFragment)target; if(owner.binding.filterPanel.getVisibility()==0) { ShapeDrawables.animateCollapse(owner.binding.filterPanel); owner.binding.expandButton.animate().rotation(0); } else { ShapeDrawables.animateExpand(owner.binding.filterPanel,ViewGroup.LayoutParams.WRAP_CONTENT); owner.binding.expandButton.animate().rotation(180); } }
break;
// Kind 14 loads the sample on the first click. Only a click made after sampleLoaded is true
// reports the variant, and only when a listener is set.
case 14:
{ WebFontViewHolder owner=(WebFontViewHolder)target; if(owner.sampleLoaded) { WebFontViewHolder.OnInteractionListener l=owner.listener; if(l!=null) { l.onVariantSelected(owner.font,owner.variantIndex); } } else { owner.loadSample(); } }
break;
case 15:
{ var owner=(TapActionListFragment)target; owner.loadActions(owner.page); }
break;
// Kind 16 uses the library type for the current pager tab and falls back to Stock when the tab
// index is past the libraries array; for example, tab 3 with three libraries gives Stock. The
// dialog title is "New " followed by the lowercased display name.
case 16:
{ int tab=((LibraryActivity)target).ui.binding.viewPager.getCurrentItem(); LibraryFragment.LibraryType category=((LibraryActivity)target).getLibraries().length > tab ? ((LibraryActivity)target).getLibraries()[tab] : LibraryFragment.LibraryType.Stock; ElementType2 type=category.getElementType(); WatchPartLibrary library=WatchPartLibrary.getInstance(((LibraryActivity)target), type, false, null); ElementDialogs.showNewElementDialog((LibraryActivity)target, library, "New " + ElementTypes.getDisplayName(type).toLowerCase(), null, null,false, new DispatchingCallback(7, (LibraryActivity)target, type)); }
break;
// Kind 17 forwards the selected part only when a store is set.
case 17:
{ WatchFaceHolder owner=(WatchFaceHolder)target; if(owner.store!=null) { owner.store.onItemSelected(owner.selectedPart); } }
break;
// Kind 21 does nothing when no element is selected. The menu gets the element's position in its
// display-mode group, which is -1 if the element is absent. removeComplication is true when
// complicationId is not -1, and a dimmed display mode picks LiveTextDimmed over LiveText.
case 21:
{ ColorPanelHolder owner=(ColorPanelHolder)target; if(owner.elementModel!=null) { ItemStore store=owner.appManager.getItemStore(); ItemStore.DisplayMode config=owner.colorConfig; ElementSelection element=owner.elementModel; List<ElementSelection> list=store.getGroup(config).items; int index=list.indexOf(element); MainFragment fragment=owner.panelState.fragment; MaterialButton anchor=owner.binding.menuButton; var pro=PrefsProvider.INSTANCE.getWidgetOrMainPrefs(owner.getContext(), owner.appManager.getItemStore().isWidget); var design=owner.elementModel.getElement(); boolean removeComplication=owner.elementModel.complicationId!=-1; var face=owner.appManager.getItemStore().isWidget; ElementMenuCallbacks callback=new ElementMenuCallbacks(owner); ElementDialogs.showElementMenu(fragment,pro,design.type,removeComplication,face,config.isDimmed() ? WatchSetting.LiveTextDimmed : WatchSetting.LiveText,index,callback); } }
break;
// Kind 22 refuses to toggle while visibility automation is applying and shows a message instead.
// Otherwise it flips visible, marks the transform dirty, and has the designer rebuild its layers
// and redraw the surface. The button icon then follows isVisibleAnimated rather than the raw flag.
case 22:
{ LayerViewHolder owner=(LayerViewHolder)target; boolean automated=owner.layer.isAutomated(AutomationProperty.Property.Visibility); if(automated&&owner.layer.automation.applying) { MessageUtils.showMessage(owner.visibilityButton,"The visibility of this layer is automated, pause the automation to change it.", null, null); } else { if(owner.layer!=null) { owner.layer.visible=!owner.layer.visible; owner.layer.transformDirty=true; MitazoWatchPartDesigner.DesignerRef ref=owner.designerRef; MitazoWatchPartDesigner designer=ref.get(); designer.updateLayers(); designer.binding.drawingSurface.invalidate(); designer.binding.drawingSurface.refresh();
} owner.visibilityButton.setIconResource(owner.layer.isVisibleAnimated() ? R.drawable.eye : R.drawable.eye_off); }
}
break;
}
} }
