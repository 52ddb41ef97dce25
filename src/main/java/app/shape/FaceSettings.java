package app.shape;

import java.util.ArrayList;

/**
 * Layout options of a face part: item lists on each side, orientation, alignment, styles and the
 * grid, tick, label and snap switches; read and written by the SettingsAccessor bindings.
 */
public final class FaceSettings {

    public enum Orientation { }

    public enum Alignment { }

    public enum Style { }

    public ArrayList leftItems = new ArrayList();
    public ArrayList rightItems = new ArrayList();
    public Orientation orientation;
    public Alignment alignment;
    public Style style;
    public Style accentStyle;
    public Boolean gridEnabled = false;
    public Boolean labelsEnabled = false;
    public Boolean ticksEnabled = false;
    public Boolean snapEnabled = false;
}
