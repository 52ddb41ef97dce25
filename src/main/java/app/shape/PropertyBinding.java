/*
 * Setter over a ClockTextEditor whose value type depends on the kind fixed at construction: kind 0
 * expects a HorizontalAlign and other kinds a Float, and a mismatched value fails the cast.
 */
package app.shape;

import app.ui.items.Setting;

// Kind 0 sets the horizontal alignment; any other kind sets the alpha.
public final class PropertyBinding implements Setting.Setter {
   public final int kind;
   public final ClockTextEditor owner;

   public final void set(Object value) {
      switch(this.kind) {
      case 0:
         this.owner.setHorizontalAlign((ClockTextEditor.HorizontalAlign)value);
         break;
      default:
         Float alpha = (Float)value;
         this.owner.alpha = alpha;
      }

   }

   public PropertyBinding(ClockTextEditor owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
