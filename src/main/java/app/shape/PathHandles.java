/*
 * Models one vertex of an editable path: a main point with a left and a right control handle, plus
 * flags for linking, mirroring, selection and display. drawHandle renders any single point.
 * nearestPoint picks the point a touch should grab. selectPoint, mirrorPoint and alignHandles keep
 * the three points' selection and positions in step. The points array holds left, right and main
 * in that order, which decides ties in nearestPoint. handlePaint is static, so every vertex shares
 * one Paint and reconfigures it while drawing.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final class PathHandles {
   public AnchorPoint mainPoint;
   public AnchorPoint leftHandle;
   public AnchorPoint rightHandle;
   /**
    * Created on the first drawHandle call. Its colour, alpha, width and style are set again on
    * each call.
    */
   public static Paint handlePaint;
   /**
    * When false, isActive looks only at the main point, and nearestPoint skips CONTROL_POINT
    * points.
    */
   public boolean linked;
   /**
    * True after every constructor except the two-float one, and set true again by alignHandles.
    */
   public boolean mirrorOnDrag;
   public String labelA;
   public String labelB;
   public boolean closeAfter;
   public boolean selected;
   public boolean highlighted;
   /** A pinned anchor's main point stays put when dragged; its control points still move. */
   public boolean pinned;
   /**
    * Order left, right, main; nearestPoint relies on it to break ties.
    */
   public AnchorPoint[] points;
   /** The control handles are shown even when the vertex is not selected (the easing curve's ends). */
   public boolean showHandles;
   /** The sheet that made the vertex lets the user drag its handles. */
   public boolean editable;
   /** The vertex was placed or changed by code, not by a drag. */
   public boolean modified;

   /**
    * Leaves all three points where AnchorPoint's constructors put them, with the vertex linked and
    * mirroring.
    */
   public PathHandles() {
      this.mainPoint = new AnchorPoint(AnchorPoint.HandleType.MAIN_POINT);
      this.leftHandle = new AnchorPoint();
      this.rightHandle = new AnchorPoint();
      this.linked = true;
      this.mirrorOnDrag = true;
      this.labelA = null;
      this.labelB = null;
      this.closeAfter = false;
      this.selected = false;
      this.highlighted = false;
      this.points = new AnchorPoint[]{this.leftHandle, this.rightHandle, this.mainPoint};
   }

   /**
    * Draws a translucent halo in linePaint's colour, then either a rotation-centre circle with a
    * crosshair or a white dot. linePaint may be left at alpha 255. fillPaint's colour, alpha
    * included, is put back afterwards.
    */
   public static void drawHandle(Canvas canvas, ViewTransform mapper, AnchorPoint point, Paint linePaint, Paint fillPaint) {
      if(handlePaint == null) {
         // 1 is Paint.ANTI_ALIAS_FLAG.
         handlePaint = new Paint(1);
      }

      handlePaint.setColor(linePaint.getColor());
      handlePaint.setAlpha(100);
      handlePaint.setStrokeWidth(linePaint.getStrokeWidth() * 2.0F);
      // The radius scales with the line width: 5× when selected and 2× otherwise. For example,
      // width 2 gives 10 or 4, and a rotation centre triples that to 30 or 12.
      float radius = (float)(point.selected?5:2) * linePaint.getStrokeWidth();
      handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      float x = mapper.toViewX(point.position.x);
      float y = mapper.toViewY(point.position.y);
      if(point.type == AnchorPoint.HandleType.ROTATE_CENTER) {
         radius *= 3.0F;
         canvas.drawCircle(x, y, radius, handlePaint);
         canvas.drawCircle(x, y, radius, linePaint);
         canvas.drawLine(x - radius, y, x + radius, y, linePaint);
         canvas.drawLine(x, y - radius, x, y + radius, linePaint);
      } else {
         canvas.drawCircle(x, y, radius, handlePaint);
         int previousColor = fillPaint.getColor();
         // -1 is 0xFFFFFFFF, opaque white. The previous colour is restored after the dot is drawn.
         fillPaint.setColor(-1);
         boolean isControlPoint;
         if(point.type == AnchorPoint.HandleType.CONTROL_POINT) {
            isControlPoint = true;
         } else {
            isControlPoint = false;
         }

         int alpha;
         // A selected point that is not a control point is drawn slightly see-through, at 200, and
         // gets a faint crosshair.
         if(point.selected && !isControlPoint) {
            alpha = 200;
         } else {
            alpha = 255;
         }

         fillPaint.setAlpha(alpha);
         canvas.drawCircle(x, y, radius, fillPaint);
         if(point.selected && point.type != AnchorPoint.HandleType.CONTROL_POINT) {
            linePaint.setAlpha(50);
            canvas.drawLine(x - radius, y, x + radius, y, linePaint);
            canvas.drawLine(x, y - radius, x, y + radius, linePaint);
            // linePaint is left fully opaque, whatever alpha it had on entry.
            linePaint.setAlpha(255);
         }

         fillPaint.setColor(previousColor);
      }

      if(point.selected) {
         handlePaint.setStyle(Paint.Style.STROKE);
      }

   }

   /**
    * Returns the allowed point closest to (x, y). When the vertex is inactive or no point
    * qualifies, it returns mainPoint. pointsOnly keeps only CONTROL_POINT and MAIN_POINT types.
    * Equal distances keep the earlier entry in points.
    */
   public final AnchorPoint nearestPoint(float x, float y, boolean pointsOnly) {
      if(this.isActive()) {
         // Double.MAX_VALUE, so any finite distance wins the first comparison.
         double nearestDistance = 1.7976931348623157E308D;
         AnchorPoint nearest = null;
         AnchorPoint[] candidates = this.points;
         int count = this.points.length;

         for(int index = 0; index < count; ++index) {
            AnchorPoint candidate = candidates[index];
            if((!pointsOnly || candidate.type == AnchorPoint.HandleType.CONTROL_POINT || candidate.type == AnchorPoint.HandleType.MAIN_POINT) && (this.linked || candidate.type != AnchorPoint.HandleType.CONTROL_POINT)) {
               double distance = candidate.distanceTo(x, y);
               if(distance < nearestDistance) {
                  nearestDistance = distance;
                  nearest = candidate;
               }
            }
         }

         if(nearest == null) {
            nearest = this.mainPoint;
         }

         return nearest;
      } else {
         return this.mainPoint;
      }
   }

   public final boolean isActive() {
      // Active when handles are forced visible, or when a point is selected. A linked vertex
      // counts any of its three points; an unlinked one counts only the main point.
      return this.showHandles || (this.linked?this.mainPoint.selected || this.leftHandle.selected || this.rightHandle.selected:this.mainPoint.selected);
   }

   // Places target opposite to source, mirrored through the main point.
   public final void mirrorPoint(AnchorPoint target, AnchorPoint source) {
      // Target = 2 × main − source. For example, main (1, 1) and source (0.7, 1) put the target at
      // (1.3, 1).
      float dx = this.mainPoint.position.x - source.position.x;
      float dy = this.mainPoint.position.y - source.position.y;
      target.setPosition(this.mainPoint.position.x + dx, this.mainPoint.position.y + dy);
   }

   /** Aligns the handles keeping source (one of this vertex's handles) and overwriting the other. */
   public final void alignHandles(AnchorPoint source) {
      alignHandles(source == this.rightHandle);
   }

   /** Whether dragging one handle moves the other mirrored through the main point. */
   public final void toggleLink(boolean mirror) {
      this.mirrorOnDrag = mirror;
   }

   public final void alignHandles(boolean fromRight) {
      // Overwrites the opposite handle, then turns mirrorOnDrag on whichever side was used.
      if(fromRight) {
         this.mirrorPoint(this.leftHandle, this.rightHandle);
      } else {
         this.mirrorPoint(this.rightHandle, this.leftHandle);
      }

      this.mirrorOnDrag = true;
   }

   /**
    * Selecting a handle also selects the main point and clears the other handle. Selecting the
    * main point clears both handles. A point from another vertex changes nothing, and the vertex's
    * own selected field is never touched.
    */
   public final void selectPoint(AnchorPoint point) {
      if(this.leftHandle == point) {
         this.leftHandle.selected = true;
         this.rightHandle.selected = false;
         this.mainPoint.selected = true;
      }

      if(this.rightHandle == point) {
         this.rightHandle.selected = true;
         this.leftHandle.selected = false;
         this.mainPoint.selected = true;
      }

      if(this.mainPoint == point) {
         this.mainPoint.selected = true;
         this.leftHandle.selected = false;
         this.rightHandle.selected = false;
      }

   }

   /**
    * Main point at (x, y) with handles 0.3 units to each side horizontally; the third argument is
    * ignored. Starts unlinked, mirroring on drag.
    */
   public PathHandles(float x, float y, int unused) {
      this.mainPoint = new AnchorPoint(AnchorPoint.HandleType.MAIN_POINT);
      this.leftHandle = new AnchorPoint();
      this.rightHandle = new AnchorPoint();
      this.linked = true;
      this.mirrorOnDrag = true;
      this.labelA = null;
      this.labelB = null;
      this.closeAfter = false;
      this.selected = false;
      this.highlighted = false;
      this.points = new AnchorPoint[]{this.leftHandle, this.rightHandle, this.mainPoint};
      PointF center = new PointF(x, y);
      this.mainPoint.setPosition(center.x, center.y);
      this.leftHandle.setPosition(center.x - 0.3F, center.y);
      this.rightHandle.setPosition(center.x + 0.3F, center.y);
      this.linked = false;
   }

   /**
    * All three points coincide and the vertex starts unlinked and not mirroring on drag, unlike
    * the other constructors.
    */
   public PathHandles(float x, float y) {
      this.mainPoint = new AnchorPoint(AnchorPoint.HandleType.MAIN_POINT);
      this.leftHandle = new AnchorPoint();
      this.rightHandle = new AnchorPoint();
      this.linked = true;
      this.mirrorOnDrag = true;
      this.labelA = null;
      this.labelB = null;
      this.closeAfter = false;
      this.selected = false;
      this.highlighted = false;
      this.points = new AnchorPoint[]{this.leftHandle, this.rightHandle, this.mainPoint};
      this.mainPoint.position.x = x;
      this.mainPoint.position.y = y;
      this.leftHandle.position.x = x;
      this.leftHandle.position.y = y;
      this.rightHandle.position.x = x;
      this.rightHandle.position.y = y;
      this.linked = false;
      this.mirrorOnDrag = false;
   }

   /**
    * Places each point explicitly and leaves the vertex linked and mirroring.
    */
   public PathHandles(float mainX, float mainY, float leftX, float leftY, float rightX, float rightY) {
      this.mainPoint = new AnchorPoint(AnchorPoint.HandleType.MAIN_POINT);
      this.leftHandle = new AnchorPoint();
      this.rightHandle = new AnchorPoint();
      this.linked = true;
      this.mirrorOnDrag = true;
      this.labelA = null;
      this.labelB = null;
      this.closeAfter = false;
      this.selected = false;
      this.highlighted = false;
      this.points = new AnchorPoint[]{this.leftHandle, this.rightHandle, this.mainPoint};
      this.mainPoint.setPosition(mainX, mainY);
      this.leftHandle.setPosition(leftX, leftY);
      this.rightHandle.setPosition(rightX, rightY);
      this.linked = true;
   }
}
