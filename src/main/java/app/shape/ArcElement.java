/*
 * Draws an arc as a rotatable shape, either whole or split into parts separated by gaps, and saves
 * or loads its arc settings as JSON under an "ArcStyle" object. prepareContent must run before
 * drawContent. It works out innerBounds from drawBounds and the stroke position, and it clears the
 * arc style's changed flag. drawContent then draws shadow, fill and stroke in that order, each
 * through drawArcSegments. getContent copies the element by writing it to JSON and reading it
 * back. scaleBy and translateBy reflect the start angle before handing on to the base class.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.json.JSONObject;

import json.JsonUtils;

public final class ArcElement extends RotatableShape {
   /**
    * Angles, part and gap pattern, and stroke position. Its changed flag is read by
    * shouldSkipUpdate and cleared by prepareContent.
    */
   public ArcLayer arcStyle;
   /**
    * Set only by prepareContent and returned by getContentBounds, so it holds stale values until
    * prepareContent has run.
    */
   public final RectF innerBounds;

   public ArcElement(String name) {
      super(name);
      this.arcStyle = new ArcLayer();
      this.innerBounds = new RectF();
   }

   @Override
   public final RectF getContentBounds() {
      return this.innerBounds;
   }

   @Override
   public final LayerType getLayerType() {
      return LayerType.ArcLayer;
   }

   @Override
   public final RectF getPaddedBounds() {
      return this.paddedBounds;
   }

   @Override
   public final JSONObject toSpecificJson() {
      try {
         JSONObject json = new JSONObject();
         // The arc layer goes under its own key, and toJson then adds the inherited fields to the
         // same object.
         json.put("ArcStyle", this.arcStyle.toJson());
         this.toJson(json);
         return json;
      } catch (Throwable thrown) {
         // Any failure, a checked JSONException included, leaves unchanged and undeclared.
         throw rethrow(thrown);
      }
   }

   public static ArcElement fromJson(JSONObject json) {
      try {
         // The empty name and the inherited state are filled in by loadFromJson at the end, from
         // the same object.
         ArcElement element = new ArcElement("");
         JSONObject arcJson = json.getJSONObject("ArcStyle");
         ArcLayer arcLayer = new ArcLayer();
         // StartAngle, SweepAngle and StrokePosition are required. A missing key makes getDouble
         // or getString throw JSONException, and an unknown position name makes valueOf throw
         // IllegalArgumentException.
         arcLayer.startAngle = (float)arcJson.getDouble("StartAngle");
         arcLayer.sweepAngle = (float)arcJson.getDouble("SweepAngle");
         // Defaults are 300° parts and 2° gaps. With 300° parts, any sweep up to 300° draws as one
         // unbroken arc.
         arcLayer.partAngle = JsonUtils.optFloat(arcJson, "PartAngle", 300.0F);
         arcLayer.gapAngle = JsonUtils.optFloat(arcJson, "GapAngle", 2.0F);
         arcLayer.strokePosition = ArcLayer.StrokePosition.valueOf(arcJson.getString("StrokePosition"));
         element.arcStyle = arcLayer;
         RotatableShape.loadFromJson(element, json);
         return element;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final Object getContent() {
      // The copy gets a fresh ArcLayer built by fromJson, so it shares none with this element.
      return fromJson(this.toSpecificJson());
   }

   @Override
   public final boolean shouldSkipUpdate() {
      // True when the arc style changed since the last prepareContent, or when the base style is
      // dirty.
      return this.arcStyle.changed || this.style.dirty;
   }

   @Override
   public final void prepareContent(Context context, ViewTransform transform, float scale) {
      boolean hasStroke = this.style.hasStroke();
      float inset = 0.0F;
      if(hasStroke) {
         // Half the stroke width, so that a stroke centred on innerBounds' edge stays inside
         // drawBounds.
         inset = this.style.strokeWidth / 2.0F;
      }

      // The inset is converted through transform and then adjusted by stroke position. Ordinal 1
      // uses no inset, ordinal 2 turns it outward, and any other ordinal keeps the inward inset.
      // For example, stroke width 0.1 gives 0.05 before conversion.
      inset = transform.fromFraction(inset) * 1.0F;
      switch(this.arcStyle.strokePosition.ordinal()) {
      case 1:
         inset = 0.0F;
         break;
      case 2:
         inset *= -1.0F;
      }

      this.innerBounds.set(this.drawBounds.left + inset, this.drawBounds.top + inset, this.drawBounds.right - inset, this.drawBounds.bottom - inset);
      this.arcStyle.changed = false;
   }

   @Override
   public final void drawContent(Canvas canvas, ViewTransform transform, float scale, int mode) {
      ArcLayer arcLayer = this.arcStyle;
      float partAngle = arcLayer.partAngle;
      float gapAngle = arcLayer.gapAngle;
      boolean hasShadow = this.style.hasShadow();
      RectF bounds = this.innerBounds;
      if(hasShadow) {
         // The shadow is drawn first, on an offset canvas state, so fill and stroke paint over it.
         // shadowPaint's style is switched between the fill pass and the stroke pass.
         int saveCount = this.saveWithOffset(canvas, transform, scale);
         if(this.style.hasFill()) {
            this.style.shadowPaint.setStyle(Paint.Style.FILL);
            this.drawArcSegments(canvas, bounds, this.arcStyle.startAngle, this.arcStyle.sweepAngle, true, partAngle, gapAngle, this.style.shadowPaint);
         }

         if(this.style.hasStroke()) {
            this.style.shadowPaint.setStyle(Paint.Style.STROKE);
            this.drawArcSegments(canvas, bounds, this.arcStyle.startAngle, this.arcStyle.sweepAngle, false, partAngle, gapAngle, this.style.shadowPaint);
         }

         // A returned count of -1 is skipped; any other count is restored.
         if(saveCount != -1) {
            canvas.restoreToCount(saveCount);
         }
      }

      // Fill is drawn before stroke so the outline lies on top.
      if(this.style.hasFill()) {
         this.drawArcSegments(canvas, bounds, this.arcStyle.startAngle, this.arcStyle.sweepAngle, true, partAngle, gapAngle, this.style.fillPaint);
      }

      if(this.style.hasStroke()) {
         this.drawArcSegments(canvas, bounds, this.arcStyle.startAngle, this.arcStyle.sweepAngle, false, partAngle, gapAngle, this.style.strokePaint);
      }

   }

   @Override
   public final void scaleBy(float x, float y) {
      ArcLayer arcLayer = this.arcStyle;
      // Reflects the arc about the horizontal axis, so the new start is where the old end lands.
      // For example, start 30 and sweep 90 give (360 - 120) % 360 = 240.
      float angle = (360.0F - arcLayer.startAngle - arcLayer.sweepAngle) % 360.0F;
      // Java's % keeps the dividend's sign, so a negative result is moved into 0–360. For example,
      // start 350 and sweep 90 give -80, which is stored as 280.
      arcLayer.setStartAngle(angle < 0.0F?angle + 360.0F:angle);
      super.scaleBy(x, y);
   }

   @Override
   public final void translateBy(float x, float y) {
      ArcLayer arcLayer = this.arcStyle;
      // Reflects the arc about the vertical axis. For example, start 300 and sweep 90 give (180 -
      // 390) % 360 = -210, which is stored as 150.
      float angle = (180.0F - arcLayer.startAngle - arcLayer.sweepAngle) % 360.0F;
      arcLayer.setStartAngle(angle < 0.0F?angle + 360.0F:angle);
      super.translateBy(x, y);
   }

   /**
    * Synchronized. Any exception thrown while drawing is printed and swallowed, so a failed draw
    * leaves the rest of the frame going.
    */
   public final synchronized void drawArcSegments(Canvas canvas, RectF bounds, float startAngle, float sweepAngle, boolean useCenter, float partAngle, float gapAngle, Paint paint) {
      // The sweep is clamped to one full turn in either direction.
      if(sweepAngle > 360.0F) {
         sweepAngle = 360.0F;
      }

      if(sweepAngle < -360.0F) {
         sweepAngle = -360.0F;
      }

      boolean clockwise;
      // A zero sweep counts as clockwise but is never drawn.
      if(sweepAngle >= 0.0F) {
         clockwise = true;
      } else {
         clockwise = false;
      }

      try {
         // Nothing is drawn when the part angle is under 0.1° in size or the sweep is zero.
         if(Math.abs(partAngle) >= 0.1F && Math.abs(sweepAngle) > 0.0F) {
            // A part at least as wide as the sweep, or a gap under 0.1°, gives a single plain arc.
            if(Math.abs(partAngle) < Math.abs(sweepAngle) && Math.abs(gapAngle) >= 0.1F) {
               float endAngle = startAngle + sweepAngle;
               // Parts and gaps take the sweep's sign so that the loop steps in the same direction
               // as the arc.
               if(sweepAngle < 0.0F) {
                  partAngle = -Math.abs(partAngle);
                  gapAngle = -Math.abs(gapAngle);
               }

               // Draws parts separated by gaps; the last part is cut off at the end angle.
               for(float angle = startAngle; clockwise && angle < endAngle || !clockwise && angle > endAngle; angle += partAngle + gapAngle) {
                  // For example, start 0, sweep 90, part 30 and gap 5 draw 0–30 and 35–65. The
                  // part at 70 would end at 100, past 90, so it is drawn as 20°. The next step,
                  // 105, ends the loop.
                  float partEnd = angle + partAngle;
                  if(clockwise && partEnd < endAngle || !clockwise && partEnd > endAngle) {
                     canvas.drawArc(bounds, angle, partAngle, useCenter, paint);
                  } else {
                     canvas.drawArc(bounds, angle, endAngle - angle, useCenter, paint);
                  }
               }
            } else {
               canvas.drawArc(bounds, startAngle, sweepAngle, useCenter, paint);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void reset() {
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
