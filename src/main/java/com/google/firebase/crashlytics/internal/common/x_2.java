package com.google.firebase.crashlytics.internal.common;

import app.preset.PresetItem;

import java.util.Comparator;

/**
 * App comparator filed under this package (PresetItem.sortByLastModified, kind 3): library items by their
 * modified value, highest first, ties by name.
 */
public final class x_2 implements Comparator {
    public final int kind;

    public x_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        PresetItem first = (PresetItem) a;
        PresetItem second = (PresetItem) b;
        int order = Long.compare(second.modified, first.modified);
        return order != 0 ? order : first.name.compareToIgnoreCase(second.name);
    }
}
