package app.shape;

/** Stored as "LayerType" in part files; the layer list switches on the ordinals. */
public enum LayerType {
    ShapeLayer, TextLayer, LayerGroup, ArcLayer, ImageLayer, FontIconLayer
}
