// Stand-in for Tasker's TaskerIntent helper (published by Tasker for apps to copy): the intent that
// asks Tasker to run a named task, and the check whether Tasker can take it.
package com.mitazo.wristwear.pujielib.tasker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TaskerIntent extends Intent {
    public static final String ACTION_TASK = "net.dinglisch.android.tasker.ACTION_TASK";
    public static final String EXTRA_TASK_NAME = "task_name";
    public static final String PERMISSION_RUN_TASKS = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS";

    public enum Status { NotInstalled, NoPermission, NoReceiver, OK }

    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        putExtra(EXTRA_TASK_NAME, taskName);
    }

    public static Status testStatus(Context context) {
        PackageManager pm = context.getPackageManager();
        if (!isInstalled(pm, "net.dinglisch.android.taskerm") && !isInstalled(pm, "net.dinglisch.android.tasker")) {
            return Status.NotInstalled;
        }
        if (context.checkCallingOrSelfPermission(PERMISSION_RUN_TASKS) != PackageManager.PERMISSION_GRANTED) {
            return Status.NoPermission;
        }
        if (pm.queryBroadcastReceivers(new Intent(ACTION_TASK), 0).isEmpty()) {
            return Status.NoReceiver;
        }
        return Status.OK;
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
