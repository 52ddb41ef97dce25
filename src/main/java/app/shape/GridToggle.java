/*
 * get returns the y line count minus one as a float, the inverse of the plus one in
 * GridSetter.set. set unboxes a Boolean into snapToGrid, so a null value throws
 * NullPointerException.
 */
package app.shape;

import app.ui.items.Setting;

public final class GridToggle implements Setting.Getter, Setting.Setter {
   public final CanvasModel gridSettings;

   public GridToggle(CanvasModel gridSettings1) {
      this.gridSettings = gridSettings1;
   }

   @Override
   public Object get() {
      return Float.valueOf((float)this.gridSettings.gridLinesY - 1.0f);
   }

   @Override
   public void set(Object value) {
      this.gridSettings.snapToGrid = (Boolean)value;
   }
}
