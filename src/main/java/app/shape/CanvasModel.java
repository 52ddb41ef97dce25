/*
 * Holds the canvas grid and background settings. The constructor sets the defaults, clone makes a
 * field-by-field copy, and toJson gives the JSON form used for saving and comparing grids. The
 * Setting adapters in this package read and write its public fields directly, and some of them add
 * or remove an offset of one on the line counts.
 */
package app.shape;

import android.graphics.Color;

import org.json.JSONObject;

public final class CanvasModel {
   /**
    * Shared default grid line colour. It is parsed once in the static block and assigned to each
    * new instance.
    */
   public static final int defaultGridColor;
   public int backgroundColor;
   public int gridLinesColor;
   public int gridLinesRadial;
   public int gridLinesX;
   public int gridLinesY;
   public boolean snapToGrid;
   public boolean visible;
   /** Whether the preview draws its x and y axes. */
   public boolean showAxes = true;

   static {
      defaultGridColor = Color.parseColor("#14000000");
   }

   public CanvasModel() {
      // Defaults are twelve lines along x, along y and radially, snapping on, the grid visible, a
      // white background and the shared grid colour.
      this.gridLinesX = 12;
      this.gridLinesY = 12;
      this.gridLinesRadial = 12;
      this.snapToGrid = true;
      this.visible = true;
      this.backgroundColor = Color.WHITE;
      this.gridLinesColor = defaultGridColor;
   }

   @Override
   public CanvasModel clone() {
      // Builds a fresh instance through the constructor and then overwrites all eight instance
      // fields. The copy holds only primitives, so changing it never affects this object.
      CanvasModel settings1 = new CanvasModel();
      ((CanvasModel)settings1).gridLinesX = this.gridLinesX;
      ((CanvasModel)settings1).gridLinesY = this.gridLinesY;
      ((CanvasModel)settings1).gridLinesRadial = this.gridLinesRadial;
      ((CanvasModel)settings1).snapToGrid = this.snapToGrid;
      ((CanvasModel)settings1).visible = this.visible;
      ((CanvasModel)settings1).backgroundColor = this.backgroundColor;
      ((CanvasModel)settings1).gridLinesColor = this.gridLinesColor;
      ((CanvasModel)settings1).showAxes = this.showAxes;
      return settings1;
   }

   /** The grid settings as saved (toJson), to compare two grids. */
   public JSONObject getGridSettings() {
      return toJson();
   }

   public JSONObject toJson() {
      try {
         JSONObject object = new JSONObject();
         object.put("SnapToGrid", this.snapToGrid);
         object.put("Visible", this.visible);
         object.put("NGridLinesX", this.gridLinesX);
         object.put("NGridLinesY", this.gridLinesY);
         object.put("NGridLinesRadial", this.gridLinesRadial);
         object.put("BackgroundColor", this.backgroundColor);
         object.put("GridLinesColor", this.gridLinesColor);
         return object;
      } catch (Throwable thrown) {
         // The generic helper lets a checked JSONException leave without a throws clause. Writing
         // throw in front of the call tells the compiler that this path ends here.
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
