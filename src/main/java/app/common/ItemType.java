package app.common;

import app.shape.ElementType2;

/**
 * The kinds of item the cloud library stores. The order is fixed: callers switch on the ordinal
 * (0 preset, 1 to 4 and 8 watch parts, 5 users, 7 collections), and the first six kinds each have a
 * sync table.
 */
public enum ItemType {
    Preset("presets", "Preset"),
    WatchHand("watch-hands", "Watch hand"),
    Graphic("graphics", "Graphic"),
    LiveText("live-texts", "Live text"),
    Complication("complications", "Complication"),
    User("users", "User"),
    Comment("comments", "Comment"),
    Collection("collections", "Collection"),
    TickMark("tickmarks", "Tick mark");

    private final String collectionName;
    private final String displayName;

    ItemType(String collectionName, String displayName) {
        this.collectionName = collectionName;
        this.displayName = displayName;
    }

    /** The Firestore collection that holds items of this kind, e.g. "watch-hands". */
    public String getCollectionName() {
        return collectionName;
    }

    public String displayName() {
        return displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The collection name, which also names the item's Storage folder. */
    public String getId() {
        return collectionName;
    }

    /**
     * The key of the user's lists of this kind (users/{id}/{key}, the profile's kept lists), the
     * cloud cache and item lookups: the collection name, as the callers read them under both
     * names (the like button getCollectionName, the follow and saved checks getKey).
     */
    public String getKey() {
        return collectionName;
    }

    /** The path segment of a shared link, e.g. /item/watch-hands/&lt;id&gt;. */
    public String getUrlSegment() {
        return collectionName;
    }

    /**
     * The enum (implementing ValueProvider) of the tags items of this kind carry, or null: no
     * kind of this program has such an enum, so the filter sheet shows no tag chips.
     */
    public Class<?> getTagType() {
        return null;
    }

    /** The search index that holds items of this kind. */
    public String indexName() {
        return collectionName;
    }

    /** Presets and watch parts also live in a local library on the device. */
    public boolean isLocal() {
        return this != User && this != Comment && this != Collection;
    }

    /** The part type whose local library holds items of this kind, or null (presets, users...). */
    public ElementType2 getLibraryKey() {
        // Graphics are the Background part type's items (shown as "Graphic" in the designer).
        if (this == Graphic) {
            return ElementType2.Background;
        }
        for (ElementType2 type : ElementType2.values()) {
            if (type.name().equals(name())) {
                return type;
            }
        }
        return null;
    }

    public static ItemType[] all() {
        return values();
    }

    /** The item kind of a watch part type (or any enum named like a kind), or null. */
    public static ItemType from(Enum<?> partType) {
        if (partType == null) {
            return null;
        }
        for (ItemType type : values()) {
            if (type.name().equals(partType.name()) || type.getLibraryKey() == partType) {
                return type;
            }
        }
        return null;
    }
}
