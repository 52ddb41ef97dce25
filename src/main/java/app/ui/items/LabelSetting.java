/*
 * A String setting that also holds a text and a length.
 */
package app.ui.items;

public final class LabelSetting extends Setting<LabelSetting, String> {
  public String text;
  public int length;
  // not for use; always throws
  public LabelSetting() {
    this(null, null);
    throw null;
  }
  public LabelSetting(Setting.Setter<String> setter, Setting.Getter<String> getter) {
    super(setter, getter);
    self = this;
  }
  @Override
  public final boolean valuesEqual(String value1, String value2) {
    // The first value must not be null; a null second value compares as unequal.
    return ((String) value1).equals((String) value2);
  }
}
