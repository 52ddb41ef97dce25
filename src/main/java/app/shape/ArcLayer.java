package app.shape;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The arc of an arc element: where it starts and how far it sweeps (degrees), split into parts
 * of partAngle with gapAngle between them, and where the stroke sits on the arc line.
 */
public final class ArcLayer extends JsonConvertible {

    /** Ordinal 0 insets the arc by half the stroke, 1 keeps it on the line, 2 outsets it. */
    public enum StrokePosition { INSIDE, CENTER, OUTSIDE }

    public float startAngle = 0f;
    public float sweepAngle = 270f;
    public float partAngle = 300f;
    public float gapAngle = 2f;
    public StrokePosition strokePosition = StrokePosition.INSIDE;
    /** The arc changed and the element must measure it again. */
    public boolean changed = true;

    public void setStartAngle(float angle) {
        startAngle = angle;
        changed = true;
    }

    /** A value picked on the arc's stepper: its sweep. */
    public void applyValue(float value) {
        setSweep(value);
    }

    /** setStartAngle under the name the ring renderer calls. */
    public void setStart(float angle) {
        setStartAngle(angle);
    }

    public void setSweep(float sweep) {
        sweepAngle = sweep;
        changed = true;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("StartAngle", (double) startAngle);
            json.put("SweepAngle", (double) sweepAngle);
            json.put("PartAngle", (double) partAngle);
            json.put("GapAngle", (double) gapAngle);
            json.put("StrokePosition", strokePosition.name());
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
