/*
 * An enum setting that also carries a DialStyle in its public config field; all other behavior
 * comes from EnumSetting.
 */
package app.ui.items;

import app.shape.DialStyle;

public final class DialStyleSetting extends EnumSetting {
  public DialStyle config;
  // not for use; always throws
  public DialStyleSetting() {
    this(null, null);
    throw null;
  }
  public DialStyleSetting(Setting.Setter<Object> setter, Setting.Getter<Object> getter) {
    super(setter, getter);
  }
}
