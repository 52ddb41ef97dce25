/*
 * An Integer setting compared by value.
 */
package app.ui.items;

import java.util.Objects;

public final class IntegerSetting extends Setting<IntegerSetting, Integer> {
  // not for use; always throws
  public IntegerSetting() {
    this(null, null);
    throw null;
  }
  public IntegerSetting(Setter<Integer> setter, Getter<Integer> getter) {
    super(setter, getter);
    self = this;
  }
  @Override
  public final boolean valuesEqual(Integer value1, Integer value2) {
    // Objects.equals compares the numbers, not the boxes, and treats two nulls as equal and one
    // null as unequal.
    return Objects.equals(((Integer) value1), (Integer) value2);
  }
}
