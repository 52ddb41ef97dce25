/*
 * Callback with a caller-chosen code that ignores every result.
 */
package app.listeners;

import app.callback.ResultCallback;

public final class EmptyCallback extends ResultCallback {

   public EmptyCallback(int code) {
      super(code);
   }

   @Override
   public final void onSuccess(Object result) {}
}
