/*
 * Exposes one complication's current data to watch-face scripts and renderers. The
 * ComplicationBuilder in data supplies the texts, the numeric range and the image resource ids.
 * getText, getFloatValue and getDrawable read these by ComplicationField ordinal, and drawables
 * are loaded on first request into the builder's DrawableCache and reused after that. getValue
 * turns every field, including a derived progress and the presence flags, into a String, Float or
 * Boolean. refreshValues writes the value of each DataItem in FIELDS into a per-complication Rhino
 * scope, which getScope builds once on top of the ScriptExecutor shared scope.
 */
package app.forecast;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor;

import java.util.ArrayList;
import java.util.Iterator;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import app.automation.AutomationValue;
import app.common.DispatchLambda;
import app.scripting.ComplicationFields;
import app.scripting.DataItem;
import app.ui4.ComplicationBuilder;
import app.ui4.ComplicationField;
import app.complications.ComplicationType;

public final class ComplicationData {

    /**
     * Holds drawables loaded on demand so each resource is decoded once; getDrawable fills the one
     * owned by the builder (data.drawableCache) the first time each field is asked for.
     */
    public static final class DrawableCache {
        public Drawable boldDrawable;
        public Drawable largeDrawable;
        public Drawable regularDrawable;
        public Drawable smallDrawable;
    }
    /**
     * Script-visible data items that refreshValues walks; an item whose field is null is skipped
     * there.
     */
    public static final ArrayList FIELDS = ComplicationFields.fields;
    public static final AutomationValue.Slot[] SLOTS = {new DispatchLambda(16)};
    public final DrawableCache cache;
    public final ComplicationBuilder data;
    public boolean loaded;
    /** Whether the values are drawn for the ambient screen (the renderer sets it each frame). */
    public boolean ambient;
    /**
     * Null until the first getScope call, which creates the scope and keeps it for the life of
     * this object.
     */
    public ScriptableObject scope;
    public final ComplicationType settings;

    /**
     * Stores the builder and type as given; the local drawable cache starts empty and loaded
     * starts false.
     */
    public ComplicationData(ComplicationBuilder mEditComplication, ComplicationType mEditWatchFace) {
        this.loaded = false;
        this.cache = new DrawableCache();
        this.data = mEditComplication;
        this.settings = mEditWatchFace;
    }

    /** The drawable of a field; without a field, the complication's icon (the tap view shows it). */
    public final Drawable resolveDrawable(Context context, ComplicationField complicationField, boolean z) {
        // With z true the burn-protect variant is returned instead of the regular icon when the
        // builder has one.
        return getDrawable(context, complicationField != null ? complicationField : ComplicationField.Icon, z);
    }

