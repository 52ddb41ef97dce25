package app.cloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import java.util.Objects;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.common.ItemType;
import app.common.TypedCallback;
import app.ui.ActionBarItem;
import binding.RootProvider;
import measurement.BatchHolder;
import measurement.EventStore;
import measurement.NetworkConfig;
import measurement.UploadResultListener;
import measurement.UploadService;

public final class UploadCallback implements TypedCallback, RootProvider, UploadResultListener {

    public final int kind;

    public Object owner;

    public Object primary;

    public Object secondary;

    public UploadCallback() {
        this.kind = 6;
    }

    @Override
    public View getRoot() {
        switch (this.kind) {
            case 1:
                return (LinearLayout) this.primary;
            case 2:
                return (MaterialCardView) this.primary;
            case 3:
                return (LinearLayout) this.primary;
            default:
                return (RelativeLayout) this.primary;
        }
    }

    @Override
    public void onCancelled() {
        ((LoaderCallback) this.secondary).onCancelled();
    }

    @Override
    public void onUploadResult(String str, int status, IOException error, byte[] body, Map map) {
        UploadService uploadService = (UploadService) this.owner;
        uploadService.getWorker().checkOnWorkerThread();
        uploadService.startBatch();
        try {
            if (body == null) {
                // A null body is treated as empty so the preview below always works.
                body = new byte[0];
            }
            long batchId = ((BatchHolder) this.secondary).batchId;
            String appId = (String) this.primary;
            // Only 200 or 204 with no IOException counts as success; anything else marks the batch
            // failed and schedules a retry.
            if ((status == 200 || status == 204) && error == null) {
                EventStore eventStore = uploadService.eventStore;
                UploadService.checkNotNull(eventStore);
                eventStore.deleteBatch(batchId);
                uploadService.getEventSink().verbose.logPair(appId, status, "Successfully uploaded batch from upload queue. appId, status");
                NetworkConfig networkConfig = uploadService.networkConfig;
                UploadService.checkNotNull(networkConfig);
                // More batches pending for this app are sent right away; otherwise a retry is
                // scheduled.
                if (networkConfig.isEnabled()) {
                    EventStore eventStore2 = uploadService.eventStore;
                    UploadService.checkNotNull(eventStore2);
                    if (eventStore2.hasPending(appId)) {
                        uploadService.onBatchSent(appId);
                        return;
                    }
                }
                uploadService.scheduleRetry();
                return;
            }
            String text = new String(body, StandardCharsets.UTF_8);
            // The response body is cut to at most 32 characters for the log; an IOException, when
            // present, is logged instead.
            String preview = text.substring(0, Math.min(32, text.length()));
            uploadService.getEventSink().serviceWarning.logTriple("Network upload failed. Will retry later. appId, status, error", appId, status, error == null ? preview : error);
            EventStore eventStore3 = uploadService.eventStore;
            UploadService.checkNotNull(eventStore3);
            eventStore3.markFailed(batchId);
            uploadService.scheduleRetry();
        } finally {
            uploadService.uploading = false;
            uploadService.finishUpload();
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((LoaderCallback) this.secondary).onError(e.getMessage());
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        ItemType[] types = ItemType.all();
        Context context = (Context) this.primary;
        // Assumes ItemType.all() has at least six entries; only the first six types are cleared.
        for (int i = 0; i < 6; i++) {
            CloudSyncManager.clearType(context, types[i]);
        }
        Iterator it = list.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            Preset preset = (Preset) it.next();
            Preset.DeleteReason reason = preset.deleted;
            // Only presets with a real delete reason are reimported; MakeLocal imports them as
            // local.
            if (reason != Preset.DeleteReason.None && reason != Preset.DeleteReason.Duplicate) {
                // Once set, changed stays true whatever later imports return.
                if (CloudSyncManager.importPreset(context, preset.source, false, preset.name, false, reason == Preset.DeleteReason.MakeLocal, null) || changed) {
                    changed = true;
                }
            }
        }
        // Imports changed local data, so the cleared types are cleared again.
        if (changed) {
            for (int i = 0; i < 6; i++) {
                CloudSyncManager.clearType(context, types[i]);
            }
        }
        ((LoaderCallback) this.secondary).onSuccess();
    }

    /**
     * View holders of kinds 1 to 3 store the root in primary.
     */
    public UploadCallback(ViewGroup viewGroup, ViewGroup viewGroup2, View view, int kind) {
        this.kind = kind;
        this.primary = viewGroup;
        this.secondary = viewGroup2;
        this.owner = view;
    }

    public UploadCallback(UploadService uploadService, String str, BatchHolder batchHolder) {
        this.kind = 5;
        this.primary = str;
        this.secondary = batchHolder;
        Objects.requireNonNull(uploadService);
        this.owner = uploadService;
    }

    public UploadCallback(RelativeLayout relativeLayout, MaterialButton materialButton, TextView textView, CircleOutlineImageView circleOutlineImageView) {
        // The button is not stored.
        this.kind = 4;
        this.primary = relativeLayout;
        this.secondary = textView;
        this.owner = circleOutlineImageView;
    }

    public UploadCallback(LinearLayout linearLayout, LinearLayout linearLayout2, ActionBarItem actionBarItem, LinearLayout linearLayout3, ActionBarItem actionBarItem2) {
        this.kind = 3;
        this.primary = linearLayout;
        this.secondary = linearLayout2;
        this.owner = linearLayout3;
    }

    public UploadCallback(CloudSyncManager cloudSyncManager, Context context, LoaderCallback loaderCallback) {
        this.kind = 0;
        this.owner = cloudSyncManager;
        this.primary = context;
        this.secondary = loaderCallback;
    }
}
