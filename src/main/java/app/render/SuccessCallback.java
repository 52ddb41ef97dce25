package app.render;

/** Told whether a share or export step succeeded. */
public interface SuccessCallback {
    void onSuccess(boolean success);
}
