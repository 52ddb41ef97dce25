/*
 * Holds an editable vector shape as an ordered list of anchors, each with a main point and two
 * control handles, and turns it into an Android Path for drawing, clipping and hit testing.
 * Editing methods move, rotate, scale or mirror the anchor points in place and set transformDirty.
 * updateShape rebuilds shapePath and the bounding rectangles only when that flag, an enabled view
 * transform or a changed cached scale or offset calls for it. buildPath is the one converter from
 * anchors to path segments and measured bounds, and it serves the scaled copy, the raw anchors and
 * the local bounds. The draw and clip methods refresh the path through containsPoint before using
 * it, and anchors round-trip through JSON, which getContent also uses to build a new layer.
 */
package app.shape;

import app.shape.ComplicationPreviewRenderer.ViewMapper;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import lombok.SneakyThrows;

import app.settings2.OptionHelper;
import app.easing.ui.MultiRoleHelper;
import app.util.SharedHelpers;
import json.JsonUtils;

/**
 * A layer whose geometry is the anchors list, with the path and bounds derived from it. Any method
 * that changes anchors sets transformDirty so the next updateShape rebuilds shapePath.
 */
public final class ShapeLayer extends VectorLayer
{
	/**
	 * Scratch copies of the anchors that applyScaleToShapes may change, so the real anchors stay
	 * untouched. They are reused between updates and reallocated only when the anchor count
	 * changes.
	 */
	public ArrayList<PathHandles> pointsCopy;
	/**
	 * Shared output buffer for the extrema solvers in the expand*Bounds methods. Each call
	 * overwrites it, so its contents are valid only until the next solver call.
	 */
	public final double[] solutionRoots = new double[2];
	/**
	 * Saved as "IsOutline" and read back with a default of false.
	 */
	public boolean outline = false;
	/**
	 * Only decides whether drawShape paints the path outline in the editing tools. The rendered
	 * fill depends on the style instead.
	 */
	public boolean fillEnabled = true;
	/** A pinned layer's anchors keep their main points when dragged; only their handles move. */
	public boolean pinned;
	/**
	 * Reused by drawExtras, which resets it on each call, so that clipping allocates no new
	 * objects.
	 */
	public final Matrix clipMatrix = new Matrix();
	/**
	 * Receives shapePath after it is transformed by clipMatrix in drawExtras, and then becomes the
	 * canvas clip.
	 */
	public final Path clipPath = new Path();
	/**
	 * Path order matters: each anchor joins the previous one, and an anchor whose selected flag is
	 * set starts a new sub-path.
	 */
	public ArrayList<PathHandles> anchors = new ArrayList<>();
	/** View boxes of the path: selected anchors, clip, stroke, unscaled anchors, full extent and local. */
	public final RectF pathBounds = new RectF(), clipBounds = new RectF(), strokedBounds = new RectF();
	public final RectF rawBounds = new RectF(), localBounds = new RectF();
	/**
	 * When set, buildPath also closes the last sub-path at the final anchor, even without
	 * closeAfter.
	 */
	public boolean closed = false;
	/**
	 * Output of updateShape in view coordinates, built from the scaled copy. It is empty until the
	 * first rebuild.
	 */
	public final Path shapePath = new Path();


	public ShapeLayer( String layerName )
	{
		super( layerName );
		// Forces the first updateShape to build the path, since nothing has been cached yet.
		transformDirty = true;
	}


//--------------------------------------------------------------------------------------------------------------------

	public final void markClosed()
	{
		closed = true;
		// The closing segment is added by buildPath, so the path has to be rebuilt.
		transformDirty = true;
	}


	public final void addAnchor( PathHandles anchor )
	{
		anchors.add( anchor );
		transformDirty = true;
	}


	/** The last anchor, or null while there is none. */
	public final PathHandles lastHandle()
	{
		return anchors.isEmpty() ? null : anchors.get( anchors.size() - 1 );
	}


	public final void insertAnchor( PathHandles anchor, int index )
	{
		// Appending at index == size needs no shifting. Any index outside 0..size makes
		// ArrayList.add throw IndexOutOfBoundsException.
		if (index == anchors.size())
			anchors.add( anchor );
		else
			anchors.add( index, anchor );
		transformDirty = true;
	}

	/**
	 * Grows bounds to take in the end point and the curve's interior extrema on each axis. The
	 * start point is not added here, because callers have already included it as the previous
	 * segment's end. Up to two values per axis are read from solutionRoots and passed to includeX
	 * and includeY.
	 */
	public final void expandCubicBounds( float startX, float startY, float cX1, float cY1, float cX2, float cY2, float endX, float endY, RectF bounds )
	{
		includeX( endX, bounds );
		includeY( endY, bounds );

		// The helper returns how many entries of solutionRoots it filled, and only that many are
		// read. A count of 0 means the curve has no interior turning point on this axis.
		int count = SharedHelpers.cubicExtrema( startX, cX1, cX2, endX, solutionRoots );
		if (count > 0)
		{
			float x = (float)solutionRoots[0];
			includeX( x, bounds );
		}
		if (count > 1)
		{
			float x = (float)solutionRoots[1];
			includeX( x, bounds );
		}

		// Reuses the same buffer for the y axis, so the x results must already be consumed at this
		// point.
		count = SharedHelpers.cubicExtrema( startY, cY1, cY2, endY, solutionRoots );
		if (count > 0)
		{
			float y = (float)solutionRoots[0];
			includeY( y, bounds );
		}
		if (count > 1)
		{
			float y = (float)solutionRoots[1];
			includeY( y, bounds );
		}
	}


	/**
	 * Quadratic counterpart of expandCubicBounds. A quadratic has at most one turning point per
	 * axis, so only solutionRoots[0] is read.
	 */
	public final void expandQuadBounds( float startX, float startY, float cX, float cY, float endX, float endY, RectF bounds )
	{
		includeX(endX, bounds);
		includeY(endY, bounds);

		int count = SharedHelpers.quadraticExtrema(startX, cX, endX, solutionRoots);
		if (count > 0)
		{
			float x = (float) solutionRoots[0];
			includeX( x, bounds);
		}

		count = SharedHelpers.quadraticExtrema(startY, cY, endY, solutionRoots);
		if (count > 0)
		{
			float y = (float) solutionRoots[0];
			includeY( y, bounds);
		}
	}


