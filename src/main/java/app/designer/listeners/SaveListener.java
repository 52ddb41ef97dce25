package app.designer.listeners;

/** Saves the part in place of the drawing surface's own save to the part library. */
public interface SaveListener {
    void saveDesignState();
}
