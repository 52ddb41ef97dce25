package app;

import app.cloud.CategorySource;

import java.util.HashMap;

/**
 * The collections the feed has shown, by document id and by slug, so a randomized collection can
 * feature an item of its parent collection.
 */
public final class AppServices {
    public static final AppServices instance = new AppServices();

    private final HashMap<String, CategorySource> categories = new HashMap<>();

    public synchronized void addCategory(CategorySource source) {
        categories.put(source.name, source);
        if (source.slug != null) {
            categories.put(source.slug, source);
        }
    }

    public synchronized CategorySource findCategory(String key) {
        return categories.get(key);
    }
}
