package actions;

import android.content.DialogInterface;

import app.choice.ChoiceClickListener;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/** A row of the library's sort dialog: stores the new order and flags the lists for reload. */
public final class SortChoiceListener implements ChoiceClickListener {
    public final LibraryActivity activity;
    public final AtomicBoolean changed;
    public final int current;

    public SortChoiceListener(LibraryActivity activity, AtomicBoolean changed, int current) {
        this.activity = activity;
        this.changed = changed;
        this.current = current;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows start at 0, sort values at 1.
        if (which + 1 != current) {
            activity.saveSortOrder(which + 1);
            changed.set(true);
        }
        dialog.dismiss();
    }
}
