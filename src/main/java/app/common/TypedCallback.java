package app.common;

/**
 * Result callback that delivers an untyped result or an exception.
 */
public interface TypedCallback {
    void onSuccess(Object result);

    void onCancelled();

    void onError(Exception error);
}
