// Stand-in for Play services' IObjectWrapper: an object passed across the map's delegate boundary.
package app.dynamic;

public final class WrappedObject {
    public final Object value;

    public WrappedObject(Object value) {
        this.value = value;
    }
}
