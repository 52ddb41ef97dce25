/*
 * A cloud item named by a random UUID and tagged with an ItemType.
 */
package app.cloud;

import java.util.UUID;

import app.common.ItemType;

public final class SessionRecord extends CloudItem  {
   public final ItemType session;

   public SessionRecord(final ItemType session) {
      this.name = UUID.randomUUID().toString();
      this.session = session;
   }
}
