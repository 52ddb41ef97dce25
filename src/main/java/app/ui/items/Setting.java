/*
 * Base class for the typed settings rows. A setter and getter reach the backing value, and the
 * builder-style calls fill in title, summary, icon and formatter and return self so chains keep
 * the subclass type. setValue pushes changes to an observer and to linked settings. Each subclass
 * must assign self in its constructor, otherwise the builder calls return null, and it supplies
 * valuesEqual, which decides whether a new value counts as a change.
 */
package app.ui.items;

import app.easing.ui.MultiRoleHelper;
import app.settings2.ChipSelectorRunnable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Setting<T extends Setting, TValue> {
  public interface Getter<TValue> { TValue get(); }
  public interface Setter<TValue> { void set(TValue p); }
  public interface Formatter<TType> {
    String format2(Context ctx, TType t);

    /** format2 under the name the settings rows call. */
    default String format(Context ctx, TType t) {
      return format2(ctx, t);
    }

    /** format2 under the name the saved tap-action rows give it. */
    default String describeSavedItem(Context ctx, TType t) {
      return format2(ctx, t);
    }
  }

  /**
   * Link used by GroupSetting: setting is the setting to update, and target is the BooleanSetting
   * whose value gates whether the update happens.
   */
  public static final class Listener2<T extends Setting, TValue> {
    public BooleanSetting target;
    public Setting<T, TValue> setting;

    // not for use; always throws
    public Listener2() {
      throw null;
    }

    public Listener2(int i) {}
  }
  public interface Callback2 {
    void run();
  }
  public interface Observer<T> { void onChange(T t); }
  public interface Condition { boolean isMet(); }
  public T self;

  public final Setter<TValue> setter;
  public final Getter<TValue> getter;
  /**
   * setValue(TValue) leaves this field unchanged; the new value goes to the setter instead.
   */
  public TValue value;

  public String key;
  public int titleRes;
  public String summary;
  public int summaryRes;
  public Observer<T> observer;
  /**
   * Rows start with the cogs drawable until setIcon or setIconRes changes it.
   */
  public int iconRes = R.drawable.cogs;
  public LinearLayout container = null;
  public boolean visible = true;
  public boolean enabled = true;
  public boolean clickable = true;

  public MultiRoleHelper model;
  public final ArrayList listeners = new ArrayList<>();
  public Callback2 callback;
  public ChipSelectorRunnable viewHolder;
  public Formatter<T> formatter;
  public int visibility = View.VISIBLE;
  public boolean changed = true;
  public String badge;
  public Condition enabledCondition;

  public Setting(Setter<TValue> setter, Getter<TValue> getter) {
    this.setter = setter;
    this.getter = getter;
  }
  public final void setValue(TValue value2) {
    // Compares against the getter's current value, not the value field; an equal value returns
    // early, so the setter, observer and listeners never run.
    if (valuesEqual(value2, getter.get())) {
      return;
    }
    setter.set(value2);
    if (observer != null) {
      // The observer receives self, the subclass-typed setting, rather than the new value.
      observer.onChange(self);
    }
    if (this.listeners != null) {
      Iterator it = this.listeners.iterator();
      while (it.hasNext()) {
        Listener2 l = (Listener2) it.next();
        Setting<T, TValue> setting2 = l.setting;
        MultiRoleHelper multiRoleHelper = this.model;
        TValue linkedValue = value2;
        // with a model set, each linked setting gets the negated value
        if (multiRoleHelper != null) {
          // This cast requires the new value to be a Float whenever model is set; for example 2.5f
          // is passed on as -2.5f.
          linkedValue = (TValue) Float.valueOf(-((Float) value2).floatValue());
        }
        // The link fires only while its gate BooleanSetting reads true; the linked setting's own
        // setValue then skips values it already holds, which ends cycles between mutually linked
        // settings.
        if (l.target.getter.get().booleanValue()) {
          setting2.setValue(linkedValue);
        }
      }
    }
  }

  public final T setVisibility2(int visibility2) {
    // Once a view holder is bound, the visibility goes straight to the holder's owner view and the
    // stored visibility field is left as is; before that the value is only stored.
    if (this.viewHolder != null) {
      ((ViewGroup) this.viewHolder.owner).setVisibility(visibility2);
    } else {
      this.visibility = visibility2;
    }
    return self;
  }


  public final T setTitle(int res) {
    this.titleRes = res;
    return self;
  }

  public final T setTitle(String title) {
    // The title text goes into key, so setTitle(String) and setKey write the same field.
    this.key = title;
    return self;
  }

  /** setTitle(String) and setTitle(int) under the names the designer's canvas settings call. */
  public final T setKey(String title) {
    return setTitle(title);
  }

  public final T setTitleRes(int res) {
    return setTitle(res);
  }

  public final T setSummary(int res) {
    this.summaryRes = res;
    return self;
  }

  public final T setSummary(String text) {
    this.summary = text;
    return self;
  }

  public final T setIcon(int res) {
    this.iconRes = res;
    return self;
  }

  /** setIcon under the name the designer's canvas settings call. */
  public final T setIconRes(int res) {
    return setIcon(res);
  }

  public final T setFormatter(Formatter<T> formatter2) {
    this.formatter = formatter2;
    return self;
  }

  /**
   * Does nothing while no callback is set.
   */
  public final void runCallback() {
    if (callback != null) {
      callback.run();
    }
  }

  /** runCallback under the name the weather page's runner calls (the callback refreshes the row). */
  public final void refresh() {
    runCallback();
  }

  public abstract boolean valuesEqual(TValue valueA, TValue valueB);
}
