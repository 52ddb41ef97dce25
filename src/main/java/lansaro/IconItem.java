package lansaro;

import app.fonts.model.FontItem;

/** An icon font as IconFontLoader reads it from the icon-font list (fields in FontItem). */
public final class IconItem extends FontItem {

}
