/*
 * Routes a view click to one of many unrelated UI actions, chosen by the numeric taskId fixed at
 * construction. The action then casts the stored target to whatever type it needs. Most actions
 * only call methods on that target's own fields. Two actions start asynchronous work: a profile
 * update queued on CloudRepository, and a Firestore delete whose completion refreshes the comment
 * holder. The creator must pair each taskId with a target of the matching type. A mismatch fails
 * with ClassCastException on the click, not at construction.
 */
package app.listeners;

import app.dispatch.HostFragment;
import app.dispatch.ActivityFragmentHost;

import app.cloud.CloudRepository;
import app.cloud.CompletionNotifier;

import app.ui.picker.DialogHelper;

import app.dialog.ProgressDialogBuilder;

import app.billing.AnalyticsTracker;

import app.cloud.card.ChartHolder;
import app.cloud.card.CommentBodyHolder;
import app.cloud.card.ReplyRefreshCallback;

import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.GradientPickerFragment;
import app.easing.ui.PathEffectSheet;

import app.ui.loading.FontPickerFragment;
import app.ui.loading.WebFontViewHolder;

import app.ui2.CardHolder;
import app.ui2.WatchFaceHolder;

import app.stepper.ValueStepper;

import app.ui.editor.ColorPanelHolder;

import app.designer.listeners.LayerListAdapter;
import app.designer.listeners.LayerViewHolder;

