package app.ui.items;

/**
 * Setting whose value the user may clear (back to null): its row shows a clear button while
 * showClear is set (SettingsSectionBuilder).
 */
public class ClearableSetting<T> extends Setting<ClearableSetting<T>, T> {
  public boolean showClear = true;

  public ClearableSetting(Setting.Setter<T> setter, Setting.Getter<T> getter) {
    super(setter, getter);
    this.self = this;
  }

  @Override
  public final boolean valuesEqual(T value1, T value2) {
    return value1 == null ? value2 == null : value1.equals(value2);
  }
}
