package app.graphics;

/**
 * Display state of a face layer: hidden, dimmed for ambient mode, shown under the watch hands
 * (interactive), shown as the open page (visible), or between two of these while animating.
 */
public enum DisplayState {
    Invisible,
    Ambient,
    Interactive,
    Visible,
    Animating
}
