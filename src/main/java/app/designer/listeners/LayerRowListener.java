package app.designer.listeners;

/** A row of the designer's layer list, told when its layer was reset or updated. */
public interface LayerRowListener {
    void onReset();

    void onUpdate();
}
