/*
 * Read-only setting value from a CanvasModel, chosen by mode. Mode 0 gives the background colour
 * as an Integer; any other mode gives the x line count minus one as a Float, so 12 gives 11.0f.
 */
package app.shape;

import app.ui.items.Setting;

public final class GridValueSetter implements Setting.Getter {
   public final int mode;
   public final CanvasModel canvas;

   public GridValueSetter(CanvasModel canvasSettings1, int mode1) {
      this.mode = mode1;
      this.canvas = canvasSettings1;
   }

   @Override
   public final Object get() {
      switch(this.mode) {
      case 0:
         return Integer.valueOf(this.canvas.backgroundColor);
      default:
         return Float.valueOf((float)this.canvas.gridLinesX - 1.0f);
      }
   }
}
