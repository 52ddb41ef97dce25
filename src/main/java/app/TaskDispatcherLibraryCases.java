// TaskDispatcher's library-internal parts: datatransport CctTransportBackend.send, SynchronizationGuard work (execute), Play Integrity and Crashlytics continuations (then).
/*
import backend.UploadBackend;
import cleanup.CleanupJob;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.encoders.EncodingException;
import locking.Guard;
import logging.TransportLog;
import responses.ResponseParser;
import runtime.Destination;
import scheduling.StartupScheduler;
    /**
     * Posts the gzip-compressed JSON body and reduces the outcome to a status code, an optional
     * redirect URL and a wait time. Failures while connecting or writing come back as a Response
     * with code 500 or 400 instead of being thrown. IOExceptions after the body is written still
     * propagate.
     */
/*
    public UploadBackend.Response send(UploadBackend.Request request) throws IOException {
        UploadBackend uploadBackend = (UploadBackend) target;
        String tag = TransportLog.getTag("CctTransportBackend");
        // Level 4 is Log.INFO, so the request URL is only logged when INFO is enabled for this
        // tag.
        boolean loggable = Log.isLoggable(tag, 4);
        URL url = request.url;
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s; only the read timeout is configurable, through the
        // backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(uploadBackend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here. A 301, 302 or 307 is returned with its Location, and
        // the caller decides whether to retry there.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream writes its trailer. The body must be complete before
        // getResponseCode, so the writes stay inside this try-with-resources.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            uploadBackend.dataEncoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new UploadBackend.Response(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new UploadBackend.Response(400, null, 0L);
        }
        // From here on, IOExceptions from reading the response are thrown to the caller, not
        // mapped to a status code.
        int responseCode = connection.getResponseCode();
        String statusTag = TransportLog.getTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        TransportLog.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend",
                "Content-Encoding: %s");
        // Only these three codes count as redirects. Any other 3xx takes the non-200 path below.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            // If the Location header is absent, new URL(null) throws MalformedURLException out of
            // this method.
            return new UploadBackend.Response(responseCode, new URL(location), 0L);
        }
        // Every non-200 status returns without reading the body, so its wait time is 0.
        if (responseCode != 200) {
            return new UploadBackend.Response(responseCode, null, 0L);
        }
        // The body is decompressed only when the server labels it gzip. Asking for gzip does not
        // guarantee it.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The wait time comes from the parsed response body, and only on a 200.
            long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis;
            return new UploadBackend.Response(responseCode, null, waitMillis);
        }
    }
    @Override
    public Object execute() {
        // Kind 28 runs a cleanup job. Every other kind treats target as a StartupScheduler.
        switch (kind) {
            case 28:
                return ((CleanupJob) target).execute();
            default:
                {
                    StartupScheduler scheduler = (StartupScheduler) target;
                    for (Destination destination : scheduler.eventStore.loadActive()) {
                        // Each destination the event store reports as active is scheduled again
                        // with 1 as the second argument.
                        scheduler.workScheduler.schedule(destination, 1);
                    }
                    return null;
                }
        }
    }
    @Override
    public Task then(Object result) {
        return PlayIntegrityAppCheckProvider.d((PlayIntegrityAppCheckProvider) target, (IntegrityTokenResponse) result);
    }
    @Override
    public Object then(Task task) {
        return CrashlyticsWorker.b((Callable) target, task);
    }
*/
