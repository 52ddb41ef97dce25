package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text layer drawn as a font icon: its font style uses the FIT wrap mode,
 * a centred anchor and middle vertical alignment, and drawing is clipped to
 * the transformed {@code fitTextPath}.
 */
public final class FontIconLayer extends TextLayer {

    public final Matrix transformMatrix = new Matrix();
    public final Path clipPath = new Path();

    public FontIconLayer(String name) {
        super(name);
        fontStyle.setText("");
        FontStyle style = fontStyle;
        // Each direct field write sets changed so the style is re-laid out.
        style.wrapMode = FontStyle.WrapMode.FIT;
        style.dirty = true;
        style.setHorizontalAlign(FontStyle.HAlign.CENTER);
        FontStyle style2 = fontStyle;
        style2.verticalAlign = FontStyle.VAlign.MIDDLE;
        style2.dirty = true;
    }

    @Override
    public final LayerType getLayerType() {
        return LayerType.FontIconLayer;
    }

    /**
     * Reads a FontIconLayer from JSON: its font style plus the common
     * shape fields.
     */
    public static FontIconLayer fromJson2(JSONObject json) {
        try {
            FontIconLayer layer = new FontIconLayer("");
            layer.fontStyle = FontStyle.fromJson(json.getJSONObject("FontStyle"));
            // The common shape fields are read after FontStyle is assigned.
            RotatableShape.loadFromJson(layer, json);
            return layer;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Applies the layer's matrix to `fitTextPath` and clips the canvas
    // to the transformed path.
    @Override
    public final void drawExtras(Canvas canvas,
                                 ViewTransform transform,
                                 float f, float f2) {
        Matrix saved = transformMatrix;
        // The matrix is reset before reuse so earlier transforms do not build up.
        saved.reset();
        applyMatrix(transform, f, f2, saved);
        Path path = fitTextPath;
        Path path2 = clipPath;
        // The transform writes into clipPath, so fitTextPath itself is left unchanged.
        path.transform(saved, path2);
        canvas.clipPath(path2);
    }

    @Override
    public final Object getContent() {
        // Copies the layer through its own JSON form.
        return fromJson2(super.toSpecificJson());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable error) throws E {
        throw (E) error;
    }
}
