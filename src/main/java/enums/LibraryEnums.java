package enums;

import app.shape.ElementType2;
import app.ui.enums.SortType;

import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import java.util.Arrays;

/**
 * The library screen's int codes: sort choices (1 by name, 2 last used, 3 last modified, stored by
 * SortType name) and list ids (LibraryFragment.LibraryType ordinal + 1).
 */
public final class LibraryEnums {
    static final SortType[] SORTINGS = {SortType.ByName, SortType.ByLastUsed, SortType.ByLastModified};

    public static String sortingName(int sorting) {
        return SORTINGS[sorting - 1].name();
    }

    public static int sortingValueOf(String name) {
        return Arrays.asList(SORTINGS).indexOf(SortType.valueOf(name)) + 1;
    }

    /** Stock and legacy lists take no new items. */
    public static boolean isFixedList(int listId) {
        return LibraryFragment.LibraryType.values()[listId - 1].isReadOnly();
    }

    public static ElementType2 partTypeOf(int listId) {
        return LibraryFragment.LibraryType.values()[listId - 1].getElementType();
    }
}
