/*
 * Holds a name that the only constructor fixes to "identity" and toString returns, beside a
 * constant list of four easing names.
 */
package app.astro;

public class Easing {
    public static final String[] EASING_NAMES = new String[] { "standard", "accelerate", "decelerate", "linear" };
    public final String name;

    public Easing() {
        name = "identity";
    }

    @Override
    public final String toString() {
        return name;
    }
}
