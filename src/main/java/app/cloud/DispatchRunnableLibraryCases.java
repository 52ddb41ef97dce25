// DispatchRunnable's library-internal cases (websocket, measurement, ads, jobs), their imports and the JobHolder constructor.
/*
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.y0_2;
import com.google.android.gms.internal.ads.zzbaa;
import com.google.android.gms.internal.ads.zzbet;
import com.google.firebase.database.connection.WebsocketConnection;

import adcontent.ContentFetcher;
import adcontent.ContentSettings;
import adcontent.WorkerTask;
import adlog.AdLogger;
import ads.ipc.TaskDispatcher;
import connection.ConnectionStatus;
import jobargs.JobArgument;
import jobs.Job;
import jobs.JobHolder;
import measurement.AppMeasurement;
import measurement.EventStore;
import measurement.LoggerFactory;
import measurement.LongPreference;
import measurement.MeasurementComponent;
import measurement.MeasurementService;
import measurement.RetryTask;
import measurement.ServiceConnectionTask;
import measurement.ServiceHandler;
import measurement.SessionSettings;
import measurement.WorkerScheduler;
import tasks.DeferredTask;
            case 1: {
                WebsocketConnection websocketConnection = (WebsocketConnection) this.target;
                WebsocketConnection.a_2 client = websocketConnection.a;
                if (client != null) {
                    // Sends the text frame "0" only while a client exists; with no client this
                    // case does nothing.
                    client.a.send("0");
                    websocketConnection.e();
                    return;
                }
                return;
            }
            case 3:
                ((y0_2) this.target).s.b(new ConnectionStatus(4));
            case 4:
                ((DeferredTask) this.target).execute();
                return;
            case 5: {
                EventStore eventStore = (EventStore) this.target;
                eventStore.prepare();
                AppMeasurement appMeasurement = (AppMeasurement) eventStore.runtime;
                SessionSettings sessionSettings = appMeasurement.settings;
                AppMeasurement.checkInitialized(sessionSettings);
                // Fetching stops once the link has been retrieved; otherwise each call counts one
                // attempt.
                boolean retrieved = sessionSettings.deepLinkRetrieved.get();
                LoggerFactory loggerFactory = appMeasurement.logger;
                if (!retrieved) {
                    SessionSettings currentSettings = appMeasurement.settings;
                    AppMeasurement.checkInitialized(currentSettings);
                    LongPreference attempts = currentSettings.deepLinkAttempts;
                    long attemptCount = attempts.get();
                    // The counter is read before it is incremented, so the check uses the old
                    // value. Attempts 0 to 4 schedule a retry, and the sixth call (count 5) gives
                    // up and marks the link as retrieved.
                    attempts.set(attemptCount + 1);
                    if (attemptCount >= 5) {
                        AppMeasurement.checkActive(loggerFactory);
                        loggerFactory.warnLog.log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                        currentSettings.deepLinkRetrieved.set(true);
                    } else {
                        // Created lazily and reused, so repeated calls reschedule one task and
                        // never stack new ones.
                        if (eventStore.deepLinkTask == null) {
                            eventStore.deepLinkTask = new RetryTask(eventStore, appMeasurement);
                        }
                        eventStore.deepLinkTask.schedule(0L);
                    }
                } else {
                    AppMeasurement.checkActive(loggerFactory);
                    loggerFactory.verboseLog.log("Deferred Deep Link already retrieved. Not fetching again.");
                }
                return;
            }
            case 6: {
                MeasurementComponent component = ((ServiceConnectionTask) this.target).service.component;
                WorkerScheduler scheduler = ((AppMeasurement) component.runtime).scheduler;
                AppMeasurement.checkActive(scheduler);
                scheduler.post(new TaskDispatcher(component, 4));
                return;
            }
            case 7: {
                ServiceHandler handler = (ServiceHandler) this.target;
                MeasurementService service = handler.service;
                AppMeasurement appMeasurement = (AppMeasurement) handler.runtime;
                // With no bound service the consent settings are logged as failed and dropped;
                // nothing is queued for later.
                if (service == null) {
                    LoggerFactory loggerFactory = appMeasurement.logger;
                    AppMeasurement.checkActive(loggerFactory);
                    loggerFactory.errorLog.log("Failed to send storage consent settings to service");
                    return;
                }
                try {
                    service.sendConsentSettings(handler.buildRequest(false));
                    handler.onRequestSent();
                    return;
                } catch (RemoteException e) {
                    LoggerFactory loggerFactory = appMeasurement.logger;
                    AppMeasurement.checkActive(loggerFactory);
                    loggerFactory.errorLog.logWithCause(e, "Failed to send storage consent settings to the service");
                    return;
                }
            }
            case 8: {
                Thread thread = Thread.currentThread();
                WorkerTask workerTask = (WorkerTask) this.target;
                // Binds the task to the running thread before it runs, so the task knows which
                // thread executes it.
                WorkerTask.bindThread(workerTask, thread);
                workerTask.runTask();
                return;
            }
            case 9: {
                ContentFetcher fetcher = (ContentFetcher) this.target;
                // Fetches only when enabled, not already ready and valid, and the flag is on; the
                // lock keeps the cache from being created twice.
                if (fetcher.enabled && (!fetcher.isReady() || !fetcher.isValid()) && (Boolean) zzbet.zzb.zze()) {
                    synchronized (fetcher.lock) {
                        if (Looper.getMainLooper() != null) {
                            if (fetcher.cache == null) {
                                fetcher.cache = new zzbaa();
                            }
                            fetcher.cache.zzd();
                            int mode = ContentSettings.mode;
                            AdLogger.log("start fetching content...");
                        }
                    }
                }
                return;
            }
            default: {
                Job job = ((JobHolder) this.target).job;
                return;
            }
    }

    /**
     * The argument is ignored; only the holder is kept, under kind 10, which the default branch
     * handles.
     * /
    public DispatchRunnable(JobHolder holder, JobArgument argument) {
        this.kind = 10;
        this.target = holder;
*/
