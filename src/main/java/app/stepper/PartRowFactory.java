/*
 * Builds settings rows (colour, font, part, toggle and slider) through the shared
 * ChipSelectorBuilder host, reading each row's current value from the shared SharedPreferences.
 * Each row gets a click or change handler that stores the new value and calls the caller's
 * listener. Both host and prefs must be set before any create method runs; fontSource is handed
 * only to the colour row's click listener. Part rows build a WatchFaceDocument from a pair of
 * colour settings and a stored index, and applyPart then stores it, redraws the row and notifies.
 * The remaining public methods forward to these builders under other names.
 */
package app.stepper;

import app.ui.enums.BezelSlots;
import app.ui.enums.BezelStyle;
import app.ui.enums.ComplicationSlot;
import app.ui.enums.CrownSlots;
import app.ui.enums.CrownStyle;
import app.ui.enums.FillStyle;
import widget.settings.BackgroundLoader;
import app.ui.enums.GradientNames;
import app.ui.enums.TapDrawerNames;

import app.cloud.actions.CallbackAdapter;
import app.forecast.FontSet;
import app.forecast.PrefsUtil;
import app.graphics.AnimationHost;
import app.handlers.FontPickerAction;
import app.util.DateUtils;
import app.listeners.MultiTaskCallback;
import app.onboarding.ResultCallback;
import font.loader.Palette;
import app.rows.RowClickAction;
import app.shape.WatchFaceDocument;
import watchface.settings.WatchSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public final class PartRowFactory {
    public interface ColorListener {
        void onColorChosen(int value);
    }

    public interface FloatListener {
        void onValueChanged(float value);
    }

    public interface BooleanListener {
        void onToggled(boolean value);
    }

    public interface FontListener {
        void onFontChosen(Palette font);
    }

    /**
     * Creates every row and supplies the Context and the fragment whose inflater the slider and
     * getInflater use; it must be set before any create call.
     */
    public ChipSelector.ChipSelectorBuilder host;
    /**
     * Source and target of every stored value; the anonymous font source and applyPart write back
     * through this field.
     */
    public SharedPreferences prefs;
    public AnimationHost fontSource;

    public interface PartListener {
        void onPartChosen(WatchFaceDocument part);
    }

    // ============ Public Create Methods ============

    public final ChipSelector createColorRow(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting key, ColorListener listener) {
        // The key's resolved default is used when nothing is stored under its string form.
        int color;
        String settingKey = key.toString();
        Context context = host.getContext();
        SharedPreferences prefs = this.prefs;
        color = prefs.getInt(settingKey, PrefsUtil.resolveDefault(context, key, prefs, null));
        // The stored values 1 and 2 stand for fixed dark colours.
        color = (color == 1) ? Color.parseColor("#1e1e1e") : (color == 2) ? -16777216 : color;
        // The adapter carries this factory, the key and the caller's listener, and the chip's
        // click listener reaches it once a colour is picked.
        CallbackAdapter callback = new CallbackAdapter(this, key, listener, 8);
        ChipSelector.ChipSelectorBuilder host = this.host;
        ChipSelector row = host.create(options);
        // The chip item holds the shown colour and its click handler, so both must be set before
        // refresh pushes the item into the row.
        ChipSelector.ChipItem state = new ChipSelector.ChipItem();
        state.setColor(color);
        state.clickListener = new ColorClickListener(host, state, fontSource, row, callback);
        row.refresh(state);
        return row;
    }

    public final ChipSelector createFontRow(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions settings, WatchSetting key, FontListener listener) {
        SharedPreferences prefs = this.prefs;
        ChipSelector.ChipSelectorBuilder host = this.host;
        // The caller's options object is changed in place: any icon or title it held is replaced
        // with the font icon and title.
        settings.iconRes = R.drawable.format_font;
        settings.titleRes = R.string.keywords_font;
        try {
            // The family is read as an int index from the key's family setting and mapped to a
            // BezelStyle; a failure anywhere here reaches the outer catch.
            BezelStyle style = BezelSlots.fromIndex(
                PrefsUtil.getInt(host.getContext(), prefs, DateUtils.getFamilyKey(key)));
            // A key with no weight setting gets CrownStyle.Thin, which leaves the fallback summary
            // depending only on the family.
            CrownStyle weight = DateUtils.getWeightKey(key) != null
                    ? CrownSlots.fromIndex(PrefsUtil.getInt(host.getContext(), prefs, DateUtils.getWeightKey(key)))
                    : CrownStyle.Thin;
            Palette currentFont = Palette.tryFromJson(PrefsUtil.getString(prefs, key));
            // Display name: stored palette label, else the font of the chosen family and weight
            String summary;
            if (currentFont != null) {
                summary = currentFont.getLabel();
            } else {
                FontSet fontSet = AnimationHost.fontSetFor(style);
                // Weight ordinals 0 to 3 pick the matching slot of the family's font set, so
                // ordinal 2 shows thirdWeight's family name; any other ordinal leaves the summary
                // empty.
                switch (weight.ordinal()) {
                    case 0:
                        summary = fontSet.firstWeight.getFamily();
                        break;
                    case 1:
                        summary = fontSet.secondWeight.getFamily();
                        break;
                    case 2:
                        summary = fontSet.thirdWeight.getFamily();
                        break;
                    case 3:
                        summary = fontSet.fourthWeight.getFamily();
                        break;
                    default:
                        summary = "";
                        break;
                }
            }
            settings.summary = summary;
            // Current selection: stored palette name, else the family's first font.
            String currentValue = (currentFont != null)
                    ? currentFont.name
                    : AnimationHost.fontSetFor(style).firstWeight.name;
            String settingName = key.name();
            // On a new palette, its JSON is stored under the key before the listener is told; if
            // toJson throws, nothing is stored and the listener is not called.
            ChipSelector.ChipSelectorBuilder.PaletteSource source = new ChipSelector.ChipSelectorBuilder.PaletteSource() {
                @Override
                public String getDefaultValue() { return null; }

                @Override
                public void onPaletteChanged(Palette font) {
                    try {
                        PrefsUtil.putString(PartRowFactory.this.prefs, key, font.toJson().toString());
                        listener.onFontChosen(font);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // A mutable holder seeded with the current font name, shared with the picker action
            // rather than passed as a fixed string.
            AtomicReference<String> selection = new AtomicReference<>(currentValue);
            FontPickerAction pickerAction = new FontPickerAction(host, settingName, source, selection, 3);
            ChipSelector row = host.create(settings);
            // Clicking the row runs the font picker through RowClickAction.
            row.setActionListener(new RowClickAction(8, pickerAction, row));
            return row;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final ChipSelector createPartRow(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting setting, MitazoWatchPartDesigner.PreviewView previewView, boolean confirmRequired, PartListener listener) {
        SharedPreferences prefs = this.prefs;
        ChipSelector.ChipSelectorBuilder host = this.host;
        try {
            // Top colour setting that belongs to this part
            WatchSetting topSetting;
            // Maps the part setting's ordinal to its top colour setting; this switch and the
            // bottom one below must list the same ordinals, or a part gets one colour and then
            // fails.
            switch (setting.ordinal()) {
                case 235:
                    topSetting = WatchSetting.AnalogSecondsColor;
                    break;
                case 236:
                    topSetting = WatchSetting.AnalogMinutesColor;
                    break;
                case 237:
                    topSetting = WatchSetting.AnalogHoursColor;
                    break;
                case 238:
                    topSetting = WatchSetting.AnalogMinutesColorDimmed;
                    break;
                case 239:
                    topSetting = WatchSetting.AnalogHoursColorDimmed;
                    break;
                // These four ordinals share the back face colour pair, and 246 takes the dimmed
                // pair.
                case 245:
                case 247:
                case 248:
                case 249:
                    topSetting = WatchSetting.BackFaceTopColor;
                    break;
                case 246:
                    topSetting = WatchSetting.BackFaceTopColorDimmed;
                    break;
                case 250:
                    topSetting = WatchSetting.TapViewBackColorTop;
                    break;
                // Any other setting throws here, and the outer catch turns that into a null row.
                default:
                    throw new RuntimeException("Missing ColorButton");
            }
            int topColor = PrefsUtil.getInt(host.getContext(), prefs, topSetting);
            // Bottom colour setting that belongs to this part
            WatchSetting bottomSetting;
            switch (setting.ordinal()) {
                case 235:
                    bottomSetting = WatchSetting.AnalogSecondsColorBottom;
                    break;
                case 236:
                    bottomSetting = WatchSetting.AnalogMinutesColorBottom;
                    break;
                case 237:
                    bottomSetting = WatchSetting.AnalogHoursColorBottom;
                    break;
                case 238:
                    bottomSetting = WatchSetting.AnalogMinutesColorDimmedBottom;
                    break;
                case 239:
                    bottomSetting = WatchSetting.AnalogHoursColorDimmedBottom;
                    break;
                case 245:
                case 247:
                case 248:
                case 249:
                    bottomSetting = WatchSetting.BackFaceColor;
                    break;
                case 246:
                    bottomSetting = WatchSetting.BackFaceColorDimmed;
                    break;
                case 250:
                    bottomSetting = WatchSetting.TapViewBackColorBottom;
                    break;
                default:
                    throw new RuntimeException("Missing ColorButton");
            }
            int bottomColor = PrefsUtil.getInt(host.getContext(), prefs, bottomSetting);
            // The back colour comes from BackFaceColor for every part, whichever pair was chosen
            // above.
            int backColor = PrefsUtil.getInt(host.getContext(), prefs, WatchSetting.BackFaceColor);
            WatchFaceDocument document;
            if (previewView == MitazoWatchPartDesigner.PreviewView.TapDrawer) {
                // The stored index is 1-based, so a stored 3 selects array element 2; a stored 0
                // gives -1, whose array access throws and yields a null row.
                int index = PrefsUtil.getInt(host.getContext(), prefs, DateUtils.indexSetting(setting)) - 1;
                ComplicationSlot slot = TapDrawerNames.tapDrawerValues[index];
                document = BackgroundLoader.loadFilledBackground(this.prefs, setting, slot, TapDrawerNames.tapDrawerName(slot), topColor, bottomColor, backColor, null);
            } else {
                int index = PrefsUtil.getInt(host.getContext(), prefs, DateUtils.indexSetting(setting)) - 1;
                FillStyle fill = GradientNames.gradientValues[index];
                // Only CustomTapDrawerBackground gets the " Tap Drawer" suffix on the gradient
                // name, for example "<gradient name> Tap Drawer".
                document = BackgroundLoader.loadFilledBackground(this.prefs, setting, fill,
                        GradientNames.gradientName(fill) + (setting == WatchSetting.CustomTapDrawerBackground ? " Tap Drawer" : ""),
                        topColor, bottomColor, backColor, null);
            }
            ChipSelector row = host.create(options);
            ChipSelector.ChipItem state = new ChipSelector.ChipItem();
            // Passing a null listener makes applyPart store this freshly built document and fill
            // in the row without notifying the caller.
            applyPart(setting, document, state, row, null);
            // The row and its chip get separate handlers: the row action carries the built
            // document and the confirm flag, while the chip opens the import listener.
            row.setActionListener(new PartSelectClickListener(setting, previewView, state, row, listener, this, document, confirmRequired));
            state.clickListener = new ImportClickListener(this, setting, state, row, listener);
            row.refresh(state);
            return row;
        } catch (Exception e) {
            return null;
        }
    }

    public final ChipSelector createToggleRow(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting setting, BooleanListener listener) {
        String key = setting.toString();
        // The setting's default is used only when no boolean is stored under its string key.
        boolean isChecked = PrefsUtil.getDefaultBoolean(setting);
        isChecked = prefs.getBoolean(key, isChecked);
        return host.createToggleRow(options, isChecked, new ResultCallback(this, setting, listener, 9));
    }

    public final ChipSelector createSliderRow(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting floatParam, FloatListener floatListener) {
        SharedPreferences prefs = this.prefs;
        ChipSelector.ChipSelectorBuilder host = this.host;
        int stored;
        try {
            // A failed read is printed and treated as 0, which shows the slider at its minimum.
            stored = PrefsUtil.getInt(host.getContext(), prefs, floatParam);
        } catch (Exception e) { e.printStackTrace(); stored = 0; }
        ValueStepper stepper = new ValueStepper(host.fragment.getLayoutInflater());
        stepper.maxValue = 1.0f; stepper.hasMax = true;
        stepper.minValue = 0.0f; stepper.hasMin = true;
        stepper.stepSize = 0.001f;
        // Stored as an int scaled to the int range
        stepper.originValue = stepper.value = stored / 2.1474836E9f;
        // The setting's resolved default goes through the same scaling and becomes previousValue.
        stepper.previousValue = PrefsUtil.resolveDefault(host.getContext(), floatParam, prefs, null) / 2.1474836E9f;
        // Slider changes go to a callback that holds this factory, the setting and the caller's
        // listener.
        stepper.listener = new MultiTaskCallback(this, floatParam, floatListener, 13);
        return host.createFloatSliderRow(options, stepper, true);
    }

    /** The row builders under the names the customizer pages call them by. */
    public final ChipSelector createColorItem(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting key, ColorListener listener) {
        return createColorRow(options, key, listener);
    }

    public final ChipSelector addToggleItem(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting setting, BooleanListener listener) {
        return createToggleRow(options, setting, listener);
    }

    public final ChipSelector addSliderItem(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting setting, FloatListener listener) {
        return createSliderRow(options, setting, listener);
    }

    public final ChipSelector addFontItem(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting key, FontListener listener) {
        return createFontRow(options, key, listener);
    }

    /**
     * Builds a part row, not a colour row: it forwards every argument to createPartRow and so can
     * also return null.
     */
    public final ChipSelector createColorButton(ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options, WatchSetting setting, MitazoWatchPartDesigner.PreviewView previewView, boolean confirmRequired, PartListener listener) {
        return createPartRow(options, setting, previewView, confirmRequired, listener);
    }

    /**
     * Comes from the host's fragment, so host must be set and its fragment attached.
     */
    public final LayoutInflater getInflater() {
        return host.fragment.getLayoutInflater();
    }

    /** applyPart under the name the library result callbacks use. */
    public final void applyPartState(WatchSetting setting, WatchFaceDocument document, ChipSelector.ChipItem state, ChipSelector row, PartListener listener) {
        applyPart(setting, document, state, row, listener);
    }

    /** Persists the part, shows its colours and name on the row and notifies the listener. */
    public final void applyPart(WatchSetting setting, WatchFaceDocument document, ChipSelector.ChipItem state, ChipSelector row, PartListener listener) {
        // Storing comes first; a null document makes toJson throw, which is printed, so nothing is
        // stored and the row is still updated below.
        try { PrefsUtil.putString(prefs, setting, document.toJson(false, false).toString()); } catch (Exception e) { e.printStackTrace(); }
        // Without a document, the row shows one colour, -16777216 (0xFF000000, opaque black in
        // Android's ARGB ints).
        state.colors = (document != null) ? document.shapeCollection.getLayers() : List.of(-16777216);
        row.refresh(state);
        // The summary falls back to the localized "none" string when there is no document.
        row.setSummary(document != null ? document.shapeCollection.getName() : host.getContext().getString(R.string.keywords_none));
        // The listener is optional; row creation passes null so that only real changes are
        // reported.
        if (listener != null) {
            listener.onPartChosen(document);
        }
    }

}
