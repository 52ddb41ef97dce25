package app.common;

/**
 * Result callback that delivers an untyped result or an exception.
 */
public interface TypedCallback {
    void onSuccess(Object result);

    void onCancelled();

    void onError(Exception error);

    /** A failure with its cause; unless a callback tells failures apart, it is an error. */
    default void onFailure(Exception error) {
        onError(error);
    }
}
