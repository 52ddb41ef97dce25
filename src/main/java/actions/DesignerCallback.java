package actions;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;

/** The part designer opened from the library returned: its lists show the saved part. */
public final class DesignerCallback implements ActivityResultHelper.Callback {
    public final LibraryActivity activity;
    public final int kind;

    public DesignerCallback(LibraryActivity activity) {
        this(activity, 0);
    }

    public DesignerCallback(LibraryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        activity.libraryList.refresh();
    }
}
