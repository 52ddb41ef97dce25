/*
 * Result callback that makes sure a loaded profile is marked verified before telling the caller.
 * An unverified profile has its flag set and a ChainCallback enqueued on the shared repository,
 * and the caller's onSuccess runs after that chained step reports back. An already verified
 * profile calls onSuccess at once, and load errors are ignored.
 */
package app.cloud;

import app.callback.ResultCallback;
import app.common.ActionCallback;
import app.listeners.ChainCallback;

public final class ReverifyCallback extends ResultCallback {
    public final ActionCallback outer;

    public ReverifyCallback(ActionCallback outer) {
        super(20);
        this.outer = outer;
    }

    @Override public final void onSuccess(final Object profileObj) {
        final UserProfile profile = (UserProfile) profileObj;

        if (!profile.verified) {
            profile.verified = true;
            final CloudRepository repo = CloudRepository.instance;
            final ResultCallback callback = new ResultCallback(19) {

                @Override public final void onSuccess() {
                    final ActionCallback outer = ReverifyCallback.this.outer;
                    // The outer callback may be null here, in which case the chained result is
                    // dropped.
                    if (outer != null) {
                        outer.onSuccess();
                    }
                }

                @Override public final void onError(final String message) {
                    final ActionCallback outer = ReverifyCallback.this.outer;
                    if (outer != null) {
                        outer.onSuccess();
                    }
                }
            };

            final ChainCallback consumer = new ChainCallback(repo, callback, 1);
            repo.enqueue(consumer);
            return;
        }

        this.outer.onSuccess();
    }

    @Override public final void onError(final Exception exception) {
    }
}
