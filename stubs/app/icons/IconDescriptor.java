// Stand-in for the Maps SDK's BitmapDescriptor: a marker icon.
package app.icons;

import app.dynamic.WrappedObject;

public final class IconDescriptor {
    public final WrappedObject wrapped;

    public IconDescriptor(WrappedObject wrapped) {
        this.wrapped = wrapped;
    }
}
