/*
 * A setting over a list value with an int range, a selected index and a labeler for index
 * captions.
 */
package app.ui.items;

import java.util.ArrayList;

public final class IndexSetting extends Setting<IndexSetting, ArrayList> {
  public IndexLabeler labeler;
  public int min;
  public int max;
  /**
   * Starts at -1, which is outside any list index.
   */
  public int selected = -1;
  public IndexSetting(Setter<ArrayList> setter, Getter<ArrayList> getter) {
    super(setter, getter);
    this.self = this;
  }

  @Override
  public final boolean valuesEqual(ArrayList value1, ArrayList value2) {
    return false;
  }
  public interface IndexLabeler {
      String indexLabel(int i);
  }
}
