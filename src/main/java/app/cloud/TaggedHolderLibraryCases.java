// TaggedHolder's library-internal kinds (FID CrossProcessLock, measurement triggers, emoji2 edit text, billing logger, Firebase token continuation, class-key cache, health-data key): their imports, interfaces, constructors and methods.
/*
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import java.util.Objects;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import app.res.styleable.StyleableAttrs;
import app.util.SharedHelpers;
import backends.BillingConstants;
import billing.BillingLogger;
import billing.LogSink;
import binding.RootProvider;
import cache.ClassKey;
import collection.CompactMap;
import emoji.EmojiAwareInputConnection;
import emoji.EmojiAwareKeyListener;
import emoji.EmojiConfig;
import emoji.EmojiEditTextSupport;
import encoding.ProtoSerializer;
import futures.ErrorListener;
import measurement.EventSink;
import measurement.FlagDefinitions;
import measurement.LogParam;
import measurement.MeasurementFrontend;
import measurement.MeasurementRuntime;
import measurement.RetryScheduler;
import measurement.SessionSettings;
import measurement.TriggerRegistry;
import measurement.TriggerUri;
import runtime.BillingRegistry;
import text.TextJoiner;
public final class TaggedHolder implements ActionCallback, RootProvider, Continuation, LogSink, zzo, ErrorListener {

    // Returns null when the lock file cannot be opened or locked.
    public static TaggedHolder acquire(Context context) {
        // Both start null so the catch block can tell how far acquisition got and release only
        // what was opened.
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until no other process holds the lock on this file; the result is kind 4,
            // which release() expects as channel in primary and lock in secondary.
            fileLock = fileChannel.lock();
            return new TaggedHolder(4, fileChannel, fileLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Undo in reverse order of acquisition: lock first, then the channel; failures while
            // cleaning up are ignored because null is returned anyway.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException unused) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException unused2) {
                }
            }
            return null;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        // Kind 9: primary is the TriggerUri being registered, secondary the MeasurementFrontend.
        MeasurementFrontend frontend = (MeasurementFrontend) this.secondary;
        frontend.checkOnWorkerThread();
        // Cleared first so the next registration can start whatever branch follows.
        frontend.registering = false;
        MeasurementRuntime runtime = (MeasurementRuntime) frontend.runtime;
        boolean classify = runtime.flags.isEnabled(null, FlagDefinitions.TRIGGER_ERROR_CLASSIFICATION);
        // 1: retriable error, 2: retry with growing delay, 3: drop the URI
        int category = 2;
        if (classify) {
            String message = th.getMessage();
            frontend.inBackground = false;
            if (message != null) {
                // IllegalStateException, a "garbage collected" message or
                // ServiceUnavailableException counts as retriable; a SecurityException not ending
                // in READ_DEVICE_CONFIG drops the URI; anything else keeps the default 2. A null
                // message leaves the default.
                if (!(th instanceof IllegalStateException) && !message.contains("garbage collected")
                        && !th.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (th instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        category = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        frontend.inBackground = true;
                    }
                    category = 1;
                }
            }
        }
        // Shifts the category to 0-based: 0 retriable, 1 growing delay, 2 drop.
        category--;
        TriggerUri triggerUri = (TriggerUri) this.primary;
        EventSink eventSink = runtime.events;
        if (category != 0) {
            if (category != 1) {
                MeasurementRuntime.beginLog(eventSink);
                LogParam param = EventSink.param(runtime.getAppSettings().getAppId());
                eventSink.error.logPair(param, th, "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
                // A dropped URI is still recorded, as on success, before moving on to the next
                // trigger.
                recordTriggerUri();
                frontend.retryDelaySeconds = 1;
                frontend.registerNextTrigger();
                return;
            }
            frontend.getPendingTriggers().add(triggerUri);
            // Once the delay passes the flag maximum, it resets to 1 and no retry is scheduled;
            // the URI stays in the pending list.
            if (frontend.retryDelaySeconds > ((Integer) FlagDefinitions.MAX_TRIGGER_RETRY_DELAY.getValue(null)).intValue()) {
                frontend.retryDelaySeconds = 1;
                MeasurementRuntime.beginLog(eventSink);
                LogParam param2 = EventSink.param(runtime.getAppSettings().getAppId());
                LogParam param3 = EventSink.param(th.toString());
                eventSink.warning.logPair(param2, param3, "registerTriggerAsync failed. May try later. App ID, throwable");
                return;
            }
            MeasurementRuntime.beginLog(eventSink);
            LogParam param4 = EventSink.param(runtime.getAppSettings().getAppId());
            LogParam param5 = EventSink.param(String.valueOf(frontend.retryDelaySeconds));
            LogParam param6 = EventSink.param(th.toString());
            eventSink.warning.logTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable", param4, param5, param6);
            int delaySeconds = frontend.retryDelaySeconds;
            if (frontend.retryTask == null) {
                frontend.retryTask = new RetryScheduler(frontend, runtime);
            }
            // Seconds to milliseconds; the long literal keeps the product from overflowing int.
            frontend.retryTask.schedule(delaySeconds * 1000L);
            int current = frontend.retryDelaySeconds;
            // Doubles the delay for the next failure: 1, 2, 4, 8 seconds and so on until it passes
            // the maximum.
            frontend.retryDelaySeconds = current + current;
            return;
        }
        MeasurementRuntime.beginLog(eventSink);
        LogParam param7 = EventSink.param(runtime.getAppSettings().getAppId());
        LogParam param8 = EventSink.param(th.toString());
        eventSink.warning.logPair(param7, param8, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
        // A retriable error resets the backoff and requeues the URI without scheduling a retry
        // here.
        frontend.retryDelaySeconds = 1;
        frontend.getPendingTriggers().add(triggerUri);
    }

    public String getKey() {
        StringBuilder builder = new StringBuilder("HealthData#");
        // For example a primary of "pkg" gives
        // "HealthData#pkg#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE", assuming TextJoiner
        // appends both strings to the builder.
        return TextJoiner.join((String) this.primary, "#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE", builder);
    }

    public KeyListener getKeyListener(KeyListener keyListener) {
        // Number listeners and listeners that are already wrapped pass through unchanged, and null
        // stays null; only other listeners are wrapped. The inner NumberKeyListener check can
        // never be true.
        if (!(keyListener instanceof NumberKeyListener)) {
            if (keyListener instanceof EmojiAwareKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new EmojiAwareKeyListener(keyListener);
        }
        return keyListener;
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean enabled;
        Context context = ((EditText) this.primary).getContext();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.viewAttrs, defStyleAttr, 0);
        try {
            // Emoji support stays on unless the attribute is present and set to false.
            if (obtainStyledAttributes.hasValue(14)) {
                enabled = obtainStyledAttributes.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading throws.
            obtainStyledAttributes.recycle();
        }
        setEmojiEnabled(enabled);
    }

    public EmojiAwareInputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditTextSupport emojiEditTextSupport = (EmojiEditTextSupport) this.secondary;
        if (inputConnection != null) {
            EmojiEditTextSupport.Settings settings = emojiEditTextSupport.settings;
            // Wrapped only once; a null connection is returned as null.
            if (!(inputConnection instanceof EmojiAwareInputConnection)) {
                inputConnection = new EmojiAwareInputConnection(settings.editText, inputConnection, editorInfo);
            }
        }
        return (EmojiAwareInputConnection) inputConnection;
    }

    public void put(Class cls, Class cls2, Class cls3, List list) {
        // Locks on the map itself, so every writer has to synchronize on the same instance.
        synchronized (((CompactMap) this.secondary)) {
            ((CompactMap) this.secondary).put(new ClassKey(cls, cls2, cls3), list);
        }
    }

    /**
     * Kind 4 only: the lock is released before its channel is closed. If the release throws, the
     * channel is left open.
     * /
    public void release() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public void setEmojiEnabled(boolean enabled) {
        EmojiConfig emojiConfig = ((EmojiEditTextSupport) this.secondary).settings.config;
        // Does nothing when the state is unchanged, so repeated calls cost nothing.
        if (emojiConfig.enabled != enabled) {
            if (emojiConfig.initCallback != null) {
                androidx.emoji2.text.c_2 compat = androidx.emoji2.text.c_2.a();
                EmojiConfig.InitCallback initCallback = emojiConfig.initCallback;
                SharedHelpers.ensureNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock reentrantReadWriteLock = compat.a;
                // The callback list is shared, so removal happens under the write lock and the
                // unlock runs in finally.
                reentrantReadWriteLock.writeLock().lock();
                try {
                    compat.b.remove(initCallback);
                } finally {
                    reentrantReadWriteLock.writeLock().unlock();
                }
            }
            emojiConfig.enabled = enabled;
            if (enabled) {
                // Enabling re-applies the current load state so text already shown gets processed.
                int loadState = androidx.emoji2.text.c_2.a().b();
                EmojiConfig.apply(emojiConfig.context, loadState);
            }
        }
    }

    // Stores the trigger URI source and timestamp in the persisted settings.
    public void recordTriggerUri() {
        MeasurementRuntime runtime = (MeasurementRuntime) ((MeasurementFrontend) this.secondary).runtime;
        SessionSettings sessionSettings = runtime.settings;
        MeasurementRuntime.checkSettings(sessionSettings);
        SparseArray sparseArray = sessionSettings.getSparseArray();
        TriggerUri triggerUri = (TriggerUri) this.primary;
        // Keyed by source id, so a later URI from the same source overwrites the earlier
        // timestamp.
        sparseArray.put(triggerUri.id, triggerUri.time);
        SessionSettings sessionSettings2 = runtime.settings;
        MeasurementRuntime.checkSettings(sessionSettings2);
        // Flattened into parallel arrays because a Bundle cannot hold a SparseArray of longs;
        // index i of each array describes the same entry.
        int[] iArr = new int[sparseArray.size()];
        long[] jArr = new long[sparseArray.size()];
        for (int i = 0; i < sparseArray.size(); i++) {
            iArr[i] = sparseArray.keyAt(i);
            jArr[i] = (Long) sparseArray.valueAt(i);
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", iArr);
        bundle.putLongArray("uriTimestamps", jArr);
        sessionSettings2.store.persist(bundle);
    }

    public void logBillingEvent(zzga zzgaVar) {
        // A null event is ignored; logging failures are swallowed so billing is never interrupted
        // by telemetry.
        if (zzgaVar == null) {
            return;
        }
        try {
            zzhd zzy = zzhe.zzy();
            zzy.zzn((zzgu) this.primary);
            zzy.zzl(zzgaVar);
            ((BillingLogger) this.secondary).log((zzhe) zzy.zzf());
        } catch (Throwable th) {
            zzb.zzl("BillingLogger", "Unable to log.", th);
        }
    }

    public void logProductEvent(zzge zzgeVar) {
        if (zzgeVar == null) {
            return;
        }
        try {
            zzhd zzy = zzhe.zzy();
            zzy.zzn((zzgu) this.primary);
            zzy.zzm(zzgeVar);
            ((BillingLogger) this.secondary).log((zzhe) zzy.zzf());
        } catch (Throwable th) {
            zzb.zzl("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        MeasurementFrontend frontend = (MeasurementFrontend) this.secondary;
        // Success resets the backoff to 1 and registers the next trigger, so triggers are handled
        // one at a time.
        frontend.checkOnWorkerThread();
        recordTriggerUri();
        frontend.registering = false;
        frontend.retryDelaySeconds = 1;
        EventSink eventSink = ((MeasurementRuntime) frontend.runtime).events;
        MeasurementRuntime.beginLog(eventSink);
        String uri = ((TriggerUri) this.primary).uri;
        eventSink.debug.logValue(uri, "Successfully registered trigger URI");
        frontend.registerNextTrigger();
    }

    @Override
    public Object then(Task task) {
        // A failed token task passes its exception through unchanged; on success the token is
        // exchanged together with primary for the "apple.com" provider.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            com.google.android.gms.common.internal.q_2.i(exception);
            return Tasks.forException(exception);
        }
        FirebaseAuth firebaseAuth = (FirebaseAuth) this.secondary;
        zzach zzach2 = FirebaseAuth.zzc(firebaseAuth);
        String token = ((GetTokenResult) task.getResult()).getToken();
        com.google.android.gms.common.internal.q_2.i(token);
        String zzf = FirebaseAuth.zzf(firebaseAuth);
        return zzach2.zza((String) this.primary, token, "apple.com", zzf);
    }

    @Override
    public String zza(String str) {
        Map map = (Map) ((TriggerRegistry) this.secondary).registry.get((String) this.primary);
        // Returns null when there is no map for primary or the key is missing.
        if (map != null && map.containsKey(str)) {
            return (String) map.get(str);
        }
        return null;
    }

    public TaggedHolder(Context context, zzgu logContext) {
        // Kind 7: if transport setup throws, the logger is marked failed instead of letting
        // construction fail.
        this.kind = 7;
        BillingLogger billingLogger = new BillingLogger();
        try {
            BillingRegistry.initialize(context);
            billingLogger.transport = BillingRegistry.getInstance().newFactory(BillingConstants.DESTINATION).getTransport("PLAY_BILLING_LIBRARY", new ProtoSerializer("proto"), new SharedHelpers(18));
        } catch (Throwable th) {
            billingLogger.failed = true;
        }
        this.secondary = billingLogger;
        this.primary = logContext;
    }

    public TaggedHolder(TriggerRegistry triggerRegistry, String str) {
        this.kind = 8;
        this.primary = str;
        // Fails at construction time rather than at first use when the registry is null.
        Objects.requireNonNull(triggerRegistry);
        this.secondary = triggerRegistry;
    }

    public TaggedHolder(MeasurementFrontend frontend, TriggerUri triggerUri) {
        this.kind = 9;
        this.primary = triggerUri;
        // Null is rejected here so the callbacks can cast secondary without checking.
        Objects.requireNonNull(frontend);
        this.secondary = frontend;
    }

    public TaggedHolder(String str, FirebaseAuth firebaseAuth) {
        this.kind = 6;
        this.primary = str;
        this.secondary = firebaseAuth;
    }

    public TaggedHolder() {
        this.kind = 1;
        // Kind 1: an empty reference and map; put() writes to this map.
        this.primary = new AtomicReference<>();
        this.secondary = new CompactMap<>();
    }

    public TaggedHolder(EditText editText) {
        this.kind = 10;
        this.primary = editText;
        this.secondary = new EmojiEditTextSupport(editText);
    }
*/
