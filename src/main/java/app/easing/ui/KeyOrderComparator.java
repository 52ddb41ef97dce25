package app.easing.ui;

import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.View;

import java.util.Comparator;

import app.scripting.DataItem;

public final class KeyOrderComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public KeyOrderComparator(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Any kind other than 0 sorts document changes through the owning view.
        if (kind != 0) {
            DocumentViewChange a = (DocumentViewChange) o1;
            DocumentViewChange b = (DocumentViewChange) o2;
            View view = (View) this.owner;
            return View.a(view, a, b);
        }
        String t1 = (String) o1;
        TagHelpFragment tagHelpFragment = (TagHelpFragment) this.owner;
        DataItem source = tagHelpFragment.dataSource;

        DataItem.DocBuilder e1 = source.docs.get(t1);
        String t2 = (String) o2;
        DataItem.DocBuilder e2 = source.docs.get(t2);
        // A key with no doc entry counts as order 0, so it sorts with the entries set to 0.
        int i1 = e1 != null ? e1.order : 0;
        int i2 = e2 != null ? e2.order : 0;
        // Plain subtraction; order values far apart could overflow and reverse the result.
        return i1 - i2;
    }
}
