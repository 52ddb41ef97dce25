/*
 * A String setting shaped like StringSetting: no setter or getter, and no two values ever equal.
 */
package app.ui.items;

public final class TextSetting extends Setting<TextSetting, String> {
  public TextSetting() {
    super(null, null);
    this.self = this;
  }

  @Override
  public final boolean valuesEqual(String value1, String value2) {
    return false;
  }
}
