package launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Runs a Tasker task by its name (the TaskerTask tap action): when Tasker is installed and this app
 * may run its tasks, the task request goes to Tasker as its ACTION_TASK broadcast; otherwise
 * nothing is sent.
 */
public final class AppLauncher {
    public static final String TASKER_PACKAGE = "net.dinglisch.android.taskerm";
    public static final String PERMISSION_RUN_TASKS = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS";

    private AppLauncher() {
    }

    public static boolean launch(Context context, String taskName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(TASKER_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (context.checkCallingOrSelfPermission(PERMISSION_RUN_TASKS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        context.sendBroadcast(new Intent("net.dinglisch.android.tasker.ACTION_TASK").putExtra("task_name", taskName));
        return true;
    }
}
