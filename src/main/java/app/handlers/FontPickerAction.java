package app.handlers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.forecast.FontManager;
import app.stepper.ChipSelector;
import font.loader.FontEntry;
import font.loader.Palette;

/**
 * Opens the font list for a font row: the fonts of the catalogue, the current one checked; the
 * picked font (its default variant) goes to the row's source and becomes the row's summary.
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
        Context context = host.getContext();
        final ArrayList<FontEntry> fonts = new ArrayList<>(FontManager.loadFonts(context, false).allFonts);
        String[] names = new String[fonts.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = fonts.get(i).getName();
            if (names[i].equals(selection.get())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    FontEntry font = fonts.get(which);
                    Palette palette = font.toFontSpec(font.getDefaultVariant());
                    selection.set(palette.name);
                    row.setSummary(palette.getLabel());
                    source.onPaletteChanged(palette);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
