package app.async;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;


import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;




import app.forecast.TapAction;
import app.calendar.SyncManager;

/**
 * Runnable that performs one of several deferred tasks, selected by {@code kind}.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects which branch of run() executes (0 or 11); every constructor fixes it, and any other
     * value does nothing.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match the type that kind expects or
     * run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Also cast per branch; the Binder constructor stores a Binder here, so that constructor only
     * suits kinds whose branch casts payload to a type the Binder actually is.
     */
    public final Object payload;

    /**
     * General constructor; the caller must pair kind with target and payload objects of the types
     * that branch casts to.
     */
    public TaskRunnable2(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs exactly one branch and returns; exceptions other than those caught inside a branch
     * propagate to the executor that runs this task.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 1 to 10 and the default (Play services measurement, ads and Wearable cases of
            // this merged class) are left out: nothing in the app starts them.
            case 11: {
                // Uses the application context so nothing keeps the caller's context alive; any
                // exception from reading battery state is swallowed so the callback below always
                // fires.
                final Context context = ((Context) this.target).getApplicationContext();
                try {
                    SyncManager.readBatteryState(context);
                } catch (Exception ex) {}
                ((Runnable) this.payload).run();
                return;
            }
            case 0: {
                final Context context = (Context) this.target;
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context.getApplicationContext(),
                        "Failed to execute the Tap Action: " + ((TapAction) this.payload).getDisplayLabel(context), 1).show();
                return;
            }
        }
    }

    /**
     * The binder goes into payload and target keeps the caller's object.
     */
    public TaskRunnable2(final Binder binder, final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = binder;
    }
}
