/*
 * Reports whether a location fix was flagged as coming from a mock provider.
 */
package app.location;

import android.location.Location;

public final class MockLocationChecker {
    public static boolean isMockLocation(Location location) {
        return location.isMock();
    }
}
