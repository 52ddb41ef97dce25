/*
 * Three mutable status flags for a sync, all starting false.
 */
package app.cloud;

public final class SyncFlags {
   public boolean pending;
   public boolean synced;
   public boolean failed;

   public SyncFlags() {
      super();
      pending = false;
      synced = false;
      failed = false;
   }
}
