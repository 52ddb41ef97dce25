/*
 * Starts cloud synchronisation in two ways, both only while CloudRepository reports cloud sync
 * enabled. enqueueSync runs a kind-0 BackgroundTask on the AsyncTask thread pool to queue a single
 * item. scheduleSync enqueues a unique CloudSyncWorker job named CloudSync that needs a connected
 * network and receives the sync flags as input data.
 */
package app.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.billing.AnalyticsTracker;
import app.common.ItemType;
import app.forecast.PrefsProvider;

import com.mitazo.wristwear.pujieblack.jobs.CloudSyncWorker;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CloudSyncScheduler {
   public static void enqueueSync(final Context context, final ItemType itemType, final String s) {
      AnalyticsTracker.getInstance().getClass();
      final CloudRepository instance = CloudRepository.INSTANCE;
      instance.getClass();
      if (CloudRepository.isCloudSyncEnabled()) {
         AsyncTask.THREAD_POOL_EXECUTOR.execute(new BackgroundTask(context, itemType, s, 0));
      }
   }

   /**
    * The wifi preference defaults to true when unset, so without a stored value the caller's
    * withoutWifi is kept; for example, caller false and preference false gives true.
    */
   public static void scheduleSync(final Context context, final boolean forced, boolean withoutWifi, final boolean syncNow) {
      final Bundle extras = new Bundle();
      extras.putBoolean("force", true);
      extras.putBoolean("expedited", true);
      // other networks are allowed when requested or when the user doesn't require wifi
      if (!withoutWifi && !PrefsProvider.INSTANCE.getUiPrefs(context).getBoolean("UISettings_CloudFullSyncRequiresWifi", true)) {
         withoutWifi = true;
      }
      extras.putBoolean("SyncForced", forced);
      extras.putBoolean("SyncForcedWithoutWifi", withoutWifi);
      extras.putBoolean("SyncNow", syncNow);
      AnalyticsTracker.getInstance().getClass();
      final CloudRepository instance = CloudRepository.INSTANCE;
      instance.getClass();
      if (CloudRepository.isCloudSyncEnabled()) {
         final LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
         m.put("WorkId", "CloudSync");
         m.put("SyncForced", forced);
         m.put("SyncNow", syncNow);
         m.put("SyncForcedWithoutWifi", withoutWifi);
         // Carries the job id and the three flags as the worker's input data.
         final Data inputData = new Data(m);
         Data.toByteArrayInternal(inputData);
         final LinkedHashSet<Constraints.ContentUriTrigger> triggers = new LinkedHashSet<Constraints.ContentUriTrigger>();
         final NetworkType networkKind = NetworkType.CONNECTED;
         // Content URI triggers apply only from API 24, and earlier versions get an empty set;
         // here the source set is empty either way.
         final Set triggerSet = (Build.VERSION.SDK_INT >= 24) ? new LinkedHashSet<>(triggers) : java.util.Collections.emptySet();
         // Only a connected network is required: no charging, idle, battery or storage conditions,
         // and -1 leaves the content-trigger delays unset.
         final Constraints constraints = new Constraints(networkKind, false, false, false, false, -1L, -1L, triggerSet);
         final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(CloudSyncWorker.class);
         builder.setConstraints(constraints);
         builder.setInputData(inputData);
         final OneTimeWorkRequest request = builder.build();
         // KEEP leaves an already pending or running CloudSync job in place, so repeated calls do
         // not stack, and the new flags are dropped.
         WorkManager.getInstance(context).enqueueUniqueWork("CloudSync", ExistingWorkPolicy.KEEP, request);
      }
   }
}
