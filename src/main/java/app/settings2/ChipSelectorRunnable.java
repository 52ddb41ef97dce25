package app.settings2;

/**
 * Holds the row view a setting was built into (owner), so the setting can change the row later.
 */
public final class ChipSelectorRunnable {
    public final Object owner;
    public final int kind;

    public ChipSelectorRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
