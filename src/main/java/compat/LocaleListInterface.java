/*
 * Common view of a locale list; unwrap exposes the backing object.
 */
package compat;

import java.util.Locale;

public interface LocaleListInterface {
    Locale get(int i);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    Object unwrap();
}
