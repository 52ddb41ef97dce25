package app.wear.face.render;

/**
 * Told by the face renderer when something the engine acts on has changed.
 */
public interface EngineListener {
    void onChanged();
}
