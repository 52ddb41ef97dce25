package community;

import complications.Example;
import widgets.ExampleStrip;

/** Label of a complication type example (kind 24): its source and what it shows. */
public final class ExampleCallback implements ExampleStrip.LabelProvider {
    public final int kind;

    public ExampleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence label(Example example) {
        return example.category + ": " + example.description;
    }
}
