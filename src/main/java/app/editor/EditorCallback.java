package app.editor;

/** Told to keep the shapes being edited in the part's state before the editor goes on. */
public interface EditorCallback {
    void storeInProgressShapes();
}
