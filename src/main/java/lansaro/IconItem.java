package lansaro;

import font.loader.FontEntry;

import java.util.HashMap;

public final class IconItem {

    /**
     * Icon key to value, copied from the entry's "icons" object.
     */
    public final HashMap<String, String> icons = new HashMap<String, String>();
    public String name;
    public FontEntry font;

}
