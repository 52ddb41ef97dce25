/*
 * Display data for a card: title, font name, subtitle, image URL, size and alignment are fixed at
 * construction, while text, selection, style and the remove action can change.
 */
package app.cloud;

import java.util.UUID;

import app.listeners.RunnableDispatcher;

public final class DraftItem extends CloudItem {

    public boolean selected = false;
    public RunnableDispatcher style;
    public String text;
    public final String title;
    public final String fontName;
    public final String subtitle;
    public final String imageUrl;
    public final int size;
    public final int color;
    public final int alignment;
    public Runnable onRemove = null;

    /** The card's dismiss action (the help card's negative button); null does nothing. */
    public Runnable getAction() {
        return style;
    }

    public DraftItem(final String title, final String fontName, final String subtitle, final int size, final String imageUrl, final int alignment) {
        this.title = title;
        this.fontName = fontName;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.size = size;
        // Always opaque black, -16777216 being the ARGB value of Android's Color.BLACK.
        this.color = -16777216;
        this.alignment = alignment;
        // A random UUID gives each card a distinct name even when its contents match another card.
        this.name = UUID.randomUUID().toString();
    }
}
