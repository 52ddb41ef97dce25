/*
 * Setting adapter over a CanvasModel. get returns the radial line count as a float with no offset,
 * and set truncates a float and adds one for the x line count, so 4.7f gives 5.
 */
package app.shape;

import app.ui.items.Setting;

public final class GridSnapSetter implements Setting.Getter, Setting.Setter {
   public final CanvasModel gridSettings;

   public GridSnapSetter(CanvasModel gridSettings1) {
      this.gridSettings = gridSettings1;
   }

   @Override
   public Object get() {
      return Float.valueOf((float)this.gridSettings.gridLinesRadial);
   }

   @Override
   public void set(Object value) {
      this.gridSettings.gridLinesX = ((Float)value).intValue() + 1;
   }
}
