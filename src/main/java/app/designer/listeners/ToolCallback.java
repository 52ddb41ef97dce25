/*
 * Callbacks a tool uses to report an update or a reset.
 */
package app.designer.listeners;

public interface ToolCallback {
    void onUpdate();

    void onReset();
}
