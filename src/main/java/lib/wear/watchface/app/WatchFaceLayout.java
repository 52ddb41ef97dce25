package lib.wear.watchface.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of one live-text layout of the face, in drawing order.
 */
public final class WatchFaceLayout {
    public final List<LayoutElement> elements = new ArrayList<>();
}
