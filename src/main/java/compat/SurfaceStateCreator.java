/*
 * Rebuilds ZoomableDrawingSurface viewport state from a Parcel. The state's own constructor reads
 * first, then four floats become the viewport rectangle, so the writer must use the same order.
 */
package compat;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

public final class SurfaceStateCreator<T> implements Parcelable.ClassLoaderCreator<T> {
    public SurfaceStateCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final T[] newArray(int i) {
        // The typed array is a ViewportSavedState array, cast to T.
        return (T[]) new ZoomableDrawingSurface.ViewportSavedState[i];
    }

    @Override // android.os.Parcelable.Creator
    public final T createFromParcel(Parcel parcel) {
        ZoomableDrawingSurface.ViewportSavedState state = new ZoomableDrawingSurface.ViewportSavedState(parcel);
        // Java evaluates arguments left to right, so the floats fill left, top, right and bottom
        // in the order they were written.
        state.viewport = new RectF(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        return (T) state;
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final T createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // Makes the same reads as the one-argument form; classLoader isn't passed on.
        ZoomableDrawingSurface.ViewportSavedState state = new ZoomableDrawingSurface.ViewportSavedState(parcel);
        state.viewport = new RectF(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        return (T) state;
    }
}
