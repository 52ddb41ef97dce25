// Members and cases of app.settings2.ResultCallback whose kinds/roles no caller in the tree constructs (moved verbatim; kept lines, not built).
/*
import app.pages.ResetAction;
import app.palette.PaletteView;
import app.ui.enums.DateFormatStyle;
import app.ui.enums.DateFormats;
import com.mitazo.wristwear.pujieblack.ui.main.SettingsPage;
import app.shape.ColorInput;
import app.shape.ColorScheme;
import app.shape.IndicatorSlot;
import app.shape.SchedulePage;
import app.shape.WatchPartData;
// ---- onConfirmed and get()
    @Override
    public void onConfirmed() {
        ResetAction action = (ResetAction) owner;
        SettingsPage page = action.page;
        WatchFaceUpdater.instance.update(page.getActivity(), true, true, true, true);
        page.applyChanges();
    }

    @Override
    public Object get() {
        switch (kind) {
            case 20: {
                // The date format is kept in the font name field and matched against each format's
                // name.
                String value = ((SchedulePage) owner).getElement().layerStyle.fontName;
                DateFormatStyle defVal = DateFormatStyle.Nothing;
                // A null or empty stored name, or one that matches no format, gives
                // DateFormatStyle.Nothing.
                if (value != null && !value.contentEquals("")) {
                    for (DateFormatStyle format : DateFormats.ALL) {
                        if (DateFormats.nameOf(format).contentEquals(value)) {
                            return format;
                        }
                    }
                    return defVal;
                }
                return defVal;
            }
            default:
                return ((ColorInput) owner).current();
        }
    }
// ---- onResult cases 12 and 15
            case 12: {
                Void unused = (Void) value;
                MitazoCustomizer.PromptListener listener = (MitazoCustomizer.PromptListener) source;
                listener.customizer.refresh();
                return;
            }
            case 15: {
                ColorScheme.Entry[] entries = (ColorScheme.Entry[]) value;
                MultiTaskCallback callback = (MultiTaskCallback) source;
                PaletteView.Source.Builder builder = (PaletteView.Source.Builder) callback.builder;
                builder.setEntries(entries);
                List<Integer> colors = builder.getColors();
                PaletteView.State state = (PaletteView.State) callback.state;
                state.colors = colors;
                state.highlight = builder.getHighlight();
                state.mode = builder.getMode();
                ((PaletteView) callback.target).apply(state);
                return;
            }
// ---- set()
    @Override
    public void set(Object value) {
        Enum kindValue = (Enum) value;
        ((IndicatorSlot) owner).select((IndicatorSlot.Kind) kindValue);
    }
*/
