package com.google.firebase.crashlytics.internal.common;

import app.preset.PresetItem;

import java.util.Comparator;

/**
 * App comparator filed under this package (PresetItem.sortByName, kind 5): library items by name,
 * ignoring case.
 */
public final class f_2 implements Comparator {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((PresetItem) a).name.compareToIgnoreCase(((PresetItem) b).name);
    }
}
