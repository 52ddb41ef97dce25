/*
 * Runs one of many deferred UI or background actions, chosen by a numeric taskId. The stored
 * target is cast to the type each case needs. Any id without its own case, such as 1, 3 or 7,
 * falls to the default branch. That branch expects a TagResultCallback and pops its activity's
 * back stack. Most cases are short. Task 0 finishes the preview loading started by
 * PreviewLoadCallback and runs on the UI thread. Task 2 wires the shared sync status to a
 * fragment, and task 5 builds the onboarding face list from Remote Config.
 */
package app.listeners;

import app.dispatch.AccountFragment;
import app.dispatch.ActionHandler;
import app.dispatch.StatusListener;

import app.onboarding.FaceSetLoadedCallback;
import app.onboarding.SetupFragment;
import app.onboarding.SubscribeFragment;

import app.cloud.CloudRepository;
import app.cloud.CloudSyncScheduler;
import app.cloud.CloudSyncManager;

import app.billing.AnalyticsTracker;



import androidx.core.content.ContextCompat;

import app.async.RendererPool;

import app.forecast.WatchFaceDrawer;

import app.ui.enums.ConfigSection;

import font.loader.FontEntry;

import app.fonts.SearchPanel;


import app.dialog.ProgressDialogBuilder;


import app.ui.CustomizerBinding;

import app.util.DensityUtils;

import app.util.DateUtils;









import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;


