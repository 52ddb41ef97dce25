package app.shape;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.json.JSONException;
import org.json.JSONObject;

import app.forecast.TypefaceListener;
import font.loader.Palette;
import json.JsonUtils;

/**
 * Text settings of a text or icon layer: the text, its font, size, wrapping, alignment and the
 * arc used by curved text. Sizes are in document units. dirty asks the layer to lay the text out
 * again.
 */
public final class FontStyle extends JsonConvertible {

    /** Ordinals are shown by the editors: Paragraph, Fit to bounds, Fit max bounded, Curved. */
    public enum WrapMode { PARAGRAPH, FIT, FIT_MAX_BOUNDED, ROUNDED }

    public enum WordMode { CHARACTERS, WORDS }

    public enum HAlign {
        LEFT, CENTER, RIGHT;

        public Paint.Align toPaintAlign() {
            return this == LEFT ? Paint.Align.LEFT : this == RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER;
        }
    }

    public enum VAlign { TOP, MIDDLE, BOTTOM }

    public String text = "Text";
    /** The text holds tags whose values change while the face runs. */
    public boolean dynamicText = false;
    public Palette font;
    public float textSize = 20f;
    public float maxTextSize = 40f;
    public float lineSpacing = 1f;
    public WrapMode wrapMode = WrapMode.FIT;
    public WordMode wordMode = WordMode.CHARACTERS;
    public HAlign horizontalAlign = HAlign.CENTER;
    public VAlign verticalAlign = VAlign.MIDDLE;
    public boolean multiline = false;
    public boolean uppercase = false;
    public boolean reversed = false;
    public boolean monospace = false;
    public boolean monospaceDigits = false;
    public float arcStartAngle = 0f;
    public float arcScale = 1f;
    public boolean active = true;
    public boolean dirty = true;

    /** Whether the text is shown; the same flag as {@link #active}. */
    public boolean getEnabled() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        active = enabled;
    }

    public void setText(String text) {
        this.text = text;
        dynamicText = text != null && text.contains("[");
        dirty = true;
    }

    public void setHorizontalAlign(HAlign align) {
        horizontalAlign = align;
        dirty = true;
    }

    public void loadFont(Palette font) {
        this.font = font;
        dirty = true;
    }

    /** Takes a font as its JSON spec; text that is no font spec leaves the font unchanged. */
    public void setFontName(String fontJson) {
        Palette parsed = Palette.tryFromJson(fontJson);
        if (parsed != null)
            loadFont(parsed);
    }

    /** The font's typeface, Typeface.DEFAULT while there is none or it is still loading. */
    public Typeface loadTypeface(Context context, TypefaceListener listener) {
        if (font == null)
            return Typeface.DEFAULT;
        return font.loadTypeface(context, listener, false);
    }

    /** Only the values that change how glyphs look: the font, case and digit spacing. */
    public JSONObject toFontJson(boolean withText) throws JSONException {
        JSONObject json = new JSONObject();
        if (font != null)
            json.put("Font", font.toJson());
        json.put("Uppercase", uppercase);
        json.put("Monospace", monospace);
        json.put("MonospaceDigits", monospaceDigits);
        if (withText)
            json.put("Text", text);
        return json;
    }

    @Override
    public JSONObject toJson() {
        try {
            return toJson(true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject toJson(boolean withText) throws JSONException {
        JSONObject json = toFontJson(withText);
        json.put("DynamicText", dynamicText);
        json.put("TextSize", (double) textSize);
        json.put("MaxTextSize", (double) maxTextSize);
        json.put("LineSpacing", (double) lineSpacing);
        json.put("WrapMode", wrapMode.name());
        json.put("WordMode", wordMode.name());
        json.put("HorizontalAlign", horizontalAlign.name());
        json.put("VerticalAlign", verticalAlign.name());
        json.put("Multiline", multiline);
        json.put("Reversed", reversed);
        json.put("ArcStartAngle", (double) arcStartAngle);
        json.put("ArcScale", (double) arcScale);
        json.put("Active", active);
        return json;
    }

    public static FontStyle fromJson(JSONObject json) throws JSONException {
        FontStyle style = new FontStyle();
        JSONObject font = JsonUtils.optJsonObject(json, "Font", null);
        style.font = font != null ? Palette.fromJsonObject(font) : null;
        style.text = JsonUtils.optString(json, "Text", "");
        style.dynamicText = JsonUtils.optBoolean(json, "DynamicText", style.text.contains("["));
        style.uppercase = JsonUtils.optBoolean(json, "Uppercase", false);
        style.monospace = JsonUtils.optBoolean(json, "Monospace", false);
        style.monospaceDigits = JsonUtils.optBoolean(json, "MonospaceDigits", false);
        style.textSize = JsonUtils.optFloat(json, "TextSize", 20f);
        style.maxTextSize = JsonUtils.optFloat(json, "MaxTextSize", 40f);
        style.lineSpacing = JsonUtils.optFloat(json, "LineSpacing", 1f);
        style.wrapMode = WrapMode.valueOf(JsonUtils.optString(json, "WrapMode", WrapMode.FIT.name()));
        style.wordMode = WordMode.valueOf(JsonUtils.optString(json, "WordMode", WordMode.CHARACTERS.name()));
        style.horizontalAlign = HAlign.valueOf(JsonUtils.optString(json, "HorizontalAlign", HAlign.CENTER.name()));
        style.verticalAlign = VAlign.valueOf(JsonUtils.optString(json, "VerticalAlign", VAlign.MIDDLE.name()));
        style.multiline = JsonUtils.optBoolean(json, "Multiline", false);
        style.reversed = JsonUtils.optBoolean(json, "Reversed", false);
        style.arcStartAngle = JsonUtils.optFloat(json, "ArcStartAngle", 0f);
        style.arcScale = JsonUtils.optFloat(json, "ArcScale", 1f);
        style.active = JsonUtils.optBoolean(json, "Active", true);
        return style;
    }
}
