/*
 * A float setting that also keeps the range, step and number of decimal places its editor shows;
 * every configuration call returns this so calls chain.
 */
package app.ui.items;

public final class FloatSetting extends Setting<FloatSetting, Float> {
  public boolean loading = false;
  public float maxValue;
  public float minValue;
  /**
   * Three decimal places unless setDecimalPlaces or setPrecision changes it.
   */
  public int precision = 3;
  public float step;
  public boolean tracking = false;
  public FloatSetting(Setting.Setter<Float> setter, Setting.Getter<Float> getter) {
    super(setter, getter);
    this.self = this;
  }
  public final FloatSetting setDecimalPlaces(int places) {
    this.precision = places;
    return this;
  }

  public final FloatSetting setRange(float min, float max, float step2) {
    this.minValue = min;
    this.maxValue = max;
    this.step = step2;
    return this;
  }

  /** The range and digits one at a time, as the designer's canvas settings set them. */
  public final FloatSetting setMin(float min) {
    this.minValue = min;
    return this;
  }

  public final FloatSetting setMax(float max) {
    this.maxValue = max;
    return this;
  }

  public final FloatSetting setStep(float step2) {
    this.step = step2;
    return this;
  }

  public final FloatSetting setPrecision(int places) {
    return setDecimalPlaces(places);
  }

  /**
   * Sets the shown value without going through the setter.
   */
  public final FloatSetting setValue(float v) {
    // This float overload is separate from the inherited final setValue(Float): setValue(0.5f)
    // lands here and only writes the field, while a boxed Float argument picks the inherited one,
    // which runs the setter, observer and listeners.
    this.value = v;
    return this;
  }

  @Override
  public final boolean valuesEqual(Float value1, Float value2) {
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
    return Float.compare(((Float) value1).floatValue(), ((Float) value2).floatValue()) == 0;
  }
}
