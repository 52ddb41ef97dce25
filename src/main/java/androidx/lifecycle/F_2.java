/*
 * A single callable that does one of three jobs, picked by the int given at construction, and
 * casts b to the type that job needs. Mode 0 returns whatever E_2.c gives for a P_2. Mode 1
 * cancels the scheduled jobs of a work manager's context and then runs two further steps on its
 * WorkDatabase. Any other mode adds a v1.a_2 observer to the owner's lifecycle. Both of the last
 * two return Unit.INSTANCE.
 */
package androidx.lifecycle;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

import kotlin.Unit;

public final class F_2 implements K8.a_2 {
    public final int a;
    public final Object b;

    public F_2(Object o, int i) {
        this.a = i;
        this.b = o;
    }

    @Override
    public final Object invoke() {
        Object obj = this.b;
        switch (this.a) {
            case 0:
                return E_2.c((P_2) obj);
            case 1:
                b2.E_2 workManager = (b2.E_2) obj;
                // Throws NullPointerException here when b is null, before any scheduler work
                // starts.
                workManager.getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                String tag = e2.c_2.f;
                Context context = workManager.a;
                // The extra cancelAll runs only on API level 34 and above.
                if (sdkInt >= 34) {
                    e2.a_2.b(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList pendingJobs = e2.c_2.f(context, jobScheduler);
                // A null or empty result skips the loop, so no per-job cancel calls happen.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (JobInfo jobInfo : (ArrayList<JobInfo>) pendingJobs) {
                        e2.c_2.a(jobScheduler, jobInfo.getId());
                    }
                }
                WorkDatabase workDatabase = workManager.c;
                workDatabase.u().z();
                b2.p_2.b(workManager.b, workDatabase, workManager.e);
                return Unit.INSTANCE;
            default:
                v1.e_2 owner = (v1.e_2) obj;
                owner.getLifecycle().a(new v1.a_2(owner));
                return Unit.INSTANCE;
        }
    }
}
