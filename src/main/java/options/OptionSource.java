package options;

import app.options.OptionPicker;

/** The option list of a picker, under the name OptionHelper implements. */
public interface OptionSource extends OptionPicker.ItemsProvider {
}