    // Cases are ComplicationField ordinals: 8 = Icon, 9/10 = small image styles, 11 = LargeImage.
    public final Drawable getDrawable(Context context, ComplicationField complicationField, boolean z) {
        if (complicationField != null) {
            if (this.data != null) {
                DrawableCache drawableCache = this.data.drawableCache;
                switch (complicationField.ordinal()) {
                    case 8:
                        // The first Icon request loads both icon variants, each only if its
                        // resource id is not -1; a -1 id leaves that slot null, and a slot that is
                        // still null is tried again on the next call.
                        if (this.data.iconId != -1 && drawableCache.regularDrawable == null) {
                            drawableCache.regularDrawable = ComplicationBuilder.loadDrawable(context, this.data.iconId, 320);
                        }
                        if (this.data.burnProtectIcon != -1 && drawableCache.boldDrawable == null) {
                            drawableCache.boldDrawable = ComplicationBuilder.loadDrawable(context, this.data.burnProtectIcon, 320);
                        }
                        // z picks the burn-protect drawable, but when that one is absent the
                        // regular icon is returned instead.
                        if (z && drawableCache.boldDrawable != null) {
                            return drawableCache.boldDrawable;
                        }
                        return drawableCache.regularDrawable;
                    case 9:
                    case 10:
                        // Both small-image fields share smallDrawable, and imageStyle decides
                        // which of the two fields receives it.
                        if (this.data.imageTintResId != -1 && drawableCache.smallDrawable == null) {
                            drawableCache.smallDrawable = ComplicationBuilder.loadDrawable(context, this.data.imageTintResId, 320);
                        }
                        // Example: imageStyle 1 returns the drawable for ordinal 9 and null for
                        // 10, imageStyle 2 does the reverse, and any other style gives null for
                        // both through the break.
                        if (complicationField.ordinal() == 9 && this.data.imageStyle == 1) {
                            return drawableCache.smallDrawable;
                        }
                        if (complicationField.ordinal() == 10 && this.data.imageStyle == 2) {
                            return drawableCache.smallDrawable;
                        }
                        break;
                    case 11:
                        if (this.data.largeImageId != -1 && drawableCache.largeDrawable == null) {
                            // The large image has its own slot, so loading it never replaces the
                            // icon or small-image drawables.
                            drawableCache.largeDrawable = ComplicationBuilder.loadDrawable(context, this.data.largeImageId, 640);
                        }
                        return drawableCache.largeDrawable;
                    default:
                        break;
                }
            } else {
                switch (complicationField.ordinal()) {
                    case 8:
                        throw null;
                    case 9:
                    case 10:
                        throw null;
                    case 11:
                        throw null;
                    default:
                        switch (complicationField.ordinal()) {
                            case 8:
                                if (z && this.cache.boldDrawable != null) {
                                    return this.cache.boldDrawable;
                                }
                                return this.cache.regularDrawable;
                            case 9:
                            case 10:
                                if (complicationField.ordinal() == 9) {
                                    throw null;
                                }
                                if (complicationField.ordinal() == 10) {
                                    throw null;
                                }
                                break;
                            case 11:
                                return this.cache.largeDrawable;
                            default:
                                break;
                        }
                        break;
                }
            }
        }
        // A null field, an unknown ordinal or a small-image style that does not match all end here
        // with null.
        return null;
    }

    // Cases are ComplicationField ordinals of the value fields.
    public final float getFloatValue(ComplicationField complicationField) {
        if (this.data != null) {
            switch (complicationField.ordinal()) {
                case 5:
                    // Value is clamped into [min, max]: with min 0 and max 100, a value of 120
                    // gives 100 and a value of -5 gives 0.
                    return Math.min(this.data.max, Math.max(this.data.min, this.data.value));
                case 6:
                    return this.data.min;
                case 7:
                    return this.data.max;
            }
        } else {
            switch (complicationField.ordinal()) {
                case 5:
                    throw null;
                case 6:
                    throw null;
                case 7:
                    throw null;
            }
        }
        // Ordinals other than 5 to 7 carry no number and read as 0.
        return 0.0f;
    }

    public final Scriptable getScope() {
        // The scope is built only once; every later call returns the cached one.
        if (this.scope == null) {
            ScriptExecutor scriptExecutor = ScriptExecutor.INSTANCE;
            scriptExecutor.getSharedScope();
            // Context.enter must be paired with exit on the same thread, hence the finally block,
            // which also runs when the init script fails.
            org.mozilla.javascript.Context jsContext = org.mozilla.javascript.Context.enter();
            Scriptable scriptable;
            try {
                // The new object inherits the shared-scope globals through its prototype, and with
                // no parent scope it is its own top-level scope, so what the init script assigns
                // is stored on it rather than in the shared scope.
                scriptable = jsContext.newObject(scriptExecutor.getSharedScope());
                scriptable.setPrototype(scriptExecutor.getSharedScope());
                scriptable.setParentScope(null);
                // Creates the empty root object under DataItem.ROOT_NAME; the seal right after
                // means no top-level property can be added or removed from then on, while values
                // of existing ones can still change.
                jsContext.evaluateString(scriptable, DataItem.ROOT_NAME + " = {};", "complicationInit", 0, null);
                ((ScriptableObject) scriptable).sealObject();
            } finally {
                org.mozilla.javascript.Context.exit();
            }
            this.scope = (ScriptableObject) scriptable;
        }
        return this.scope;
    }