	// walks back from fromIndex to the anchor that starts the current sub-path
	public static PathHandles findMoveToAnchor( ArrayList<PathHandles> searchAnchors, int fromIndex )
	{
		// An anchor's selected flag marks it as a move-to, the start of a new sub-path.
		for (int i = fromIndex; i >= 0; i--)
			if (searchAnchors.get( i ).selected)
				return searchAnchors.get( i );

		// Falls back to the first anchor when no move-to flag is found, so a non-empty list never
		// yields null.
		if (searchAnchors.size() > 0)
			return searchAnchors.get( 0 );

		return null;
	}

	// maps a coordinate either linearly around (vx, ox) or through the shared scaling helper
	public static float lerpCoord( float v, float scale, float t, float vx, float ox, boolean ignoreScale )
	{
		// This branch scales the offset of the pivot from the origin by scale and the offset of v
		// from the pivot by t. Example with v=10, scale=2, t=2 and vx=ox=4: (0)*2 + (6)*2 + 4 =
		// 16, so a point 6 units from the pivot ends up 12 units away.
		if (ignoreScale)
			return ((vx - ox) * scale) + ((v - vx) * t) + ox;
		else
			return MultiRoleHelper.scaleValue( v, ox, scale, ox );
	}

	@Override
	public final LayerType getLayerType()
	{
		return LayerType.ShapeLayer;
	}



	@Override
	public final void applyLayerTransform( ViewTransform transform, float translationX, float translationY )
	{
	}



	@Override
	public final void transformShape( Matrix matrix )
	{
		// Every anchor is affected, selected or not, and both handles move with the main point so
		// curve shapes are kept.
		for (PathHandles p : anchors)
		{
			p.mainPoint.transform( matrix );
			p.rightHandle.transform( matrix );
			p.leftHandle.transform( matrix );
		}

		// Matrix.mapRadius gives the mean scale of the matrix, so under a uniform scale of 2 a
		// stroke width of 3 becomes 6.
		float mappedWidth = matrix.mapRadius( style.strokeWidth );
		style.setStrokeWidth( mappedWidth );

		transformDirty = true;
	}


	@Override
	public final void updateShape( float startX, float startY, float lastX, float lastY, float x, float y )
	{
		// Uses the step since the previous event (x-lastX, y-lastY) rather than the total from the
		// start, because moveSelected adds the offset to positions that are already moved.
		moveSelected( x - lastX, y - lastY, hasMultipleSelected() );
	}


	@Override
	public final RectF getContentBounds()
	{
		// Returns the live tempBounds field, which computeFullBounds overwrites, so callers see
		// the result of the most recent refresh.
		return tempBounds;
	}


	@Override
	public final float getContentTop()
	{
		// With no anchors, Float.MAX_VALUE is returned. Handles are ignored, so a curve bulging
		// above its main points reports a lower top than it draws.
		float top = Float.MAX_VALUE;
		for (PathHandles p : anchors)
		{
			float y = p.mainPoint.point.y;
			if (y < top)
				top = y;
		}
		return top;
	}


	@Override
	public final PathHandles getShape()
	{
		// Returns the first active anchor in list order, or null when none is active.
		for (PathHandles p : anchors)
			if (p.isActive())
				return p;
		return null;
	}


	@Override
	public final boolean hasShape()
	{
		PathHandles selectedAnchor = getShape();
		return selectedAnchor != null;
	}

	@Override
	public final boolean beginRotation(ViewMapper viewMapper, float tx, float ty, float tz )
	{
		boolean hasMultipleSelectedAnchors = hasMultipleSelected();
		for (PathHandles p : anchors)
		{
			// With one or no active anchor, every anchor rotates and the whole shape turns. With
			// two or more active, only those rotate.
			if (!hasMultipleSelectedAnchors || p.isActive())
			{
				// The radian angle tx is converted to degrees for AnchorPoint.rotate, and ty and
				// tz are passed through unchanged.
				p.mainPoint.rotate( (float) Math.toDegrees( tx ), ty, tz );
				p.rightHandle.rotate( (float) Math.toDegrees( tx ), ty, tz );
				p.leftHandle.rotate( (float) Math.toDegrees( tx ), ty, tz );
			}
		}
		transformDirty = true;
		// Only the first call of a rotation captures the box into clipBounds in data coordinates.
		// Later calls keep it, because rotateAroundCenter is set to true below, and updateShape
		// then maps clipBounds back to view space as the frame.
		if (!rotateAroundCenter)
		{
			RectF measureBounds = hasMultipleSelected() ? pathBounds : bounds;
			if (viewMapper != null)
				clipBounds.set( viewMapper.toDataX( measureBounds.left ), viewMapper.toDataY( measureBounds.top ), viewMapper.toDataX( measureBounds.right ), viewMapper.toDataY( measureBounds.bottom ) );
		}
		// Reports true only when this call started the rotation, which is the first call since
		// rotateAroundCenter was false.
		boolean newRotationEnabled = !rotateAroundCenter;
		rotateAroundCenter = true;
		// Adds the radian angle of this step to translateY.
		translateY = translateY + tx;
		return newRotationEnabled;
	}


	public final void moveSelected(float dx, float dy, boolean hasMultipleSelectedAnchors)
	{
		for (PathHandles p : anchors)
		{
			if (!hasMultipleSelectedAnchors || p.isActive())
			{
				// Highlighted anchors stay put even when they are selected or when every anchor is
				// being moved.
				if (!p.highlighted)
				{
					p.mainPoint.moveBy( dx, dy );
					p.rightHandle.moveBy( dx, dy );
					p.leftHandle.moveBy( dx, dy );
				}
			}
		}
		transformDirty = true;
	}


