package app.ui.items;

/**
 * Numeric setting; min, max, step and precision describe the allowed range and shown digits.
 */
public final class FloatSetting extends Setting<FloatSetting, Float> {
  public boolean loading = false;
  public float maxValue;
  public float minValue;
  public int precision = 3;
  public float step;
  public boolean tracking = false;
  public FloatSetting(Setting.Setter<Float> setter, Setting.Getter<Float> getter) {
    super(setter, getter);
    this.self = this;
  }
  @Override
  public final boolean valuesEqual(Float value1, Float value2) {
    // Float.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart.
    return Float.compare(((Float) value1).floatValue(), ((Float) value2).floatValue()) == 0;
  }
}
