package settings;

import complications.Example;
import widgets.ExampleStrip;

/** Label of a complication data source row (kind 0): the source's name. */
public final class ProviderCallback implements ExampleStrip.LabelProvider {
    public final int kind;

    public ProviderCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence label(Example example) {
        return example.category;
    }
}