	@Override
	public final void applyShape( PathHandles selectedAnchor, AnchorPoint point, boolean keepMainAnchor )
	{
		boolean hasMultipleSelectedAnchors = hasMultipleSelected();
		for (PathHandles p : anchors)
		{
			// Only the chosen anchor gets its point selected. dirty3 is set so drawShape keeps
			// drawing even if no anchor is active.
			if (p == selectedAnchor)
			{
				p.selectPoint( point );
				dirty3 = true;
			}
			else if (keepMainAnchor)
			{
				p.mainPoint.selected = false;
				p.leftHandle.selected = false;
				p.rightHandle.selected = false;
			}
		}

		// Makes the layer's shared handle list agree with the choice, so that exactly the given
		// point is selected when it is in allHandles.
		for (AnchorPoint h : allHandles)
		{
			if (h == point)
				h.selected = true;
			else
				h.selected = false;
		}

		// hasMultipleSelectedAnchors was read before the selection changed, so the rebuild depends
		// on the state before this call.
		if (hasMultipleSelectedAnchors)
			transformDirty = true;
	}


	@Override
	public final void clearDirty()
	{
		// Read before the flags are cleared, because the rebuild below depends on whether a
		// multi-anchor frame was showing.
		boolean hasMultipleSelectedAnchors = hasMultipleSelected();
		dirty3 = false;
		for (PathHandles p : anchors)
		{
			p.mainPoint.selected = false;
			p.leftHandle.selected = false;
			p.rightHandle.selected = false;
		}

		for (AnchorPoint h : allHandles)
			h.selected = false;

		if (hasMultipleSelectedAnchors)
			transformDirty = true;
	}


	@Override
	public final boolean isPathLayer()
	{
		return true;
	}

	public final boolean isOutline()
	{
		return outline;
	}


	@Override
	public final void reset()
	{
	}


	public final PathHandles getLastAnchor()
	{
		if (anchors.size() > 0)
		{
			// Takes the anchor that OptionHelper.getFromEnd picks with offset 1. If that anchor
			// closes its sub-path, the start of that sub-path is returned instead, found by
			// searching back from the end.
			PathHandles lastAnchor = ((PathHandles)OptionHelper.getFromEnd( anchors, 1 ));
			if (lastAnchor.closeAfter)
				lastAnchor = findMoveToAnchor( anchors, anchors.size() - 1 );
			return lastAnchor;
		}
		return null;
	}


	/**
	 * Distances are measured to each anchor's own nearest point, which may be a handle when
	 * includeHandles is set. Ties keep the earlier anchor, and an empty list gives null.
	 */
	public final PathHandles findNearestAnchor( float x, float y, boolean includeHandles )
	{
		PathHandles nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (PathHandles p : anchors)
		{
			double distance = p.nearestPoint( x, y, includeHandles ).distanceTo( x, y );
			if (distance < nearestDistance)
			{
				nearest = p;
				nearestDistance = distance;
			}
		}
		return nearest;
	}


	/**
	 * Counts the active anchors. Two or more switch moving, rotating and scaling to the selected
	 * anchors only, and frames use pathBounds.
	 */
	public final boolean hasMultipleSelected()
	{
		int activeCount = 0;
		for (PathHandles p : anchors)
			if (p.isActive())
				activeCount++;
		return activeCount > 1;
	}


	@Override
	public final RectF getBounds()
	{
		return bounds;
	}


	@Override
	@SneakyThrows
	public final JSONObject toSpecificJson()
	{
		// Anchor order in the array is path order, which fromJson and buildPath depend on.
		JSONObject jsonObject = new JSONObject();
		JSONArray pointsArray = new JSONArray();
		for (int i = 0; i < anchors.size(); ++i)
		{
			PathHandles anchor = anchors.get( i );
			JSONObject pointJson = new JSONObject();
			pointJson.put( "Location", anchor.mainPoint.toJson() );
			pointJson.put( "ControlLeft", anchor.leftHandle.toJson() );
			pointJson.put( "ControlRight", anchor.rightHandle.toJson() );
			pointJson.put( "IsBezier", anchor.linked );
			pointJson.put( "ControlPointsLocked", anchor.mirrorOnDrag );
			pointJson.put( "UniqueID", anchor.labelA );
			pointJson.put( "ParentID", anchor.labelB );
			pointJson.put( "CloseAfter", anchor.closeAfter );
			// The selected flag is the move-to marker, so it is saved under "MoveTo".
			pointJson.put( "MoveTo", anchor.selected );
			pointsArray.put( pointJson );
		}
		jsonObject.put( "AnchorPoints", pointsArray );
		jsonObject.put( "IsClosedShape", closed );
		jsonObject.put( "IsOutline", outline );
		// Adds the base layer fields to the same object after the shape keys.
		toJson( jsonObject );
		return jsonObject;
	}


	@SneakyThrows
	public static ShapeLayer fromJson( JSONObject jsonObject )
	{
		// Starts with an empty name. loadLayer fills in the base-layer state afterwards.
		ShapeLayer layer = new ShapeLayer( "" );
		JSONArray jointPoints = jsonObject.getJSONArray( "AnchorPoints" );
		for (int i = 0; i < jointPoints.length(); ++i)
		{
			JSONObject pointJson = jointPoints.getJSONObject( i );
			PathHandles anchor = new PathHandles();
			// Location, ControlLeft, ControlRight, IsBezier and ControlPointsLocked are read with
			// throwing getters, so a point missing any of them makes JSONException escape through
			// @SneakyThrows.
			anchor.mainPoint = AnchorPoint.fromJson( (JSONObject)pointJson.get( "Location" ) );
			anchor.leftHandle = AnchorPoint.fromJson( (JSONObject)pointJson.get( "ControlLeft" ) );
			anchor.rightHandle = AnchorPoint.fromJson( (JSONObject)pointJson.get( "ControlRight" ) );
			anchor.linked = pointJson.getBoolean( "IsBezier" );
			anchor.mirrorOnDrag = pointJson.getBoolean( "ControlPointsLocked" );
			anchor.labelA = JsonUtils.getString( pointJson, "UniqueID", null );
			anchor.labelB = JsonUtils.getString( pointJson, "ParentID", null );
			// Rebuilt so that the points array refers to the new handle objects, in left, right,
			// main order.
			anchor.points = new AnchorPoint[] { anchor.leftHandle, anchor.rightHandle, anchor.mainPoint };
			anchor.closeAfter = JsonUtils.getBoolean( pointJson, "CloseAfter", false );
			anchor.selected = JsonUtils.getBoolean( pointJson, "MoveTo", false );
			layer.anchors.add( anchor );
		}
		// IsClosedShape is required and throws when absent, while IsOutline falls back to false.
		layer.closed = jsonObject.getBoolean( "IsClosedShape" );
		layer.outline = JsonUtils.getBoolean( jsonObject, "IsOutline", false );
		loadLayer( layer, jsonObject );
		return layer;
	}


