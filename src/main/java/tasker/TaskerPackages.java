package tasker;

import android.content.Context;
import android.content.pm.PackageManager;

/** The package names Tasker is installed under (Play Store build and direct-download build). */
public final class TaskerPackages {
    public static final String[] PACKAGES = {"net.dinglisch.android.taskerm", "net.dinglisch.android.tasker"};

    private TaskerPackages() {
    }

    /** The first of Tasker's packages that is installed, or null when none is. */
    public static String findInstalledPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return packageName;
            } catch (PackageManager.NameNotFoundException e) {
                // not this build of Tasker; try the next
            }
        }
        return null;
    }
}
