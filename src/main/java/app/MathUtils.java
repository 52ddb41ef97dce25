package app;

import app.stepper.TagSelectorView;

/**
 * Labels of the enum choices on the moderation sheet (ScreenResultHandler): kind 2 the collection
 * view types, kind 3 the item visibility; each label is the constant's name.
 */
public final class MathUtils implements TagSelectorView.LabelProvider {
    public final int kind;

    public MathUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public String label(Enum value) {
        return value.name();
    }
}
