package app.shape;

import org.json.JSONObject;

/**
 * Base for objects that serialise themselves to JSON.
 */
public class JsonConvertible {

    public boolean visible = true;

    public JsonConvertible() { }

    /** Subclasses provide the JSON form; the base version throws. */
    public JSONObject toJson() {
        // Throws NullPointerException, so every serialised subclass must override this.
        throw null;
    }
}
