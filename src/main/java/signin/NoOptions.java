/*
 * An options value with no settings of its own. DEFAULT is a shared instance, the int constructor
 * ignores its argument, and hashCode hashes a fixed array, so every instance has the same hash.
 */
package signin;

import com.google.android.gms.common.internal.o_2;

import java.util.Arrays;

public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2 {
    public static final NoOptions DEFAULT = new NoOptions(0);

    public NoOptions() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        // For another NoOptions, the result depends only on fixed checks of constants, not on
        // either instance's state.
        return o_2.a(null, null) && o_2.a(null, null) && o_2.a(null, null) && o_2.a(null, null) && o_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    public NoOptions(int i) {
    }
}
