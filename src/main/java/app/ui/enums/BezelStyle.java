package app.ui.enums;

/**
 * Font families of widget texts, chosen by 1-based index (see BezelSlots); the weight comes from
 * CrownStyle and a stored font package overrides both.
 */
public enum BezelStyle {
    SansSerif("sans-serif"),
    SansSerifCondensed("sans-serif-condensed"),
    Serif("serif"),
    Monospace("monospace");

    /** The system family name for Typeface.create. */
    public final String family;

    BezelStyle(String family) {
        this.family = family;
    }
}
