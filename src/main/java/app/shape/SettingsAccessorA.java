/*
 * Setting adapter over FaceSettings whose mode picks the field. get returns style for mode 2 and
 * accentStyle otherwise, while set stores a list into leftItems for mode 0 and an Orientation for
 * any other mode.
 */
package app.shape;

import app.ui.items.Setting;

import java.util.ArrayList;

public final class SettingsAccessorA implements Setting.Setter, Setting.Getter {
   public final int mode;
   public final FaceSettings settings;

   public SettingsAccessorA(FaceSettings settings1, int mode1) {
      this.mode = mode1;
      this.settings = settings1;
   }

   @Override
   public Object get() {
      switch(this.mode) {
      case 2:
         return this.settings.style;
      default:
         return this.settings.accentStyle;
      }
   }

   @Override
   public void set(Object value) {
      switch(this.mode) {
      case 0:
         this.settings.leftItems = (ArrayList)value;
         return;
      default:
         // Every mode except 0 lands here, so the value must be an Orientation or the cast throws
         // ClassCastException.
         this.settings.orientation = (FaceSettings.Orientation)value;
      }
   }
}
