/*
 * Setting whose value is an enum constant held as Object, with a Labeler that turns constants into
 * display text.
 */
package app.ui.items;

import app.easing.ui.MultiCallbackHandler;
import app.easing.ui.MultiRoleHelper;

public class EnumSetting extends Setting<EnumSetting, Object> {
  public Labeler labeler;
  public MultiRoleHelper model2;
  public Enum[] values;
  public interface Labeler {
    String label(Enum e);
  }
  public EnumSetting(Setting.Setter<Object> setter, Setting.Getter<Object> getter) {
    super(setter, getter);
    this.self = this;
    this.labeler = new MultiCallbackHandler(5);
  }
  @Override
  public final boolean valuesEqual(Object value1, Object value2) {
    // Enum constants are single instances, so reference comparison is enough; each argument must
    // be an Enum or null, or the cast throws.
    return ((Enum) value1) == ((Enum) value2);
  }
}