	@Override
	public final void measureBounds( ViewTransform transform, float scaleX, float scaleY, float offsetX, float offsetY )
	{
		// Stroke padding grows with scaleX only when scaleStrokeSize is set. It reads tempBounds,
		// so computeFullBounds must run first, as it does in updateShape.
		float strokeExpand = strokeExtent( transform, scaling.scaleStrokeSize ? scaleX : 1.0f );
		strokedBounds.set( tempBounds.left - strokeExpand, tempBounds.top - strokeExpand, tempBounds.right + strokeExpand, tempBounds.bottom + strokeExpand );
	}

	@Override
	public final boolean containsPoint( Context context, ViewTransform transform, float scaleX, float scaleY, float offsetX, float offsetY, float fixedY )
	{
		// The hit-test entry point runs the full refresh. fixedY is honoured only when
		// scaleFromTop is set, and 0 is passed otherwise.
		return updateShape( transform, scaleX, scaleY, offsetX, offsetY, scaling.keepAspectRatio,
				scaling.calculateCenter, scaling.scaleFromTop ? fixedY : 0.0f );
	}

	/**
	 * Rebuilds the scaled path and every bounds rectangle when forced or when the inputs changed
	 * since the last rebuild. Otherwise it only refreshes the outer bounds. It returns true after
	 * a rebuild, and otherwise reports whether a rotation is still pending on a visible layer.
	 */
	public final boolean updateShape( ViewTransform transform, float scaleX, float scaleY, float offsetX, float offsetY, boolean keepAspectRatio, boolean calculateCenter, float fixedY )
	{
		if (transformDirty || transform.isEnabled() || isCacheStale( scaleX, scaleY, offsetX, offsetY ))
		{
			cachedScaleX = scaleX;
			cachedScaleY = scaleY;
			cachedOffsetX = offsetX;
			cachedOffsetY = offsetY;

			float anchorTranslateX;
			float anchorTranslateY;
			if (calculateCenter)
			{
				// Builds once at scale 1 with no centring so that bounds holds the unscaled box.
				// Its centre, converted to data coordinates, becomes the pivot for the scaled
				// build that follows.
				updateShape( transform, 1.0f, 1.0f, offsetX, offsetY, false, false, fixedY );
				anchorTranslateX = transform.toDataX( bounds.centerX() );
				anchorTranslateY = transform.toDataY( bounds.centerY() );
			}
			else
			{
				anchorTranslateX = transform.toDataX( offsetX );
				anchorTranslateY = transform.toDataY( offsetY );
			}

			// With keepAspectRatio or scaleFromTop, the vertical pivot is the fixed y passed in
			// rather than the computed one.
			float anchorY = keepAspectRatio || scaling.scaleFromTop ? fixedY : anchorTranslateY;

			if (pointsCopy == null || pointsCopy.size() != anchors.size())
			{
				pointsCopy = new ArrayList<>();
				for (PathHandles p : anchors)
					pointsCopy.add( new PathHandles() );
			}

			// Copies geometry and flags into the scratch list before scaling, so
			// applyScaleToShapes never alters the stored anchors. The labels are not copied
			// because buildPath does not read them.
			for (int i = 0; i < anchors.size(); ++i)
			{
				PathHandles a1 = anchors.get( i );
				PathHandles a2 = pointsCopy.get( i );
				a2.linked = a1.linked;
				a2.mirrorOnDrag = a1.mirrorOnDrag;
				a2.mainPoint.point.x = a1.mainPoint.point.x;
				a2.mainPoint.point.y = a1.mainPoint.point.y;
				a2.leftHandle.point.x = a1.leftHandle.point.x;
				a2.leftHandle.point.y = a1.leftHandle.point.y;
				a2.rightHandle.point.x = a1.rightHandle.point.x;
				a2.rightHandle.point.y = a1.rightHandle.point.y;
				a2.closeAfter = a1.closeAfter;
				a2.selected = a1.selected;
				a2.highlighted = a1.highlighted;
			}

			applyScaleToShapes( pointsCopy );
			RectF shapeBounds = new RectF();
			RectF bounds2 = new RectF();
			// The scaled copy produces shapePath and bounds. The second call measures the unscaled
			// anchors into rawBounds and passes null, so no path is drawn.
			buildPath( transform, pointsCopy, bounds, scaleX, scaleY, anchorTranslateX, anchorTranslateY, scaleX, anchorTranslateX, anchorY, keepAspectRatio, shapePath );
			buildPath( transform, anchors, rawBounds, scaleX, scaleY, anchorTranslateX, anchorTranslateY, scaleX, anchorTranslateX, anchorY, keepAspectRatio, null );
			shapePath.computeBounds( shapeBounds, true );
			shapePath.computeBounds( bounds2, true );
			float left = Float.MAX_VALUE;
			float right = (float) - Float.MAX_VALUE;
			float top = (float) - Float.MAX_VALUE;
			float bottom = Float.MAX_VALUE;

			// The smallest data y is kept in bottom and the largest in top. They go to RectF as
			// top and bottom after toViewY. If no anchor is active, the extreme sentinel values
			// are what get converted.
			for (PathHandles a : anchors)
			{
				if (a.isActive())
				{
					PointF point = a.mainPoint.point;
					float x = point.x;
					if (x < left)
						left = x;
					if (x > right)
						right = x;
					float y = point.y;
					if (y < bottom)
						bottom = y;
					if (y > top)
						top = y;
				}
			}

			pathBounds.set( transform.toViewX( left ), transform.toViewY( bottom ), transform.toViewX( right ), transform.toViewY( top ) );
			// Picks the frame rectangle: the box captured for the rotation in progress, then the
			// selected anchors, then the unscaled box for layers with a child, and otherwise the
			// scaled path box.
			if (rotateAroundCenter)
			{
				viewRect.set( transform.toViewX( clipBounds.left ), transform.toViewY( clipBounds.top ), transform.toViewX( clipBounds.right ), transform.toViewY( clipBounds.bottom ) );
				updateFromView( transform, viewRect, true, true );
			}
			else if (hasMultipleSelected())
				updateFromView( transform, pathBounds, true, true );
			else if (hasChild())
				updateFromView( transform, rawBounds, true, true );
			else
				updateFromView( transform, bounds, true, true );

			style.ready = true;
			// Order matters: computeFullBounds fills tempBounds, which measureBounds then pads by
			// the stroke.
			computeFullBounds( transform, scaleX, scaleY, offsetX, offsetY );
			measureBounds( transform, scaleX, scaleY, offsetX, offsetY );
			transformDirty = false;
			return true;
		}
		// With nothing to rebuild, the outer bounds still follow the current scale and offset once
		// the style is ready or while editing.
		if (style.ready || isEditing())
		{
			computeFullBounds( transform, scaleX, scaleY, offsetX, offsetY );
			measureBounds( transform, scaleX, scaleY, offsetX, offsetY );
		}
		return rotationDirty && isVisibleAnimated();
	}


