package app.render;

import app.async.Screen;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

/**
 * Immutable pairing of a device element with a Screen; both fields are stored as given, and null
 * is not rejected.
 */
public final class ElementPair {
    public final DeviceUtil.Element element;
    public final Screen style;

    public ElementPair(DeviceUtil.Element element, Screen style) {
        this.element = element;
        this.style = style;
    }
}