import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.cloud.TagResultCallback;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunner implements Runnable {
   /**
    * Picks the case in run; the creator must pair it with a target of the matching type.
    */
   public final int taskId;
   public final Object target;

   public TaskRunner(Object target, int taskId) {
      this.taskId = taskId;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(taskId) {
         case 0: {
            final PreviewLoadCallback callback = ((PreviewLoadCallback.UserLoadedCallback.PreviewReadyCallback) target).outer();
            // With no cache the method returns early, so the fab stays hidden, the progress bar
            // keeps showing and ready stays false.
            if (callback.host.bitmapCache==null)
               return;
            app.watchface.ImageWatchView staticWatchView = ((WatchPreviewView) callback.host.binding.preview).getStaticWatchView();
            SaveDialogFragment host = callback.host;
            // The bitmap is looked up by the key DateUtils builds from the context. ready is set
            // last, only after the fab is shown and the progress bar hidden.
            staticWatchView.setImageBitmap(host.bitmapCache.get(DateUtils.parse(host.requireContext()).toText()));
            ((FloatingActionButton) host.binding.fab).setVisibility(View.VISIBLE);
            ((ProgressBar) host.binding.progress).setVisibility(View.GONE);
            host.ready = true;
            return;
         }
         case 2: {
            ActionHandler fragment = ((ActionHandler) target);
            try {
               AnalyticsTracker.getInstance();
               // Only for a signed-in user. The listener is replaced on each run, but the flag on
               // the shared CloudSyncManager registers the receiver just once on the application
               // context.
               if (CloudRepository.isSignedIn()) {
                  if (fragment.getContext()!=null) {
                     CloudSyncManager syncStatus = CloudSyncManager.instance;
                     Context applicationContext = fragment.getContext().getApplicationContext();
                     syncStatus.listener = new StatusListener(fragment);
                     if (!syncStatus.receiverRegistered) {
                        syncStatus.receiverRegistered = true;
                        ContextCompat.registerReceiver(applicationContext, syncStatus.receiver, new IntentFilter("SyncStatusUpdate"), 4);
                     }
                     syncStatus.refresh(applicationContext);
                  }
                  ((LinearLayout) fragment.binding.footer.container).setOnClickListener(new MiscActionListener(fragment, 2));
                  // Sync is scheduled only while the fragment has an activity.
                  if (fragment.getActivity()!=null)
                     CloudSyncScheduler.scheduleSync(fragment.getContext(), false, false, false);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 4:
            ((AccountFragment)target).mode = AccountFragment.Mode.Login;
            ((AccountFragment)target).refresh(true, false);
            return;
         case 5: {
            JSONObject jFaces = null;
            try {
               // When the Remote Config value does not parse, jFaces stays null, so the face list
               // is empty but the chain below still runs.
               jFaces = new JSONObject(FirebaseRemoteConfig.getInstance().getString("board_watch_faces"));
            } catch (JSONException e) {
               e.printStackTrace();
            }
            ArrayList<SubscribeFragment.FaceSpec> faceList = new ArrayList<>();
            try {
               if (jFaces!=null) {
                  JSONArray jsonArray = jFaces.getJSONArray("wfs");
                  for (int i = 0; i < jsonArray.length(); i++) {
                     final SubscribeFragment.FaceSpec faceSpec = new SubscribeFragment.FaceSpec();
                     JSONObject obj = jsonArray.getJSONObject(i);
                     // An entry names either a ConfigSection constant or a uuid and id pair. An
                     // unknown constant name makes valueOf throw, and the outer catch then drops
                     // that entry and all after it while keeping earlier ones.
                     if (obj.has("preset")) {
                        faceSpec.preset = ConfigSection.valueOf(obj.getString("preset"));
                     }
                     else {
                        faceSpec.name = obj.getString("uuid");
                        faceSpec.path = obj.getString("id");
                     }
                     faceList.add(faceSpec);
                  }
               }
            } catch (Exception ignored) {
            }

            // The previous selection is cleared before the chain starts loading faces again.
            SubscribeFragment.selectedFaces.clear();

            Context context = (Context) target;
            WatchFaceDrawer wfDrawer = RendererPool.acquire(context);
            final boolean noFonts = FontEntry.loadedFonts.isEmpty();

            // Loading starts at index 0 of faceList, with a drawer taken from RendererPool and
            // whether any fonts are loaded yet.
            SubscribeFragment.loadFaceChain(0, new FaceSetLoadedCallback(wfDrawer), context, faceList, wfDrawer, noFonts);
            return;
         }
         case 6:
            ((SetupFragment.SettingsListener)target).outer.listener.onPrimaryAction();
            return;
         case 8: {
            View view = (View) target;
            InputMethodManager imm = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
            imm.showSoftInput(view, 1);
            return;
         }
         case 9:
            ((SearchPanel)target).binding.countText.setVisibility(8);
            ((SearchPanel)target).binding.countText.setText("No icons found...");
            return;
         case 20: {
            final ElementTabs h = (ElementTabs) target;
            // Without a host context dpToPx cannot run, so layout is left as is.
            if (h.getHostContext() == null)
               return;
            CustomizerBinding component = h.binding;
            float width = component.tabsView.getMeasuredWidth();
            float scaleHeight = (component.tabsView.getAspectRatio() * width);
            // The container sits 32 dp below the tabs' scaled height. With width 300 and aspect
            // ratio 1.2 the height is 360; if dpToPx gives 64, the margin is 424, and the int cast
            // drops any fraction.
            float targetMargin = DensityUtils.dpToPx(h.getHostContext(), 32.0F) + scaleHeight;
            View container = component.tabsContainer;
            ((RelativeLayout.LayoutParams) container.getLayoutParams()).topMargin = (int) targetMargin;
            // Changing the margin in place has no effect until a new layout pass is requested.
            container.requestLayout();
            return;
         }
         case 21: {
            CustomizerFragment customizerFragment = ((MitazoCustomizer)target).getCustomizerFragment();
            if (customizerFragment!=null) {
               customizerFragment.showOnboardingHint(true);
            }
            return;
         }
         case 23: {
            final MitazoWatchPartDesigner partDesigner = ((MitazoWatchPartDesigner.DesignerRef) target).designer;
            // The layer list is refreshed before the panel that shows it, and the surface is
            // invalidated last so it redraws with both.
            partDesigner.layerManager.refresh();
            partDesigner.updateLayerPanel();
            partDesigner.binding.drawingSurface.invalidate();
            return;
         }
         case 26: {
            final MitazoIntro intro = (MitazoIntro) target;
            // Without storage access nothing is deleted.
            if (!DeviceUtil.hasStorageAccess(intro.getApplicationContext()))
               return;
            Context ctx = intro.getApplicationContext();
            try {
               String common = ctx.getExternalCacheDir().toString();
               // mkdirs creates the Temp folder under the external cache if it is missing. Each
               // file has its own try, so one failed delete does not stop the rest, while the
               // outer catch covers failures such as a missing cache directory.
               File delDirectory = new File(common + File.separator + "Temp");
               delDirectory.mkdirs();
               File[] files = delDirectory.listFiles();
               for (File file : files) {
                  try {
                     file.delete();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 27:
            ((ProgressDialogBuilder)target).setStatusText("Preparing previews..");
            return;
         default: {
            // Reached by every id without its own case.
            final TagResultCallback callback2 = (TagResultCallback)target;
            callback2.activity.getSupportFragmentManager().popBackStack();
            return;
         }
      }
   }
}
