/*
 * Holds a true/false setting and relies on the base class for the setter, getter, change
 * propagation and builder calls.
 */
package app.ui.items;

public final class BooleanSetting extends Setting<BooleanSetting, Boolean> {
  public BooleanSetting(Setter<Boolean> setter, Getter<Boolean> getter) {
    super(setter, getter);
    this.self = this;
  }
  @Override
  public final boolean valuesEqual(Boolean value1, Boolean value2) {
    return value1 == value2;
  }
}
