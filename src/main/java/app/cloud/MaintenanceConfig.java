/*
 * Holds the service status read from the config document and decides from it whether a user may
 * use the cloud. isUnavailable and getMaintenanceMessage apply the same two checks in the same
 * order, minimum version first and then the maintenance flag, and both let an admin through only
 * while allowAdmin is set.
 */
package app.cloud;

import app.forecast.PrefsUtil;
import app.easing.ui.MultiRoleHelper;

import java.util.HashMap;

public final class MaintenanceConfig {
    public boolean maintenance = false;
    public String maintenanceText = null;
    public final HashMap privateCounts = new HashMap();
    public final HashMap publicCounts = new HashMap();
    public long minVersion = 0;
    public long userCount = 0;
    public long maxUsers = -1;
    public long maintenanceDuration = -1;
    public boolean allowAdmin = false;

    /**
     * Prefixes a key for the public count map; example: "x" gives "nr-public-x".
     */
    public static String publicKey(String str) {
        return "nr-public-" + str;
    }

    public final boolean isUnavailable(UserProfile userProfile) {
        // The override holds only for a non-null admin user while allowAdmin is set; example: with
        // minVersion 9, every other user is unavailable.
        boolean adminOverride = (userProfile == null || !userProfile.admin) ? false : this.allowAdmin;
        // A minimum version above 8 means this app version is no longer supported
        if (8 < this.minVersion && !adminOverride) {
            return true;
        }
        if (!this.maintenance || adminOverride) {
            return false;
        }
        return true;
    }

    public final String getMaintenanceMessage(UserProfile userProfile) {
        boolean userIsAllowed = (userProfile == null || !userProfile.admin || !this.allowAdmin) ? false : true;
        String str = null;
        if (8 < this.minVersion && !userIsAllowed) {
            str = "We are sorry, <b>but your version of the Lumen Dials app is not compatible with the latest " + PrefsUtil.cloudName.toLowerCase() + "</b>.<br/><br/>Please update your app from the Play Store!!";
        } else if (this.maintenance && !userIsAllowed) {
            long j = this.maintenanceDuration;
            String str2 = null;
            // maintenanceDuration is read as minutes, and values of 0 or below, such as the -1
            // default, add no estimate; example: 150 gives "2 hours" by integer division, while
            // exactly 60 stays "60 minutes".
            if (j > 0) {
                if (j > 60) {
                    long hours = j / 60;
                    str2 = new StringBuilder().append(hours).append(hours > 1 ? " hours" : " hour").toString();
                } else {
                    str2 = this.maintenanceDuration + " minutes";
                }
            }
            String str3 = this.maintenanceText;
            if (str3 == null || str3.contentEquals("")) {
                str = "We are sorry, the " + PrefsUtil.cloudName.toLowerCase() + " is <b>currently undergoing maintenance</b>. Please check back later." + (str2 != null ? MultiRoleHelper.concat("<br/><br/>We expect to be back in about ", str2, ".") : "");
            } else {
                str = this.maintenanceText;
            }
        }
        // Returns null when neither check applies; otherwise the note about local libraries is
        // appended to whichever message was chosen, custom maintenance text included.
        return str != null ? str.concat("<br/><br/>Note that in the meantime you can still use your local preset library and watch part libraries.") : str;
    }
}
