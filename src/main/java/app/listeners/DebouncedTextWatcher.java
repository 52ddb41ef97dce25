/*
 * Debounces typing in the acknowledgement sheet: each change cancels the pending search task on
 * the sheet's handler and schedules it again.
 */
package app.listeners;

import android.os.Handler;

import app.ui3.SimpleTextWatcher;

public final class DebouncedTextWatcher extends SimpleTextWatcher {
   public final AcknowledgementFragment owner;
   public final CollectionViewTask task;

   public DebouncedTextWatcher(AcknowledgementFragment owner, CollectionViewTask task) {
      this.owner = owner;
      this.task = task;
   }

   // Restarts the delayed search on every text change.
   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      Handler handler = this.owner.handler;
      // Removing first keeps at most one run pending; typing "abc" quickly gives one search 500 ms
      // after "c".
      handler.removeCallbacks(this.task);
      this.owner.handler.postDelayed(this.task, 500L);
   }
}
