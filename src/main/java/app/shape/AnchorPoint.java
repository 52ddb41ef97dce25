package app.shape;

import android.graphics.Matrix;
import android.graphics.PointF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One point of a path or of the selection frame, in document coordinates, with the role it plays
 * (main point, bezier control or frame handle) and whether it is selected.
 */
public final class AnchorPoint {

    /** Ordinals are read by the drawing surface when snapping: keep the order. */
    public enum HandleType {
        MAIN_POINT, CONTROL_POINT, MOVE_POINT,
        SCALE_POINT_LT, SCALE_POINT_RT, SCALE_POINT_RB, SCALE_POINT_LB,
        SCALE_POINT_T, SCALE_POINT_R, SCALE_POINT_B, SCALE_POINT_L,
        ROTATE_CENTER
    }

    /** Gives the enum value for a 1-based index (TaggedCallbacks: the colour schemes). */
    public interface Listener {
        Enum enumFromIndex(int index);
    }

    /** Keeps a dragged point inside the allowed area. */
    public interface Constraint {
        void constrain(PointF point);
    }

    public final PointF position = new PointF();
    /** Older name of position; the same object. */
    public final PointF point = position;
    public HandleType type;
    public boolean selected;
    /** A hidden handle is not drawn. */
    public boolean hidden;
    /** A locked point is not moved by a drag. */
    public boolean locked;
    /** Keeps the point inside its allowed area after each drag; null for none. */
    public Constraint resolver;

    public AnchorPoint() {
        this(HandleType.CONTROL_POINT);
    }

    public AnchorPoint(HandleType type) {
        this.type = type;
    }

    public final void set(float x, float y) {
        position.set(x, y);
    }

    public final void setPosition(float x, float y) {
        position.set(x, y);
    }

    public final void moveBy(float dx, float dy) {
        position.offset(dx, dy);
    }

    /** Turns the point by deg degrees about (cx, cy). */
    public final void rotate(float deg, float cx, float cy) {
        double rad = Math.toRadians(deg);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        float dx = position.x - cx, dy = position.y - cy;
        position.set(cx + dx * cos - dy * sin, cy + dx * sin + dy * cos);
    }

    /** Scales the point's distance from (px, py) by sx and sy. */
    public final void setScale(float sx, float sy, float px, float py) {
        position.set((position.x - px) * sx + px, (position.y - py) * sy + py);
    }

    public final void transform(Matrix matrix) {
        float[] pts = {position.x, position.y};
        matrix.mapPoints(pts);
        position.set(pts[0], pts[1]);
    }

    public final double distanceTo(float x, float y) {
        return Math.hypot(position.x - x, position.y - y);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("X", (double) position.x);
        json.put("Y", (double) position.y);
        json.put("Type", type.name());
        return json;
    }

    /** Null gives null, so optional points can be read in one call. */
    public static AnchorPoint fromJson(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        AnchorPoint point = new AnchorPoint(HandleType.valueOf(json.optString("Type", HandleType.CONTROL_POINT.name())));
        point.set((float) json.getDouble("X"), (float) json.getDouble("Y"));
        return point;
    }
}
