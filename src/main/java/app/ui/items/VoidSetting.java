/*
 * A valueless row that carries a Binder2 for attaching a view and a refresh listener.
 */
package app.ui.items;

import android.view.View;

import common.ValueSetter;
import app.forecast.RefreshListener;

public final class VoidSetting extends Setting<VoidSetting, Void> {
  public interface Binder2 {
    void bind(View view, RefreshListener listener);
  }

  public Binder2 binder;
  public VoidSetting() {
    // The getter is a SettingAdapter, whose get always returns null.
    super(new ValueSetter(21), new SettingAdapter(0));
    this.self = this;
  }

  public final VoidSetting setBinder(Binder2 binder2) {
    this.binder = binder2;
    return this;
  }

  @Override
  public final boolean valuesEqual(Void value1, Void value2) {
    return false;
  }
}
