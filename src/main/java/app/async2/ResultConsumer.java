/*
 * Adapts a TaskResultHandler to the Consumer interface, substituting a WatchElement with code -3
 * when the delivered result is null.
 */
package app.async2;

import app.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final TaskResultHandler handler;

    public ResultConsumer(TaskResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object value) {
        CommentData.WatchElement result = (CommentData.WatchElement) value;
        Object resolved = result;
        if (result == null) {
            // -3 is non-zero, so the handler reports it as a failure.
            resolved = new CommentData.WatchElement(-3);
        }

        handler.handleResult((CommentData.WatchElement) resolved);
    }
}
