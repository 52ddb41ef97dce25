package com.mitazo.wristwear.pujieblack.ui.main;

import app.shape.WatchFaceDocument;
import font.loader.Palette;

/**
 * The customizer's in-memory copy of the style values the settings rows pick for the face being
 * edited (the rows write the prefs themselves; their listeners keep this copy in step and redraw).
 */
public final class FaceModel {

    public static final class IntValue {
        public int value;
    }

    public static final class TextStyle {
        public Palette font;
        public float opacity = 1.0f;
        public float scale = 1.0f;
        public WatchFaceDocument shadowColor;
        public boolean shadow;
        public boolean glow;
    }

    public static final class PartStyle {
        public Palette style;
        public WatchFaceDocument color;
        public final IntValue alpha = new IntValue();
        public final IntValue offset = new IntValue();
        public final IntValue rotation = new IntValue();
        public final IntValue scale = new IntValue();
        public final IntValue shadow = new IntValue();
        public final IntValue size = new IntValue();
        public final IntValue stroke = new IntValue();
    }

    public static final class ExtraStyle {
        public final IntValue primary = new IntValue();
        public final IntValue secondary = new IntValue();
    }

    public static final class Style {
        public final TextStyle textStyle = new TextStyle();
        public final PartStyle partStyle = new PartStyle();
        public final ExtraStyle extraStyle = new ExtraStyle();
    }

    public static final class Border {
        public boolean enabled;
    }

    public static final class AppearanceStyle {
        public boolean booleanSetting;
        public boolean watchFaceFlag;
        public final IntValue backgroundColor = new IntValue();
        public final IntValue accentColor = new IntValue();
        public final IntValue fontColor = new IntValue();
        public final IntValue shapeColor = new IntValue();
        public final IntValue styleColor = new IntValue();
    }

    public static final class Theme {
        public WatchFaceDocument document;
        public Palette palette;
    }

    public static final class Appearance {
        public final AppearanceStyle style = new AppearanceStyle();
        public final Theme theme = new Theme();
    }

    public static final class Config {
        public final Style style = new Style();
        public final Border border = new Border();
        public final Appearance appearance = new Appearance();
    }

    public static final class Face {
        public final Config config = new Config();
    }

    public final Face face = new Face();
    /** The same face, under the name the editor session uses. */
    public final Face watchFace = face;
}
