/*
 * A String setting with no setter or getter whose valuesEqual reports every pair as different.
 */
package app.ui.items;

public final class StringSetting extends Setting<StringSetting, String> {
  public StringSetting() {
    super(null, null);
    this.self = this;
  }

  @Override
  public final boolean valuesEqual(String value1, String value2) {
    return false;
  }
}
