package app.handlers;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicReference;

import app.fonts.FontPickerSheet;
import app.stepper.ChipSelector;

/**
 * Opens the font sheet for a font row, the current font marked; the picked font goes to the
 * row's source and becomes the row's summary.
 */
public final class FontPickerAction {
    public final ChipSelector.ChipSelectorBuilder host;
    public final String settingName;
    public final ChipSelector.ChipSelectorBuilder.PaletteSource source;
    /** The name of the font the row holds now. */
    public final AtomicReference<String> selection;
    public final int kind;

    public FontPickerAction(ChipSelector.ChipSelectorBuilder host, String settingName,
                            ChipSelector.ChipSelectorBuilder.PaletteSource source, AtomicReference<String> selection, int kind) {
        this.host = host;
        this.settingName = settingName;
        this.source = source;
        this.selection = selection;
        this.kind = kind;
    }

    public final void open(final ChipSelector row) {
        FontPickerSheet sheet = new FontPickerSheet();
        sheet.stateKey = settingName;
        sheet.selectedFontName = selection.get();
        sheet.resultListener = result -> {
            selection.set(result.font.name);
            row.setSummary(result.font.getLabel());
            source.onPaletteChanged(result.font);
        };
        FragmentManager manager = host.fragment != null ? host.fragment.getChildFragmentManager()
                : ((FragmentActivity) host.getContext()).getSupportFragmentManager();
        sheet.show(manager, "FontPicker");
    }
}
