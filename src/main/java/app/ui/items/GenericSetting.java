/*
 * A setting for any value type whose equality test can be replaced by an Equality comparator.
 */
package app.ui.items;

import app.easing.ui.MultiRoleHelper;
import app.shape.ChartStyle;

public class GenericSetting<T> extends Setting<GenericSetting<T>, T> {
  public Equality<T> comparator;
  public Getter<T> getter2;
  public Provider2 provider;
  public boolean nullable = false;
  public final MultiRoleHelper store = new MultiRoleHelper(7);

  public interface Equality<T> {
    boolean equalTo(T valueA, T valueB);
  }
  public interface Provider2 {
    ChartStyle provide();
  }
  public GenericSetting(Setting.Setter<T> setter, Setting.Getter<T> getter) {
    super(setter, getter);
    this.self = this;
  }
  @Override
  public final boolean valuesEqual(T value1, T value2) {
    // Two nulls count as equal and exactly one null as unequal, so the comparator and equals only
    // ever see non-null values; without a comparator, equals of the first value decides.
    if (value1 == null && value2 == null) {
      return true;
    }
    if (value1 == null || value2 == null) {
      return false;
    }
    if (comparator != null) {
      return comparator.equalTo(value1, value2);
    }
    return value1.equals(value2);
  }
}
