/*
 * Holds one listener and runs a newly set listener at once if the busy flag is up.
 */
package compat;

@Deprecated
public final class ChangeNotifier {
    public boolean busy = false;
    public Callback listener;
    public boolean pending = false;

    public interface Callback {
        void run();
    }

    public final void setListener(Callback callback) {
        synchronized (this) {
            // Blocks while another change is pending; an interrupt is swallowed and the wait
            // resumes.
            while (this.pending) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // keep waiting until the pending change is finished
                }
            }
            if (this.listener == callback) {
                return;
            }
            this.listener = callback;
            // Setting the same listener again, clearing it, or setting it while not busy runs
            // nothing.
            if (!this.busy || callback == null) {
                return;
            }
        }
        // notify outside the lock
        callback.run();
    }
}
