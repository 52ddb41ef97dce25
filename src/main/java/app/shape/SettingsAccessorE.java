/*
 * Accessor over FaceSettings. get returns gridEnabled for mode 0 and labelsEnabled for any other
 * mode, while set ignores mode and stores a Style into style.
 */
package app.shape;

import app.ui.items.Setting;

public final class SettingsAccessorE implements Setting.Getter, Setting.Setter {
   public final int mode;
   public final FaceSettings settings;

   public SettingsAccessorE(FaceSettings settings1, int mode1) {
      this.mode = mode1;
      this.settings = settings1;
   }

   @Override
   public Object get() {
      switch(this.mode) {
      case 0:
         return this.settings.gridEnabled;
      default:
         return this.settings.labelsEnabled;
      }
   }

   @Override
   public void set(Object value) {
      this.settings.style = (FaceSettings.Style)value;
   }
}
