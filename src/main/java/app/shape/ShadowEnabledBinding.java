/*
 * Binding on a ClockTextEditor: get returns the primary text's font, and set chooses the time
 * layer's hour variable by the editor's alignment, using the padded variant when the value is
 * true.
 */
package app.shape;

import app.scripting.TaskerVariables;
import app.ui.items.Setting;

public final class ShadowEnabledBinding implements Setting.Getter, Setting.Setter {
   public final ClockTextEditor owner;

   public Object get() {
      return this.owner.getPrimaryText().fontStyle.font;
   }

   public void set(Object objectValue) {
      boolean boolValue = (Boolean) objectValue;
      // Ordinal 0 picks the plain hour pair, 1 the 24-hour pair, and 2 and 3 the 12-hour pair;
      // other ordinals leave the text unchanged but still mark the editor dirty.
      switch(this.owner.getAlignment().ordinal()) {
      default:
         break;
      case 0:
         this.owner.getTimeLayer().fontStyle.setText(boolValue ? TaskerVariables.HOUR_PADDED.tag : TaskerVariables.HOUR.tag);
         break;
      case 1:
         this.owner.getTimeLayer().fontStyle.setText(boolValue ? TaskerVariables.HOUR_24_PADDED.tag : TaskerVariables.HOUR_24.tag);
         break;
      case 2:
      case 3:
         this.owner.getTimeLayer().fontStyle.setText(boolValue ? TaskerVariables.HOUR_12_PADDED.tag : TaskerVariables.HOUR_12.tag);
         break;
      }

      ClockTextEditor objectValue2 = this.owner;
      objectValue2.dirty = true;
   }

   public ShadowEnabledBinding(ClockTextEditor owner) {
      this.owner = owner;
   }
}
