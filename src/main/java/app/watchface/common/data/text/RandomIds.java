package app.watchface.common.data.text;

import java.security.SecureRandom;

/**
 * Short ids a user can type: capitals and digits without the look-alikes 0/O and 1/I.
 */
public final class RandomIds {
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom random = new SecureRandom();

    public static String generate(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return id.toString();
    }
}
