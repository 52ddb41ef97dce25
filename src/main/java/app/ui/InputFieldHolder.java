package app.ui;

/**
 * Holds the views of one screen part as its layout gives them: a settings page (root, item
 * container and title bar binding) or a designer value row (container and the value text view).
 * kind tells which layout filled it.
 */
public final class InputFieldHolder {
    public final Object root;
    public final Object container;
    public final Object titleBar;
    public Object valueView;
    public final int kind;

    public InputFieldHolder(Object root, Object container, Object titleBar, int kind) {
        this.root = root;
        this.container = container;
        this.titleBar = titleBar;
        this.kind = kind;
    }
}
