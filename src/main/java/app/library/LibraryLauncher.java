package app.library;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

/** The library screen a load or search step works for (RunnableDispatcher#9, TaskRunner#6, ActionRunner#11). */
public final class LibraryLauncher {
    public final LibraryActivity activity;

    public LibraryLauncher(LibraryActivity activity) {
        this.activity = activity;
    }
}
