/*
 * Holds the default index, set to 0 when the class loads.
 */
package app.common;

import java.util.Random;

public final class Defaults {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new Random();
    }
}
