/*
 * Accessor over FaceSettings with no mode. get returns rightItems, and set stores a Style into
 * accentStyle.
 */
package app.shape;

import app.ui.items.Setting;

public final class SettingsAccessorF implements Setting.Getter, Setting.Setter {
   public final FaceSettings settings;

   public SettingsAccessorF(FaceSettings settings1) {
      this.settings = settings1;
   }

   @Override
   public Object get() {
      return this.settings.rightItems;
   }

   @Override
   public void set(Object value) {
      this.settings.accentStyle = (FaceSettings.Style)value;
   }
}
