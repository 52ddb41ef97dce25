/*
 * Reports how an action ended: success, cancellation, or failure with a message.
 */
package app.common;

public interface ActionCallback {
    void onSuccess();

    void onCancelled();

    void onError(String error);
}
