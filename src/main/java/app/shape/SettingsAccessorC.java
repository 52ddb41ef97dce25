/*
 * Accessor over FaceSettings. get returns leftItems for mode 0 and alignment for any other mode,
 * while set ignores mode and always stores a Boolean into snapEnabled.
 */
package app.shape;

import app.ui.items.Setting;

public final class SettingsAccessorC implements Setting.Getter, Setting.Setter {
   public final int mode;
   public final FaceSettings settings;

   public SettingsAccessorC(FaceSettings settings1, int mode1) {
      this.mode = mode1;
      this.settings = settings1;
   }

   @Override
   public Object get() {
      switch(this.mode) {
      case 0:
         return this.settings.leftItems;
      default:
         return this.settings.alignment;
      }
   }

   @Override
   public void set(Object value) {
      this.settings.snapEnabled = (Boolean)value;
   }
}
