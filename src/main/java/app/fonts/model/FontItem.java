package app.fonts.model;

import font.loader.FontEntry;

import java.util.HashMap;

/** One icon font of the icon-font list: its name, its glyphs by key and the font file's entry. */
public class FontItem {

    /**
     * Icon key to value, copied from the entry's "icons" object.
     */
    public final HashMap<String, String> icons = new HashMap<String, String>();
    public String name;
    public FontEntry font;

}
