/*
 * Getter over a ClockTextEditor chosen by the kind fixed at construction: kind 0 returns
 * getState() and every other kind returns the alpha field.
 */
package app.shape;

import app.ui.items.Setting;

// Kind 0 reads the editor state; any other kind reads the alpha.
public final class PropertyValueBinding implements Setting.Getter {
   public final int kind;
   public final ClockTextEditor owner;

   public final Object get() {
      Object value;
      switch(this.kind) {
      case 0:
         value = (Object)this.owner.getState();
         break;
      default:
         value = this.owner.alpha;
      }

      return value;
   }

   public PropertyValueBinding(ClockTextEditor owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
