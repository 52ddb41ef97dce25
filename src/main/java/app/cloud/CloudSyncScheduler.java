package app.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.work.Data;

import app.billing.AnalyticsTracker;
import app.collections.EmptySetHolder;
import app.collections.SetUtils;
import app.common.ItemType;
import app.forecast.PrefsProvider;
import app.network.NetworkRequestSpec;
import app.work.NetworkKind;
import app.work.OneTimeTask;
import app.work.TaskConstraints;
import app.work.TaskScheduler;
import app.work.WorkTask;
import app.work.spec.TaskSpec;

import com.mitazo.wristwear.pujieblack.jobs.CloudSyncWorker;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Entry points that start cloud sync work, each doing nothing when cloud sync is disabled.
 */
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
    * Both bundle and work data carry the flags, but only the work data reaches the scheduled
    * worker.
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
         final Data inputData = new Data(m);
         // The data is checked before use, as the work data must fit the library's size limits.
         Data.b_3.b(inputData);
         final Object companion = NetworkRequestSpec.Companion;
         final LinkedHashSet<Object> triggers = new LinkedHashSet<Object>();
         final NetworkKind networkKind = NetworkKind.CONNECTED;
         final NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
         final Set triggerSet = (Build.VERSION.SDK_INT >= 24) ? SetUtils.toSet(triggers) : EmptySetHolder.INSTANCE;
         // The only requirement is a connected network; -1 leaves the content trigger delays
         // unset.
         final TaskConstraints constraints = new TaskConstraints(networkRequest, networkKind, false, false, false, false, -1L, -1L, triggerSet);
         final WorkTask.Builder builder = new OneTimeTask.Builder(CloudSyncWorker.class);
         final TaskSpec spec = builder.spec;
         spec.constraints = constraints;
         spec.input = inputData;
         final OneTimeTask request = (OneTimeTask) builder.build();
         // Unique by name, so a new request interacts with any pending CloudSync work rather than
         // adding a second one.
         TaskScheduler.getInstance(context).enqueueUnique("CloudSync", request);
      }
   }
}
