/*
 * Setting adapter over a CanvasModel. get reports whether the grid is visible, and set stores a
 * float plus one as the y line count, so 11.0f gives 12.
 */
package app.shape;

import app.ui.items.Setting;

public final class GridSetter implements Setting.Setter, Setting.Getter {
   public final CanvasModel canvas;

   public GridSetter(CanvasModel canvas1) {
      this.canvas = canvas1;
   }

   @Override
   public Object get() {
      return Boolean.valueOf(this.canvas.visible);
   }

   @Override
   public void set(Object x) {
      this.canvas.gridLinesY = ((Float)x).intValue() + 1;
   }
}
