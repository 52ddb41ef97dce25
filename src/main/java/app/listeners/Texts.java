package app.listeners;

/** Joins text pieces, as the dialogs build their titles and messages. */
public final class Texts {
    private Texts() {
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