	public final void computeFullBounds(ViewTransform viewTransform,float scaleX,float scaleY,float translateX,float translateY )
	{
		// Works in tempBounds, which is what getContentBounds returns. It maps the corners of
		// bounds through the layer transform and takes their box, so a rotated layer gets the box
		// that encloses all four corners.
		RectF shapeBounds = tempBounds;
		shapeBounds.set( bounds );
		PointF[] contentPoints = getCorners( shapeBounds );
		applyTransform( viewTransform, contentPoints, scaleX, scaleY, translateX, translateY );
		boundsOfPoints( contentPoints, shapeBounds );
		float expandStroke = strokeExtent( viewTransform, scaling.scaleStrokeSize ? scaleX : 1.0f );
		// Shadow offset and radius count only when the style has a fill, and all three are
		// multiplied by scaleX when scaleShadowSizes is set.
		float fillExpandX = viewTransform.scaleToPixels( scaling.scaleShadowSizes ? (style.hasFill() ? style.shadowDx * scaleX : 0.0f) : (style.hasFill() ? style.shadowDx : 0.0f) );
		float fillExpandY = viewTransform.scaleToPixels( scaling.scaleShadowSizes ? (style.hasFill() ? style.shadowDy * scaleX : 0.0f) : (style.hasFill() ? style.shadowDy : 0.0f) );
		float shadowExpand = viewTransform.scaleToPixels( scaling.scaleShadowSizes ? (style.hasFill() ? style.shadowRadius * scaleX : 0.0f) : (style.hasFill() ? style.shadowRadius : 0.0f) );

		// A shadow grows the box only on the side it is offset to. With no stroke, dx=5 and radius
		// 3, the left edge gains min(0, 5-3)=0 and the right edge gains 5+3=8. With dx=-5 the left
		// edge gains -8 and the right edge max(0, -2)=0.
		hitBounds.set( shapeBounds.left - expandStroke + (fillExpandX > 0.0f ? Math.min( 0.0f, fillExpandX - shadowExpand ) : (fillExpandX - shadowExpand)), shapeBounds.top - expandStroke + (fillExpandY > 0.0f ? Math.min( 0.0f, fillExpandY - shadowExpand ) : (fillExpandY - shadowExpand)), shapeBounds.right + expandStroke + (fillExpandX < 0.0f ? Math.max( 0.0f, fillExpandX + shadowExpand ) : (fillExpandX + shadowExpand)), shapeBounds.bottom + expandStroke + (fillExpandY < 0.0f ? Math.max( 0.0f, fillExpandY + shadowExpand ) : (fillExpandY + shadowExpand)) );
	}

