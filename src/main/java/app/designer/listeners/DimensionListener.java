/*
 * Callback that receives the new width and height after a resize.
 */
package app.designer.listeners;

public interface DimensionListener {
    void onSizeChanged(int width, int height);
}
