/*
 * One class implements many small callback interfaces, and the kind number passed to the
 * constructor picks which enum types label and iconFor handle. It also provides a getter that
 * always yields null, the palette equality, a 1-based position lookup, a text listing known
 * variable names, and static string-joining helpers.
 */
package app.ui.items;

import app.ads.SyncData;
import app.easing.ui.MultiCallbackHandler;
import app.scripting.DataItem;
import app.shape.BlendState;
import app.shape.ComplicationStyle;
import app.shape.FontStyle;
import app.shape.IndicatorSlot;
import app.stepper.TagSelectorView;
import app.ui.enums.ColorPalettes;
import app.ui.enums.PositionStyles;
import app.ui.enums.ActivityType;
import app.ui.enums.TimeFormat;
import app.ui.picker.DialogHelper;
import app.ui2.WatchFaceHolder;

import util.MathUtils;
import settings.BackPressFragment;
import font.loader.Palette;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mitazo.wristwear.pujieblack.R;

import java.util.Iterator;

public final class SettingAdapter implements Setting.Getter, DialogHelper.SimpleCallback, Setting.Formatter, BackPressFragment.Formatter, GenericSetting.Equality, IndexSetting.IndexLabeler, TagSelectorView.LabelProvider, TagSelectorView.IconProvider, EnumSetting.Labeler {
  /**
   * Picks the branch in label and iconFor; the enum passed in must match the type that branch
   * casts to, or a ClassCastException follows.
   */
  public final int kind;

  public SettingAdapter(int kind) {
    this.kind = kind;
  }

  @Override
  public Object get() {
    return null;
  }

  /**
   * The fragment is appended through its toString, or as "null" when absent.
   */
  public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
    return new StringBuilder(prefix).append(fragment).append(suffix).toString();
  }

  public static String concat3(String prefix, String middle, String suffix) {
    return prefix + middle + suffix;
  }

  public static String concat5(String prefix, String middle, String suffix, String suffix2, String suffix3) {
    return new StringBuilder(prefix).append(middle).append(suffix).append(suffix2).append(suffix3).toString();
  }

  /**
   * The ints go between the strings in the order prefix, value, middle, value2, suffix, so ("(",
   * ",", 3, ")", 4) gives "(3,4)".
   */
  public static StringBuilder interleave(String prefix, String middle, int value, String suffix, int value2) {
    return new StringBuilder(prefix).append(value).append(middle).append(value2).append(suffix);
  }

  /**
   * Returns the builder rather than a String so callers can keep appending.
   */
  public static StringBuilder concatBuilder3(String a, String b, String c) {
    return new StringBuilder(a).append(b).append(c);
  }

  public static StringBuilder concatBuilder5(String s1, String s2, String s3, String s4, String s5) {
    return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
  }

  /**
   * Palettes match by name alone, so two palettes with equal names count as the same value.
   */
  @Override
  public boolean equalTo(Object a, Object b) {
    final Palette o1 = (Palette) a;
    final Palette o2 = (Palette) b;
    // Both arguments must be Palettes with non-null names; contentEquals compares the characters.
    return o1.getName().contentEquals(o2.getName());
  }
  @Override
  public String label(Enum e) {
    // Kind 6 uses toString, kinds 7 and 16 map ordinals to fixed captions, and every other kind
    // reads a FillMode display name.
    switch (kind) {
        case 6:
          return ((ActivityType) e).toString();
        case 7:
          TimeFormat palette = (TimeFormat) e;
          TimeFormat[] Paletteitemsvals = ColorPalettes.paletteValues;
          int ordinal = palette.ordinal();
          // Ordinal 0 gives "12 - Hour", ordinal 1 gives "24 - Hour", and any other ordinal gives
          // an empty string.
          return ordinal != 0 ? ordinal != 1 ? "" : "24 - Hour" : "12 - Hour";
        case 16:
          IndicatorSlot.Unit type = (IndicatorSlot.Unit) e;
          int i = type.ordinal();
          // Ordinals 2 and 3 get fixed hour captions; the rest fall back to the constant's name.
          if (i == 2) {
            return "12 Hours";
          } else {
            if (i == 3) {
              return "24 Hours";
            } else {
              return type.name();
            }
          }
        default:
          final BlendState.FillMode mode = (BlendState.FillMode) e;
          return mode.getDisplayName();
    }
  }

  public Enum enumAt(int i1) {
    // Takes a 1-based index: 1 returns positionValues[0], and 0 would throw
    // ArrayIndexOutOfBoundsException.
    return PositionStyles.positionValues[i1 - 1];
  }

  public String indexLabel(int i1) {
    return MultiCallbackHandler.appendInt("", i1);
  }
  public void onTriggered() {
    int flags = WatchFaceHolder.DEFAULT_FLAGS;
  }
  @Override
  public String format2(Context c, Object a) {
    // The passed value is ignored; the text lists the names of the mapped items from SyncData's
    // tasker.
    final Iterator it = SyncData.getInstance(c).tasker.mappedItems.iterator();
    String aa = null;
    while (it.hasNext()) {
      DataItem item = (DataItem) it.next();
      // The first name starts the list, and each later one is added after a comma separator.
      if (aa == null) {
        aa = item.name;
      } else {
        aa = MathUtils.concat(aa, ", ").append(item.name).toString();
      }
    }
    if (aa == null) {
      // An empty list yields "Currently known variables: None".
      aa = "None";
    }
    return new StringBuilder("Currently known variables: ").append(aa).toString();
  }
  @Override
  public int iconFor(Enum e) {
    // Kind 19 maps StrokeJoin ordinals to miter, round and bevel icons; other kinds map VAlign
    // ordinals to top, center and bottom. In both cases every ordinal past 1 falls to the last
    // icon.
    switch (kind) {
      case 19:
        final ComplicationStyle.StrokeJoin align = (ComplicationStyle.StrokeJoin) e;
        switch (align.ordinal()) {
          case 0:
            return R.drawable.stroke_join_miter;
          case 1:
            return R.drawable.stroke_join_round;
          default:
            return R.drawable.stroke_join_bevel;
        }
      default:
        final FontStyle.VAlign align2 = (FontStyle.VAlign) e;
        switch (align2.ordinal()) {
          case 0:
            return R.drawable.format_vertical_align_top;
          case 1:
            return R.drawable.format_vertical_align_center;
          default:
            return R.drawable.format_vertical_align_bottom;
        }
    }
  }
}
