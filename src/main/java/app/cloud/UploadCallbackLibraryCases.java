// UploadCallback's library-internal kind 5 (measurement batch upload result): its imports, onUploadResult and constructor.
/*
import measurement.BatchHolder;
import measurement.EventStore;
import measurement.NetworkConfig;
import measurement.UploadResultListener;
import measurement.UploadService;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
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

    public UploadCallback(UploadService uploadService, String str, BatchHolder batchHolder) {
        this.kind = 5;
        this.primary = str;
        this.secondary = batchHolder;
        Objects.requireNonNull(uploadService);
        this.owner = uploadService;
    }
*/
