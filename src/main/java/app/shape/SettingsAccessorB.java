/*
 * Mode-selected accessor over FaceSettings. get returns ticksEnabled for mode 0 and orientation
 * otherwise, while set stores a list into rightItems for mode 2 and an Alignment otherwise.
 */
package app.shape;

import app.ui.items.Setting;

import java.util.ArrayList;

public final class SettingsAccessorB implements Setting.Getter, Setting.Setter {
   public final int mode;
   public final FaceSettings settings;

   public SettingsAccessorB(FaceSettings settings1, int mode1) {
      this.mode = mode1;
      this.settings = settings1;
   }

   @Override
   public Object get() {
      switch(this.mode) {
      case 0:
         return this.settings.ticksEnabled;
      default:
         return this.settings.orientation;
      }
   }

   @Override
   public void set(Object value) {
      switch(this.mode) {
      case 2:
         this.settings.rightItems = (ArrayList)value;
         return;
      default:
         // Any mode other than 2, including 0, lands here, so the value must be an Alignment or
         // the cast throws.
         this.settings.alignment = (FaceSettings.Alignment)value;
      }
   }
}
