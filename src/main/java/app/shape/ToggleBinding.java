/*
 * Binds a boolean setting to the owner's enabled flag and shows the owner's summary as its text.
 */
package app.shape;

import android.content.Context;

import app.ui.items.Setting;

public final class ToggleBinding implements Setting.Setter, Setting.Formatter {
   public final ElementSelection owner;

   public ToggleBinding(ElementSelection owner) {
      this.owner = owner;
   }

   @Override
   public final String format2(Context context, Object value) {
      return this.owner.getSummary(context);
   }

   @Override
   public final void set(Object value) {
      // Unboxes the value, so null throws NullPointerException.
      this.owner.enabled = ((Boolean)value).booleanValue();
   }
}
