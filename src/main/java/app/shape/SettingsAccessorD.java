/*
 * Accessor over FaceSettings. get ignores mode and returns snapEnabled, while set stores a Boolean
 * into gridEnabled for mode 0, labelsEnabled for mode 2, and ticksEnabled for any other mode,
 * including 1.
 */
package app.shape;

import app.ui.items.Setting;

public final class SettingsAccessorD implements Setting.Setter, Setting.Getter {
   public final int mode;
   public final FaceSettings settings;

   public SettingsAccessorD(FaceSettings settings1, int mode1) {
      this.mode = mode1;
      this.settings = settings1;
   }

   @Override
   public Object get() {
      return this.settings.snapEnabled;
   }

   @Override
   public void set(Object value) {
      switch(this.mode) {
      case 0:
         this.settings.gridEnabled = (Boolean)value;
         return;
      case 2:
         this.settings.labelsEnabled = (Boolean)value;
         return;
      default:
         this.settings.ticksEnabled = (Boolean)value;
      }
   }
}
