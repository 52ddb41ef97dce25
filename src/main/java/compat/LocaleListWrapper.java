/*
 * Implements LocaleListInterface by delegating every call to a platform LocaleList.
 */
package compat;

import android.os.LocaleList;

import java.util.Locale;

import util.ObjectUtils;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListWrapper(Object obj) {
        // Throws ClassCastException unless obj is a LocaleList.
        this.localeList = (LocaleList) obj;
    }

    @Override
    public final String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the other side's unwrapped object with this list through ObjectUtils.equals, so
        // the wrapper class of the other side does not matter.
        return ObjectUtils.equals(((LocaleListInterface) obj).unwrap(), this.localeList);
    }

    @Override
    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public final int hashCode() {
        // Hashes the list itself, which matches equals, since equals also compares the unwrapped
        // lists.
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
