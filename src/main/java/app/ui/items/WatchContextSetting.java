/*
 * A GenericSetting of WatchContext; self is assigned by GenericSetting's constructor, and equality
 * follows its null and comparator rules.
 */
package app.ui.items;

import app.shape.WatchContext;

public final class WatchContextSetting extends GenericSetting<WatchContext> {
  // not for use; always throws
  public WatchContextSetting() {
    this(null, null);
    throw null;
  }
  public WatchContextSetting(Setter<WatchContext> setter, Getter<WatchContext> getter) {
    super(setter, getter);
  }
}
