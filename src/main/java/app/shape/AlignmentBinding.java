/*
 * Setting getter and setter for a ClockTextEditor's alignment: get asks the editor for it, and set
 * casts the value to HandState and stores it directly in the field.
 */
package app.shape;

import app.ui.enums.HandState;
import app.ui.items.Setting;

public final class AlignmentBinding implements Setting.Setter, Setting.Getter {
   public final ClockTextEditor owner;

   public Object get() {
      return this.owner.getAlignment();
   }

   public void set(Object alignment) {
      this.owner.alignment = (HandState)alignment;
   }

   public AlignmentBinding(ClockTextEditor owner) {
      this.owner = owner;
   }
}
