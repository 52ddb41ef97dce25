package app.ui.items;

/**
 * Setting whose value is one of a set of enum constants, shown as a row of tag chips
 * (SettingsSectionBuilder); labeler names each constant.
 */
public class EnumArraySetting extends Setting<EnumArraySetting, Enum> {
  public EnumSetting.Labeler labeler;
  public Enum[] values;

  public EnumArraySetting(Setting.Setter<Enum> setter, Setting.Getter<Enum> getter) {
    super(setter, getter);
    this.self = this;
  }

  @Override
  public final boolean valuesEqual(Enum value1, Enum value2) {
    // Enum constants are single instances, so identity is the right test.
    return value1 == value2;
  }
}
