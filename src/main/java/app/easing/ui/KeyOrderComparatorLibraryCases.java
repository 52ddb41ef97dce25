// KeyOrderComparator.java's library-internal case (kind != 0, Firestore's document-change order), moved here verbatim with its imports; only kind 0 (tag help order) is used.
/*
import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.View;

        // Any kind other than 0 sorts document changes through the owning view.
        if (kind != 0) {
            DocumentViewChange a = (DocumentViewChange) o1;
            DocumentViewChange b = (DocumentViewChange) o2;
            View view = (View) this.owner;
            return View.a(view, a, b);
        }
*/
