package app.wear.face.render.state;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Latest indicator values (counts, battery, steps) by key, read by the renderer.
 */
public final class ValueCache {
    public static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
}
