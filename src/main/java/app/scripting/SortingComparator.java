/*
 * One Comparator serving six unrelated sort orders, chosen by the int given to the constructor.
 * Each branch casts both arguments to the type its mode expects, so objects of any other type
 * throw ClassCastException. Any value outside 0 to 5 falls to the preset-item order.
 */
package app.scripting;

import app.preset.PresetItem;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.FieldIndex;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final int sortKind;

    public SortingComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.sortKind) {
            case 0:
                DataItem itemA = (DataItem)a;
                DataItem itemB = (DataItem)b;
                return itemA.name.compareToIgnoreCase(itemB.name);

            case 1:
                String strA = (String)a;
                String strB = (String)b;
                // Mode 1 compares paths by their last segment with underscores read as spaces,
                // ignoring case: "icons/my_icon" compares as "my icon".
                return strA
                        .replaceAll(".*/", "")
                        .replaceAll("_", " ")
                        .compareToIgnoreCase(
                                strB
                            .replaceAll(".*/", "")
                            .replaceAll("_", " ")
                        );

            case 2:
                FieldIndex fieldIndexA = (FieldIndex)a;
                FieldIndex fieldIndexB = (FieldIndex)b;
                // Mode 2 orders field indexes by index-state sequence number, then by collection
                // group when those tie.
                int state = Long.compare(
                    fieldIndexA.getIndexState().getSequenceNumber(),
                    fieldIndexB.getIndexState().getSequenceNumber()
                );

                if (state == 0) {
                    state = fieldIndexA.getCollectionGroup().compareTo(fieldIndexB.getCollectionGroup());
                }

                return state;

            case 3:
                return com.google.firebase.firestore.model.e_2.a((Document)a, (Document)b);

            case 4:
                return ((Comparable)a).compareTo(b);

            case 5:
                GradientDesignerView.ColorStop stopA = (GradientDesignerView.ColorStop)a;
                GradientDesignerView.ColorStop stopB = (GradientDesignerView.ColorStop)b;
                // Mode 5 orders color stops by ascending position.
                return Float.compare(stopA.position, stopB.position);

            default:
                PresetItem presetItemA = (PresetItem)a;
                PresetItem presetItemB = (PresetItem)b;
                // most recently used first, ties broken by name
                long diff = presetItemB.lastUsed - presetItemA.lastUsed;

                // Example: A last used at 100 and B at 200 gives diff 100, so 1 is returned and A
                // sorts after B.
                if (diff == 0L) {
                    return presetItemA.name.compareToIgnoreCase(presetItemB.name);
                } else {
                    return diff < 0L ? -1 : 1;
                }
        }
    }
}
