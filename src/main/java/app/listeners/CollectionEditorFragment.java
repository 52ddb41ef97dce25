/*
 * Bottom sheet for editing a cloud collection. createContent inflates the layout and requests the
 * collection by collectionId, which is read only at that moment. ScreenResultHandler kind 0 later
 * stores the result in collection and builds the form. Until then, collection stays null.
 */
package app.listeners;

import app.cloud.CategorySource;
import app.cloud.CloudRepository;
import app.core.TypedHolder;
import app.easing.ui.BaseBottomSheetDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

public class CollectionEditorFragment extends BaseBottomSheetDialog {
   public String collectionId;
   public CategorySource collection;
   public TypedHolder binding;

   @Override
   public final View createContent(LayoutInflater inflater) {
      this.binding = TypedHolder.inflate(inflater);
      this.setTitleText("Edit collection");
      CloudRepository.fetchCollection(this.collectionId
            , new ScreenResultHandler(this, 0));
      return (ScrollView) this.binding.primary;
   }

   @Override
   public final Object getResult() {
      return null;
   }

   @Override
   public final void onSheetResumed() {
      this.setSecondaryClickListener(new ClickDispatcher2(this, 1));
      this.applyTitleMargins();
   }
}
