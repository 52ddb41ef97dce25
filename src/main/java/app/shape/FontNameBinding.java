/*
 * Binds one setting to a ClockTextEditor: format2 builds the label from the text layer's font, and
 * get and set go through the editor's vertical-alignment accessors with a VerticalAlign cast.
 */
package app.shape;

import android.content.Context;

import font.loader.Palette;
import app.ui.items.GenericSetting;
import app.ui.items.Setting;

// Shows the text layer's font name and reads / writes the editor's
// vertical alignment.
public final class FontNameBinding implements Setting.Setter, Setting.Formatter, Setting.Getter {

    public final ClockTextEditor owner;

    public FontNameBinding(ClockTextEditor owner) {
        this.owner = owner;
    }

    @Override
    public final String format2(Context context, Object settingRef) {
        GenericSetting setting = (GenericSetting) settingRef;
        Palette font = this.owner.getTextLayer().fontStyle.font;
        // With no font loaded yet, a fixed default name is shown instead of asking a null Palette
        // for one.
        return font == null
            ? "Roboto • Regular"
            : font.getDisplayName();
    }

    @Override
    public final Object get() {
        return this.owner.getVerticalAlign();
    }

    @Override
    public final void set(Object alignment) {
        this.owner.setVerticalAlign((ClockTextEditor.VerticalAlign) alignment);
    }
}
