package app.easing.ui;

/** Where a new element of the face comes from: made new, or picked from the local or the cloud library. */
public final class LibrarySelection {
    public enum Source {
        New,
        LocalLibrary,
        CloudLibrary
    }
}