    // Cases are ComplicationField ordinals: 1 = ShortTitle, 2 = LongTitle, 3 = ShortText, 4 = LongText.
    public final String getText(ComplicationField complicationField) {
        if (this.data != null) {
            switch (complicationField.ordinal()) {
                case 1:
                    return this.data.title;
                case 2:
                    return this.data.subtitle;
                case 3:
                    return this.data.text;
                case 4:
                    return this.data.hint;
            }
        } else {
            switch (complicationField.ordinal()) {
                case 1:
                    throw null;
                case 2:
                    throw null;
                case 3:
                    throw null;
                case 4:
                    throw null;
            }
        }
        // Ordinals without a text give an empty string rather than null.
        return "";
    }

    public final Object getValue(Context context, ComplicationField complicationField) {
        // The result is boxed: a String for the four text fields, a Float for progress and the
        // numeric fields, and a Boolean for the presence flags.
        int ordinal = complicationField.ordinal();
        if (ordinal == 1) {
            return getText(ComplicationField.ShortTitle);
        }
        if (ordinal == 2) {
            return getText(ComplicationField.LongTitle);
        }
        if (ordinal == 3) {
            return getText(ComplicationField.ShortText);
        }
        if (ordinal == 4) {
            return getText(ComplicationField.LongText);
        }
        switch (ordinal) {
            case 12: {
                // Progress of the value between min and max
                float min = getFloatValue(ComplicationField.MinValue);
                float max = getFloatValue(ComplicationField.MaxValue);
                // Clamping here keeps progress between 0 and 1; example: min 10, max 30 and value
                // 20 give (20 - 10) / 20 = 0.5.
                float value = Math.max(min, Math.min(max, getFloatValue(ComplicationField.Value)));
                float range = max - min;
                if (range != 0.0f) {
                    return (value - min) / range;
                }
                // When min equals max the clamped value equals min, so this fallback returns 0
                // instead of dividing by zero.
                return Math.max(0.0f, Math.min(1.0f, value - min));
            }
            // The text flags are true whenever the text is non-null, even if it is empty.
            case 13:
                return getText(ComplicationField.ShortTitle) != null;
            case 14:
                return getText(ComplicationField.LongTitle) != null;
            case 15:
                return getText(ComplicationField.ShortText) != null;
            case 16:
                return getText(ComplicationField.LongText) != null;
            case 17:
                // The call passes z as true, so the flag is also true when only the burn-protect
                // icon exists.
                return getDrawable(context, ComplicationField.Icon, true) != null;
            case 18:
                // True when either small-image style resolves; both share one drawable and depend
                // on imageStyle, so at most one of them can resolve.
                return (getDrawable(context, ComplicationField.SmallImageIconStyle, false) == null && getDrawable(context, ComplicationField.SmallImageImageStyle, false) == null) ? false : true;
            case 19:
                return getDrawable(context, ComplicationField.SmallImageIconStyle, true) != null;
            case 20:
                return getDrawable(context, ComplicationField.SmallImageImageStyle, false) != null;
            case 21:
                return getDrawable(context, ComplicationField.LargeImage, false) != null;
            // Every other ordinal goes to getFloatValue, so Value, MinValue and MaxValue give
            // numbers and the image fields read as 0.
            default:
                return getFloatValue(complicationField);
        }
    }

    /** refreshValues under the name the part document calls. */
    public final void refresh(Context context) {
        refreshValues(context);
    }

    public final void refreshValues(Context context) {
        // On the first pass getScope creates the scope, so the first refresh also initialises it.
        Iterator it = FIELDS.iterator();
        while (it.hasNext()) {
            DataItem dataItem = (DataItem) it.next();
            ComplicationField field = dataItem.field;
            if (field != null) {
                // A presence flag may load drawables the first time it is asked for, which is why
                // a real Context is passed through.
                Object value = getValue(context, field);
                ScriptExecutor scriptExecutor = ScriptExecutor.INSTANCE;
                ScriptExecutor.setValue(getScope(), dataItem, value);
            }
        }
    }
}