import app.shape.LayerGroup;
import app.shape.VectorLayer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
   /**
    * Selects the switch branch in onClick; ids with no case, such as 10 or 13, make a click do
    * nothing.
    */
   public final int taskId;
   /**
    * Cast on every click to the type its case expects; this field is the only state a handler
    * carries.
    */
   public final Object target;


   public ClickHandler(Object target, int taskId) {
      this.taskId = taskId;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      switch(taskId) {
         case 0: {
            final EditProfileFragment dialog = (EditProfileFragment)target;
            // The progress dialog goes with the fragment into the queued callback, so it is closed
            // there and not in this method.
            ProgressDialogBuilder savingProfileProgress = ProgressDialogBuilder.create(dialog.getContext(), "One moment please..", "Updating profile", false);

            CloudRepository.instance.enqueue(new ProfileImageCallback(dialog, savingProfileProgress));
            return;
         }
         case 1: {
            ActivityFragmentHost fragment = (ActivityFragmentHost)target;
            // instanceof is false for a null activity too, so a detached fragment or a
            // non-ScreenMetrics activity just ignores the click.
            if (fragment.getActivity() instanceof ScreenMetrics)
               DialogHelper.showOprDialog((ScreenMetrics) fragment.getActivity(), fragment.binding.deviceInfo);
            return;
         }
         case 2:
            DialogHelper.showWebPage(((HostFragment)target).getContext(), HelpIntentUtils.intentFor(HelpIntentUtils.HelpTopic.Library), "Read more..");
            return;
         case 3: {
            AnalyticsTracker.DialogType dialogType = AnalyticsTracker.DialogType.DeleteComment;

            CommentBodyHolder holder = (CommentBodyHolder) target;

            // showSheet decides whether to go on; only then is the comments document keyed by the
            // comment's name deleted, and its completion goes through CompletionNotifier to the
            // refresh callback so the holder updates after the delete.
            if (holder.showSheet(dialogType)) {
               ReplyRefreshCallback refreshCallback = new ReplyRefreshCallback(holder);
               FirebaseFirestore.getInstance().collection("comments").document(holder.comment.name).delete()
                     .addOnCompleteListener(new CompletionNotifier(refreshCallback, 1));
            }
            return;
         }
         case 4: {
            ChartHolder chartHolder = (ChartHolder)target;
            // A removal action takes priority over editing; with neither onRemove nor a listener
            // set, the click has no effect.
            if (chartHolder.chartItem.onRemove!=null)
               chartHolder.chartItem.onRemove.run();
            else if (chartHolder.listener!=null) {
               chartHolder.listener.onEdit(chartHolder.chartItem);
            }
            return;
         }
         case 5:
            ((Runnable)target).run();
            return;
         case 6: {
            GradientDesignerView designer = (GradientDesignerView) ((GradientPickerFragment)target).binding.designer;
            if (designer.selectedStop!=null) {
               ArrayList stops = designer.stops;
               // At least two stops must remain: with three stops the selected one is removed,
               // leaving two; with two stops only the toast is shown.
               if (stops.size() > 2) {
                  stops.remove(designer.selectedStop);
                  // The first remaining stop is selected so that selectedStop never refers to the
                  // stop just removed.
                  designer.selectStop((GradientDesignerView.ColorStop) stops.get(0));
                  designer.refresh();
               }
               else
                  Toast.makeText(designer.getContext(), "A gradient should have at least two colors", Toast.LENGTH_SHORT).show();
            }
            return;
         }
         // A new point at (8, 8) is appended, and setupRecycler rebuilds the list so the point
         // shows.
         case 7:
            ((PathEffectSheet)target).points.add(new PathEffectSheet.Point2(8.0F, 8.0F));
            ((PathEffectSheet)target).setupRecycler();
            return;
         case 8: {
            final FontPickerFragment ff = (FontPickerFragment)target;
            // A toggle: non-empty search text is cleared and the keyboard hidden, while an empty
            // field gets focus and the keyboard. Focus is requested first because showSoftInput
            // acts on the focused view.
            if (!ff.binding.searchInput.getText().toString().contentEquals(""))
            {
               ff.binding.searchInput.setText("");
               BaseBottomSheetDialog.hideKeyboard(ff.binding.searchInput);
            }
            else
            {
               ff.binding.searchInput.requestFocus();
               InputMethodManager imm = (InputMethodManager) ff.binding.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.showSoftInput(ff.binding.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
            return;
         }
         case 9: {
            WebFontViewHolder handler = (WebFontViewHolder) target;
            // The first click only loads the sample; once sampleLoaded is set, clicks report a
            // favourite change for the font.
            if (!handler.sampleLoaded) {
               handler.loadSample();
            }
            else if (handler.listener!=null) {
               handler.listener.onFontFavouriteChanged(handler.font);
            }
            return;
         }
         case 11:
            if (((CardHolder) target).pageModel!=null) {
               throw null;
            }
            return;
         case 12: {
            final WatchFaceHolder h = (WatchFaceHolder)target;
            // Widget parts are skipped, and so is a click with no selected part.
            if (h.selectedPart!=null && !h.selectedPart.widget) {
               WatchPreviewView preview = h.regularPreview;
               // The tag stores the direction for the next click, with no tag counting as true.
               // The first click passes reverse=true and stores false, the next passes false and
               // stores true, so the direction alternates.
               boolean reverse = preview.getTag()==null || (Boolean) preview.getTag();
               preview.setTag(Boolean.valueOf(!reverse));
               preview.loadPreview(h.selectedPart, reverse, h.selectedPart.widget, true);
            }
            return;
         }
         case 14: {
            ValueStepper stepper = (ValueStepper) target;
            // Both paths disable the stepper. When it was enabled and its value differs from
            // originValue it is reset to originValue; in every other case previousValue is
            // restored.
            if (stepper.enabled && (Float.compare(stepper.originValue, stepper.value)!=0)) {
               stepper.enabled=false;
               stepper.setValue(stepper.originValue);
            }
            else {
               stepper.enabled=false;
               stepper.setValue(stepper.previousValue);
            }
            return;
         }
         case 15: {
            final ColorPanelHolder colorTableHolder = (ColorPanelHolder) target;
            // getParentFragmentManager requires an attached fragment, so the dialog opens only
            // while it is added. The Runnable rebinds the element model after the dialog.
            if (colorTableHolder.panelState.fragment.isAdded())
               DialogHelper.showComplicationDataDialog(colorTableHolder.binding.root.getContext(), colorTableHolder.panelState.fragment.getParentFragmentManager(), colorTableHolder.elementModel.getComplication().getDataType(), colorTableHolder.elementModel.getSupportedTypes(), new Runnable() {
                  @Override
                  public void run() {
                     colorTableHolder.elementModel.bind();
                  }
               });
            break;
         }
         case 16: {
            final LayerViewHolder handle = (LayerViewHolder)target;
            // The static actionMode is shared by all holders; while it is set, a click toggles
            // dirty3 on this layer and clears the flag on its children instead of expanding or
            // collapsing.
            if (LayerViewHolder.actionMode!=null) {
               handle.animateButtonsHide();
               VectorLayer layer = handle.layer;
               layer.dirty3 = !layer.dirty3;
               if (layer.hasChildren())
                  VectorLayer.clearDirtyAll(layer.getChildren());
               handle.updateSelectionMode();
            }
            else {
               VectorLayer clickedLayer = handle.layer;

               MitazoWatchPartDesigner f = handle.designerRef.designer;

               LayerListAdapter layers = f.layerManager;

               // The clicked layer is assumed to be a LayerGroup: an expanded group is passed to
               // add and a collapsed one to remove, then the drawing surface is redrawn.
               if (!((LayerGroup) clickedLayer).collapsed)
                  layers.add(clickedLayer);
               else
                  layers.remove(clickedLayer);
               f.binding.drawingSurface.redraw();
            }
            break;
         }
      }
   }
}
