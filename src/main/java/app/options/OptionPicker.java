package app.options;

import android.content.Context;

import java.util.ArrayList;

import app.stepper.TagSelectorView;

/** The providers an option picker reads: labels and icons of enum options, and the option list. */
public final class OptionPicker {

    public interface LabelProvider extends TagSelectorView.LabelProvider {
    }

    public interface IconProvider extends TagSelectorView.IconProvider {
    }

    public interface ItemsProvider {
        ArrayList getItems(Context context);
    }
}
