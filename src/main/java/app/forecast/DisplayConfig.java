/*
 * Describes one target watch display (its shape, its pixel width and height and a display name),
 * built with round 512×512 defaults or read from JSON. Width and height feed the aspect ratio and
 * the thumbnail size. For shape ordinal 2 they are also built into the resource and cache keys as
 * truncated pixel sizes. The shape's ordinal picks which key text is produced, and
 * getResourceSuffix and getShapeKey share that mapping.
 */
package app.forecast;

import app.ui.enums.ShapeStyles;
import app.ui.enums.WatchSize;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;
import app.text.TextUtils2;

public final class DisplayConfig
{
    public float width;
    public float height;
    public WatchSize shape;
    public String displayName;
    
    /**
     * These defaults stay in place whenever fromJson fails before overwriting them, so a broken
     * entry still reads as a 512×512 round display.
     */
    public DisplayConfig() {
        this.shape = WatchSize.Round;
        this.displayName = "round";
        this.width = 512.0f;
        this.height = 512.0f;
    }
    
    /**
     * "name" is read first and is required: if it is absent, getString throws and the catch
     * returns an object holding only the constructor defaults. "type" is a 1-based index into
     * shapeValues with a default of 1, so type 3 selects shapeValues[2]. A type outside 1..length
     * throws ArrayIndexOutOfBoundsException, which this catch does not take. A missing width or
     * height becomes 100, not the constructor's 512.
     */
    public static DisplayConfig fromJson(final JSONObject jsonObject) {
        final DisplayConfig displayConfig = new DisplayConfig();
        try {
            displayConfig.displayName = jsonObject.getString("name");
            final WatchSize[] shapeValues = ShapeStyles.shapeValues;
            displayConfig.shape = ShapeStyles.shapeValues[JsonUtils.optInt(jsonObject, "type", 1) - 1];
            displayConfig.width = JsonUtils.optFloat(jsonObject, "width", 100.0f);
            displayConfig.height = JsonUtils.optFloat(jsonObject, "height", 100.0f);
            return displayConfig;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return displayConfig;
        }
    }
    
    public final float getAspectRatio() {
        // Height over width: 300 high and 400 wide gives 0.75. A zero width gives float infinity
        // or NaN rather than an exception.
        return this.height / this.width;
    }
    
    public final String getDescription() {
        final String string = this.shape.toString();
        // The comparison is case-sensitive. The shape text is returned alone only on an exact
        // match; otherwise the shape text and the name are joined by " - ".
        if (this.displayName.equals(string)) {
            return string;
        }
        return TextUtils2.builderOf(string, " - ").append(this.displayName).toString();
    }
    
    /** The height to width ratio a preview of this display is laid out with. */
    public final float getScale() {
        return getAspectRatio();
    }

    public final String getName() {
        return this.displayName;
    }

    /** The longer side in pixels, the size a thumbnail of this display is drawn at. */
    public final int getSize() {
        // Example: 360 wide by 330 high gives 360, and the cast truncates any fraction.
        return (int) Math.max(this.width, this.height);
    }

    public final boolean isRound() {
        return this.shape == WatchSize.Round;
    }
    
    public final String getResourceSuffix() {
        String str = null;
        // Example: ordinal 2 with width 320.9 and height 290 gives "display_rectangular_320x290".
        // Any ordinal beyond 2 gives "display_none".
        switch (this.shape.ordinal()) {
            default: {
                str = "none";
                break;
            }
            case 2: {
                final StringBuilder sb = new StringBuilder("rectangular_");
                sb.append((int)this.width);
                sb.append("x");
                sb.append((int)this.height);
                str = sb.toString();
                break;
            }
            case 1: {
                str = "square_interactive";
                break;
            }
            case 0: {
                str = "round_interactive";
                break;
            }
        }
        return "display_".concat(str);
    }
    
    public final String getShapeKey() {
        String str = null;
        // This is the same mapping as getResourceSuffix without the "display_" prefix, so the two
        // switches must change together.
        switch (this.shape.ordinal()) {
            default: {
                str = "none";
                break;
            }
            case 2: {
                final StringBuilder sb = new StringBuilder("rectangular_");
                sb.append((int)this.width);
                sb.append("x");
                sb.append((int)this.height);
                str = sb.toString();
                break;
            }
            case 1: {
                str = "square_interactive";
                break;
            }
            case 0: {
                str = "round_interactive";
                break;
            }
        }
        return str;
    }

    /** getShapeKey under the name the save dialog reads its cached preview by. */
    public final String toText() {
        return getShapeKey();
    }
}
