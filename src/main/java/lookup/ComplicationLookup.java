package lookup;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import java.util.ArrayList;
import java.util.List;

/** The search tags of the data an indicator shows (the published face's tags). */
public final class ComplicationLookup {
    private ComplicationLookup() {
    }

    /** The indicator's type name without its style number; none for an empty indicator. */
    public static List<String> lookup(IndicatorTypes type) {
        ArrayList<String> tags = new ArrayList<>();
        if (type != null && type != IndicatorTypes.None) {
            tags.add(type.name().replaceAll("[0-9]+$", ""));
        }
        return tags;
    }
}
