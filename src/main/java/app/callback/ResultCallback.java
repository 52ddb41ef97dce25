package app.callback;

import app.common.TypedCallback;

/**
 * Base of the asynchronous callbacks: a loader reports its outcome through one of these methods.
 * Each subclass overrides only the outcomes it handles; the others are ignored. The kind tells
 * the callback's shape: 19 for callbacks that take no result, 20 for ones that take a result.
 */
public abstract class ResultCallback implements TypedCallback, app.common.ActionCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    public void onSuccess() {
    }

    public void onSuccess(Object result) {
    }

    public void onError(String message) {
    }

    public void onError(Exception exception) {
    }

    public void onFailure() {
    }

    public void onFailure(String message) {
    }

    public void onFailure(Exception exception) {
    }

    public void onCancelled() {
    }
}
