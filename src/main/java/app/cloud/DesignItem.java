package app.cloud;

/** The moderation switches of an item being saved: published (approved) and featured. */
public final class DesignItem {
    public boolean published;
    public boolean featured;
}
