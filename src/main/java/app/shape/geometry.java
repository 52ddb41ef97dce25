package app.shape;

import com.google.android.material.shape.ShapeAppearanceModel;

/** The shape an element's row card takes: its shape appearance (null keeps the layout's). */
public final class geometry {
    public ShapeAppearanceModel data;
}
