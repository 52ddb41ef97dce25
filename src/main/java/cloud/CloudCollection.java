package cloud;

/** A collection of cloud items picked in the cloud library (LibraryFragment.Callback.onCollectionSelected). */
public final class CloudCollection {
}
