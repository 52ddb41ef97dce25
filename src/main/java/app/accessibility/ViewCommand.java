package app.accessibility;

import android.view.View;

/** An accessibility action run on a view; returns whether it was handled. */
public interface ViewCommand {
    boolean perform(View view);
}
