/*
 * Setting binding on a ClockTextEditor: get returns the editor's alignment field, while set casts
 * the value to Palette and loads that font into both the primary and secondary text layers.
 */
package app.shape;

import font.loader.Palette;
import app.ui.items.Setting;

public final class FillColorBinding implements Setting.Getter, Setting.Setter {
   public final ClockTextEditor owner;

   public Object get() {
      return this.owner.alignment;
   }

   public void set(Object palette) {
      Palette typeface = (Palette) palette;
      this.owner.getPrimaryText().fontStyle.loadFont(typeface);
      this.owner.getSecondaryText().fontStyle.loadFont(typeface);
   }

   public FillColorBinding(ClockTextEditor owner) {
      this.owner = owner;
   }
}