	/**
	 * Walks the anchors and emits one segment per anchor, choosing a line, quad or cubic from the
	 * linked flags, and measures the exact curve bounds as it goes. A null outputPath measures
	 * bounds only. Every coordinate goes through lerpCoord and then the view transform, so the
	 * results are in view space.
	 */
	public final void buildPath( ViewTransform viewTransform, ArrayList<PathHandles> shapePoints, RectF measuredBounds, float scaleX, float scaleY, float translateX, float translateY, float scale, float originX, float originY, boolean ignoreX, Path outputPath )
	{
		boolean shouldDraw = outputPath != null;

		if (shouldDraw)
			outputPath.reset();

		int pointCount = shapePoints.size();
		if (pointCount > 0)
		{
			if (shouldDraw)
				outputPath.incReserve( pointCount );

			PathHandles firstAnchor = shapePoints.get(0);
			float viewStartX = viewTransform.toViewX( lerpCoord( firstAnchor.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
			float viewStartY = viewTransform.toViewY( lerpCoord( firstAnchor.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );

			if (shouldDraw)
				outputPath.moveTo( viewStartX, viewStartY );
			// Resets the measured box to the first point, so results from earlier calls never leak
			// into this one.
			measuredBounds.set( viewStartX, viewStartY, viewStartX, viewStartY );

			includeX( viewStartX, measuredBounds );
			includeY( viewStartY, measuredBounds );

			// Tracks the end of the last segment, which is the start point that the quad and cubic
			// bound checks need.
			float curX = viewStartX;
			float curY = viewStartY;

			for (int i = 1; i < pointCount; ++i)
			{
				PathHandles targetPoint = shapePoints.get(i);
				PathHandles prevPoint = shapePoints.get(i - 1);

				// a move-to anchor starts a new sub-path
				if (targetPoint.selected)
				{
					float moveX = viewTransform.toViewX( lerpCoord( targetPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float moveY = viewTransform.toViewY( lerpCoord( targetPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );

					if (shouldDraw)
						outputPath.moveTo( moveX, moveY );

					includeX( moveX, measuredBounds );
					includeY( moveY, measuredBounds );

					curX = moveX;
					curY = moveY;
				}
				else if (targetPoint.linked && prevPoint.linked)
				{
					float cp1X = viewTransform.toViewX( lerpCoord( prevPoint.rightHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float cp1Y = viewTransform.toViewY( lerpCoord( prevPoint.rightHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
					float cp2X = viewTransform.toViewX( lerpCoord( targetPoint.leftHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float cp2Y = viewTransform.toViewY( lerpCoord( targetPoint.leftHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
					float endX = viewTransform.toViewX( lerpCoord( targetPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float endY = viewTransform.toViewY( lerpCoord( targetPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );

					if (cp2X == endX && cp2Y == endY)
					{
						if (shouldDraw)
							outputPath.quadTo( cp1X, cp1Y, cp2X, cp2Y );
						expandQuadBounds( curX, curY, cp1X, cp1Y, cp2X, cp2Y, measuredBounds );
					}
					else
					{
						if (shouldDraw)
							outputPath.cubicTo( cp1X, cp1Y, cp2X, cp2Y, endX, endY );
						expandCubicBounds( curX, curY, cp1X, cp1Y, cp2X, cp2Y, endX, endY, measuredBounds );
					}
					curX = endX;
					curY = endY;
				}
				else if (prevPoint.linked)
				{
					float cp1X = viewTransform.toViewX( lerpCoord( prevPoint.rightHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float cp1Y = viewTransform.toViewY( lerpCoord( prevPoint.rightHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
					float endX = viewTransform.toViewX( lerpCoord( targetPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float endY = viewTransform.toViewY( lerpCoord( targetPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );

					if (shouldDraw)
						outputPath.quadTo( cp1X, cp1Y, endX, endY );
					expandQuadBounds( curX, curY, cp1X, cp1Y, endX, endY, measuredBounds );
					curX = endX;
					curY = endY;
				}
				else if (!targetPoint.linked)
				{
					float lineX = viewTransform.toViewX( lerpCoord( targetPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float lineY = viewTransform.toViewY( lerpCoord( targetPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );
					if (shouldDraw)
						outputPath.lineTo( lineX, lineY );

					includeX( lineX, measuredBounds );
					includeY( lineY, measuredBounds );

					curX = lineX;
					curY = lineY;
				}
				else
				{
					float cp1X = viewTransform.toViewX( lerpCoord( targetPoint.leftHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float cp1Y = viewTransform.toViewY( lerpCoord( targetPoint.leftHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
					float endX = viewTransform.toViewX( lerpCoord( targetPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
					float endY = viewTransform.toViewY( lerpCoord( targetPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );

					if (shouldDraw)
						outputPath.quadTo( cp1X, cp1Y, endX, endY );
					expandQuadBounds( curX, curY, cp1X, cp1Y, endX, endY, measuredBounds );
					curX = endX;
					curY = endY;
				}

				// close the path if this point has 'close after' flag or is last point of a closed shape
				if (targetPoint.closeAfter || (closed && i == pointCount - 1))
				{
					// Searches back from the previous anchor for the start of the sub-path,
					// falling back to the first anchor. The result is never null because
					// shapePoints is not empty here.
					PathHandles moveToPoint = findMoveToAnchor( shapePoints, i - 1 );
					// The closing segment follows the same rules as an ordinary one, using the
					// target's right handle and the start anchor's left handle, and it ends at the
					// start anchor's main point.
					if (moveToPoint.linked && targetPoint.linked)
					{
						float cp1X = viewTransform.toViewX( lerpCoord( targetPoint.rightHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float cp1Y = viewTransform.toViewY( lerpCoord( targetPoint.rightHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						float cp2X = viewTransform.toViewX( lerpCoord( moveToPoint.leftHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float cp2Y = viewTransform.toViewY( lerpCoord( moveToPoint.leftHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						float endX = viewTransform.toViewX( lerpCoord( moveToPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float endY = viewTransform.toViewY( lerpCoord( moveToPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						if (cp2X == endX && cp2Y == endY)
						{
							if (shouldDraw)
								outputPath.quadTo( cp1X, cp1Y, cp2X, cp2Y );
							expandQuadBounds( curX, curY, cp1X, cp1Y, cp2X, cp2Y, measuredBounds );
						}
						else
						{
							if (shouldDraw)
								outputPath.cubicTo( cp1X, cp1Y, cp2X, cp2Y, endX, endY );
							expandCubicBounds( curX, curY, cp1X, cp1Y, cp2X, cp2Y, endX, endY, measuredBounds );
						}
					}
					else if (targetPoint.linked)
					{
						float cp1X = viewTransform.toViewX( lerpCoord( targetPoint.rightHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float cp1Y = viewTransform.toViewY( lerpCoord( targetPoint.rightHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						float endX = viewTransform.toViewX( lerpCoord( moveToPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float endY = viewTransform.toViewY( lerpCoord( moveToPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						if (shouldDraw)
							outputPath.quadTo( cp1X, cp1Y, endX, endY );
						expandQuadBounds( curX, curY, cp1X, cp1Y, endX, endY, measuredBounds );
					}
					else if (moveToPoint.linked)
					{
						float cp1X = viewTransform.toViewX( lerpCoord( moveToPoint.leftHandle.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float cp1Y = viewTransform.toViewY( lerpCoord( moveToPoint.leftHandle.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						float endX = viewTransform.toViewX( lerpCoord( moveToPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float endY = viewTransform.toViewY( lerpCoord( moveToPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						if (shouldDraw)
							outputPath.quadTo( cp1X, cp1Y, endX, endY );
						expandQuadBounds( curX, curY, cp1X, cp1Y, endX, endY, measuredBounds );
					}
					else
					{
						float startX = viewTransform.toViewX( lerpCoord( moveToPoint.mainPoint.point.x, scaleX, scale, translateX, originX, ignoreX ) );
						float startY = viewTransform.toViewY( lerpCoord( moveToPoint.mainPoint.point.y, scaleY, scale, translateY, originY, ignoreX ) );
						if (shouldDraw)
							outputPath.lineTo( startX, startY );

						includeX( startX, measuredBounds );
						includeY( startY, measuredBounds );
					}
					if (shouldDraw)
						outputPath.close();
				}
			}
		}

		// Set the path's fill type.
		if (shouldDraw)
		{
			// Maps style.fillType by position: 0 gives WINDING, 1 EVEN_ODD, 3 INVERSE_EVEN_ODD,
			// and 2 or any higher value INVERSE_WINDING.
			int fillRule = style.fillType.ordinal();
			outputPath.setFillType( fillRule != 0
					? fillRule != 1 ? fillRule != 3 ? Path.FillType.INVERSE_WINDING : Path.FillType.INVERSE_EVEN_ODD
					: Path.FillType.EVEN_ODD : Path.FillType.WINDING );
		}
	}



	@Override
	public final float getCornerRadius()
	{
		// With no anchors the result is 0. Otherwise the x span of the main points is multiplied
		// by their y span, handles excluded. Main points at (0,0) and (4,3) give 4*3 = 12.
		if (anchors.size() == 0)
			return 0.0f;

		float maxX = -Float.MAX_VALUE;
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		for (PathHandles p : anchors)
		{
			PointF point = p.mainPoint.point;
			float x = point.x;
			if (x < minX)
				minX = x;
			if (x > maxX)
				maxX = x;
			float y = point.y;
			if (y < minY)
				minY = y;
			if (y > maxY)
				maxY = y;
		}

		float xRange = Math.abs( maxX - minX );
		float yRange = Math.abs( maxY - minY );

		return yRange * xRange;
	}


	@Override
	public final void drawInto( Context context, Canvas mainCanvas, ViewTransform transform, float offsetX, float offsetY, float cachedScaleX, float cachedScaleY, float anchorY, int alpha )
	{
		// Invisible layers skip the refresh as well as the drawing.
		if (!isVisibleAnimated())
			return;

		// Refreshes shapePath and the style bounds before style.prepare reads them.
		containsPoint( context, transform, offsetX, offsetY, cachedScaleX, cachedScaleY, anchorY );

		style.prepare( transform, bounds, strokedBounds, offsetX, scaling.scaleStrokeSize, scaling.scaleShadowSizes );
		style.setAlpha( alpha );

		int saveCount;
		// A returned save count of -1 means nothing was saved, which is why both restores are
		// guarded.
		saveCount = saveTransform( mainCanvas, transform, offsetX, offsetY, cachedScaleX, cachedScaleY );

		if (style.hasFill())
		{
			// The fill gets its own save so that the offset applied for it does not shift the
			// stroke and shadow drawn afterwards.
			int fillSaveCount = saveWithOffset( mainCanvas, transform, offsetX );

			mainCanvas.drawPath( shapePath, style.fillPaint );

			if (fillSaveCount != -1)
				mainCanvas.restoreToCount( fillSaveCount );
		}


		if (style.hasStroke())
			mainCanvas.drawPath( shapePath, style.strokePaint );


		// The shadow paint is drawn last, on top of the fill and stroke.
		if (style.hasShadow())
			mainCanvas.drawPath( shapePath, style.shadowPaint );


		if (saveCount != -1)
			mainCanvas.restoreToCount( saveCount );


		// Cleared only after a real draw, so updateShape stops reporting the pending rotation from
		// the next call on.
		rotationDirty = false;
	}




	@Override
	public final void drawExtras( Canvas canvas, ViewTransform transform, float offsetX, float offsetY )
	{
		// The matrix is rebuilt from scratch on each call, so no earlier transform accumulates
		// into it.
		android.graphics.Matrix matrix = clipMatrix;
		matrix.reset();
		applyMatrix( transform, offsetX, offsetY, matrix );
		android.graphics.Path path = shapePath;
		Path path2 = clipPath;
		path.transform( matrix, path2 );
		// The clip stays on the canvas until the caller restores it.
		canvas.clipPath( path2 );
	}

	@Override
	public final RectF computeBounds( Context context, ViewTransform transform )
	{
		RectF localRect = localBounds;
		// Recomputed on each call, in untransformed coordinates at scale 1.
		localRect.setEmpty();
		if (localRect.isEmpty())
		{
			buildPath( VectorLayer.IDENTITY_TRANSFORM, anchors, localRect, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, false, null );
			// keep a degenerate shape from producing an empty rectangle
			if (localRect.width() == 0.0f)
			{
				float centerX = localRect.centerX();
				localRect.left = centerX - 0.0001f;
				localRect.right = centerX + 0.0001f;
			}
			if (localRect.height() == 0.0f)
			{
				float centerY = localRect.centerY();
				localRect.top = centerY - 0.0001f;
				localRect.bottom = centerY + 0.0001f;
			}
		}
		return localRect;
	}

	@Override
	public final void drawShape( Context context, Canvas canvas, ViewMapper viewMapper, float f, Paint lineColor, Paint shapeColor, DrawingTool drawingTool, boolean isHighlighted, boolean showHandles )
	{
		if (!isVisibleAnimated())
			return;

		// Draws nothing unless some anchor is active or applyShape has marked a selection with
		// dirty3.
		if (!hasShape() && !dirty3)
			return;

		// Refreshes the path at scale 1 with zero offset, using f as the fixed y.
		containsPoint( context, viewMapper, 1.0f, 1.0f, 0, 0, f );

		// Tool positions 1 to 3 show the path with its anchor handles, 4 to 6 show a transform
		// frame, and any other tool draws nothing.
		switch (drawingTool.ordinal())
		{
			case 1:
			case 2:
			case 3:
				if (fillEnabled)
					canvas.drawPath( shapePath, lineColor );

				if (showHandles)
				{
					for (PathHandles p : anchors)
					{
						lineColor.getStrokeWidth();

						// Handle arms appear only for active, linked anchors and only when the
						// layer is not highlighted. A hidden handle skips both its arm and its
						// marker.
						if (p.isActive() && p.linked && !isHighlighted)
						{
							if (!p.rightHandle.hidden)
							{
								canvas.drawLine( viewMapper.toViewX( p.mainPoint.point.x ), viewMapper.toViewY( p.mainPoint.point.y ), viewMapper.toViewX( p.rightHandle.point.x ), viewMapper.toViewY( p.rightHandle.point.y ), lineColor );
								PathHandles.drawHandle( canvas, viewMapper, p.rightHandle, lineColor, shapeColor );
							}

							if (!p.leftHandle.hidden)
							{
								canvas.drawLine( viewMapper.toViewX( p.mainPoint.point.x ), viewMapper.toViewY( p.mainPoint.point.y ), viewMapper.toViewX( p.leftHandle.point.x ), viewMapper.toViewY( p.leftHandle.point.y ), lineColor );
								PathHandles.drawHandle( canvas, viewMapper, p.leftHandle, lineColor, shapeColor );
							}
						}
						// Main points are drawn for every anchor, whatever its state.
						PathHandles.drawHandle( canvas, viewMapper, p.mainPoint, lineColor, shapeColor );
					}
				}
				break;

			case 4:
			case 5:
			case 6:
				// During a rotation the frame is drawn as a quadrilateral through the four scale
				// points, so it can show the turned box instead of an axis-aligned one.
				if (rotateAroundCenter)
				{
					canvas.drawLine( viewMapper.toViewX( scalePointLt.point.x ), viewMapper.toViewY( scalePointLt.point.y ), viewMapper.toViewX( scalePointRt.point.x ), viewMapper.toViewY( scalePointRt.point.y ), lineColor );
					canvas.drawLine( viewMapper.toViewX( scalePointRt.point.x ), viewMapper.toViewY( scalePointRt.point.y ), viewMapper.toViewX( scalePointRb.point.x ), viewMapper.toViewY( scalePointRb.point.y ), lineColor );
					canvas.drawLine( viewMapper.toViewX( scalePointRb.point.x ), viewMapper.toViewY( scalePointRb.point.y ), viewMapper.toViewX( scalePointLb.point.x ), viewMapper.toViewY( scalePointLb.point.y ), lineColor );
					canvas.drawLine( viewMapper.toViewX( scalePointLb.point.x ), viewMapper.toViewY( scalePointLb.point.y ), viewMapper.toViewX( scalePointLt.point.x ), viewMapper.toViewY( scalePointLt.point.y ), lineColor );
				}
				else
					canvas.drawRect( hasMultipleSelected() ? pathBounds : bounds, lineColor );

				if (showHandles)
				{
					AnchorPoint[] points = getHandles(drawingTool);
					for (AnchorPoint point : points)
						PathHandles.drawHandle(canvas, viewMapper, point, lineColor, shapeColor);
				}
				break;

			default:
				break;
		}
	}


	@Override
	public final void translateBy( float translateX, float translateY )
	{
		for (PathHandles p : anchors)
		{
			// Mirrors each point across the vertical line at translateX: x becomes 2*translateX -
			// x, so with translateX=5 a point at x=2 moves to 8. Handles mirror too, which keeps
			// curves continuous.
			p.mainPoint.point.x = -(p.mainPoint.point.x - translateX) + translateX;
			p.leftHandle.point.x = -(p.leftHandle.point.x - translateX) + translateX;
			p.rightHandle.point.x = -(p.rightHandle.point.x - translateX) + translateX;
		}

		transformDirty = true;
	}


	@Override
	public final void scaleBy( float pivotX, float pivotY )
	{
		for (PathHandles p : anchors)
		{
			// Mirrors each point across the horizontal line at pivotY: y becomes 2*pivotY - y,
			// applied to the main point and both handles.
			p.mainPoint.point.y = -(p.mainPoint.point.y - pivotY) + pivotY;
			p.leftHandle.point.y = -(p.leftHandle.point.y - pivotY) + pivotY;
			p.rightHandle.point.y = -(p.rightHandle.point.y - pivotY) + pivotY;
		}

		transformDirty = true;
	}


	@Override
	public final void setLayerTransform( float originX, float originY, float oldX, float oldY, float newX, float newY, boolean uniform, boolean useX, boolean useY )
	{
		// Each factor is the ratio of the new distance from the origin to the old one. With origin
		// 0, old 10 and new 15, factorX is 1.5. A zero old distance, or a NaN or infinite result,
		// falls back to 1.
		float width = oldX - originX;
		float factorY = 1.0f;
		float factorX;
		if (width == 0.0f)
			factorX = 1.0f;
		else
			factorX = (newX - originX) / width;
		float height = oldY - originY;
		float heightFactor;
		if (height == 0.0f)
			heightFactor = 1.0f;
		else
			heightFactor = (newY - originY) / height;
		if (Float.isNaN( factorX ) || Float.isInfinite( factorX ))
			factorX = 1.0f;
		if (!Float.isNaN( heightFactor ) && !Float.isInfinite( heightFactor ))
			factorY = heightFactor;
		// In uniform mode an axis that is not being dragged copies the other axis, and then the
		// two are averaged. Dragging both axes with 1.5 and 0.5 gives 1.0 for each.
		if (!useX && uniform)
			factorX = factorY;
		if (!useY && uniform)
			factorY = factorX;
		if (uniform)
		{
			factorX = (factorX + factorY) / 2.0f;
			factorY = factorX;
		}
		setFrame( factorX, factorY, originX, originY, true );
	}


	@Override
	public final void setFrame( float scaleX, float scaleY, float translateX, float translateY, boolean forceScale )
	{
		// with forceScale, refuse to shrink the frame below the minimum size
		if (!forceScale || scaledWidth == 0.0f || scaledHeight == 0.0f || (scaledWidth * scaleX > 0.003125f && scaledHeight * scaleY > 0.003125f))
		{
			scaledWidth *= scaleX;
			scaledHeight *= scaleY;
			boolean hasMultipleSelectedAnchors = hasMultipleSelected();
			for (PathHandles p : anchors)
			{
				// Scales every anchor unless two or more are active, in which case only the active
				// anchors scale.
				if (!hasMultipleSelectedAnchors || p.isActive())
				{
					p.mainPoint.setScale( scaleX, scaleY, translateX, translateY );
					p.rightHandle.setScale( scaleX, scaleY, translateX, translateY );
					p.leftHandle.setScale( scaleX, scaleY, translateX, translateY );
				}
			}
		}
		transformDirty = true;
	}

	@Override
	public final Object getContent()
	{
		// Serialises and reparses, so the copy gets new anchor objects and shares no point data
		// with this layer.
		return fromJson( toSpecificJson() );
	}

}
