/*
 * Connects a setting item to an ElementSelection: get returns the owner's value, and set applies a
 * StyleChange. The switch has only a default branch, so mode never changes what set does.
 */
package app.shape;

import android.content.Context;

import app.forecast.TapAction;
import app.ui.items.Setting;

public final class SelectionBinding implements Setting.Setter, Setting.Getter {
   public final ElementSelection owner;
   public final int mode;

   public SelectionBinding(ElementSelection owner, int mode) {
      this.owner = owner;
      this.mode = mode;
   }

   @Override
   public final Object get() {
      return this.owner.getValue();
   }

   @Override
   public final void set(Object value) {
      ElementSelection selection;
      switch(this.mode) {
      default:
         ElementSelection.StyleChange change = (ElementSelection.StyleChange)value;
         selection = this.owner;
         // A non-null change sets the image before updating the style. A null change resets the
         // style with nulls and index -1.
         if(change != null) {
            selection.getImageHandler().setImage(change.context, change.action);
            selection.updateStyle(change.context, change.action, change.index);
            return;
         }

         selection.updateStyle((Context)null, (TapAction)null, -1);
         return;
      }
   }
}
