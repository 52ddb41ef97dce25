/*
 * Collects child settings and cross-links them so that setting one child's value pushes it to the
 * others, but only while the BooleanSetting given at construction reads true.
 */
package app.ui.items;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupSetting<T extends Setting,TValue> extends Setting<GroupSetting, TValue> {
  public final BooleanSetting setter2;
  public final ArrayList children;

  public GroupSetting(BooleanSetting setter) {
    super(null, null);
    children = new ArrayList<>();
    setter2 = setter;
    this.self = this;
  }

  @Override
  public final boolean valuesEqual(TValue value1, TValue value2) {
    return false;
  }
  public final void addChild(Setting setting) {
      // Null children are dropped silently.
      if (setting != null) {
          children.add(setting);
      }
  }

  /**
   * Adds a listener for every ordered pair of distinct children, so three children get six
   * listeners; calling it again adds the same links a second time. Loops between children stop
   * because setValue skips values the getter already reports.
   */
  public final void linkChildren() {
      Iterator iterator = children.iterator();
      while (iterator.hasNext()) {
          Setting setting = (Setting) iterator.next();
          Iterator it2 = children.iterator();
          while (it2.hasNext()) {
              Setting target = (Setting) it2.next();
              if (setting != target) {
                  final ArrayList list = setting.listeners;
                  Listener2 listener = new Listener2(0);
                  listener.setting = target;
                  listener.target = setter2;
                  list.add(listener);
              }
          }
      }
  }
}
