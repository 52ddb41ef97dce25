package app.dialogs;

/** The listeners of a dialog that asks the user to confirm a choice. */
public final class SelectionDialog {

    /** The user confirmed. */
    public interface ActionListener {
        void onConfirmed();
    }

    /** The dialog is done. */
    public interface DoneListener {
        void onDone();
    }
}
