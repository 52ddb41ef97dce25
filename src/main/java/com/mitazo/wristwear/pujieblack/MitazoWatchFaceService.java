/*
 * Runs a Wear OS canvas watch face whose engine turns framework callbacks (creation, surface,
 * visibility, ambient, taps, time ticks, complications and Wearable data items) into calls on one
 * ComplicationCallbacks renderer and into process-wide stores such as FaceConfig, ValueCache and
 * PreferenceStore. At engine creation the renderer is built, a default theme is applied once, and
 * applySettings loads preferences and pushes a WatchFaceStyle. Visibility changes register or drop
 * broadcast receivers and the wake lock. Data items under /pjb-settings from a connected node can
 * start tap actions, typeface downloads and settings updates. Drawing shows a loading screen while
 * loading or skipNextEvent is set, and otherwise goes through the renderer behind a one-permit
 * semaphore.
 */
package com.mitazo.wristwear.pujieblack;

import android.support.wearable.watchface.CanvasWatchFaceService;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;
import android.widget.Toast;

import app.wear.face.service.BatteryReceiver;
import app.wear.face.service.CalendarReceiver;
import app.wear.face.service.CapabilityChangedListener;
import app.wear.face.service.CapabilityResultListener;
import app.wear.face.service.ComplicationUpdateListener;
import app.wear.face.service.DataMapApplyRunnable;
import app.wear.face.service.DrawRequestListener;
import app.wear.face.service.EngineSettingsListener;
import app.wear.face.service.EngineStatusListener;
import app.wear.face.service.LoadingTimeoutRunnable;
import app.wear.face.service.RendererCallback;
import app.wear.face.service.SettingsLoadRunnable;
import app.wear.face.service.StandaloneRefreshRunnable;
import app.wear.face.service.StepsUpdateRunnable;
import app.wear.face.service.TapActionsRunnable;
import app.wear.face.service.TimeZoneReceiver;
import app.wear.face.service.TypefaceAssetRunnable;
import app.wear.face.service.WatchFaceHelper;
import app.wear.face.data.store.CachedStore;
import app.wear.face.data.store.SharedStore;
import app.wear.face.data.store.StoreHelper;
import app.wear.face.render.ComplicationCallbacks;
import app.wear.face.render.ComplicationEntry;
import app.wear.face.render.EngineListener;
import app.wear.face.render.PreferenceStore;
import app.wear.face.render.RenderInit;
import app.wear.face.render.TapActionStore;
import app.wear.face.render.WatchFaceUtils;
import app.wear.face.render.config.FaceConfig;
import app.wear.face.render.keys.DataSettingKey;
import app.wear.face.render.options.ScreenOnTime;
import app.wear.face.render.options.ScreenOnTimeUtil;
import app.wear.face.render.options.ScreenPosition;
import app.wear.face.render.options.ScreenPositionUtil;
import app.wear.face.render.options.StepsFrequencyUtil;
import app.wear.face.render.options.StepsUpdateFrequency;
import app.wear.face.render.options.Theme;
import app.wear.face.render.state.ValueCache;
import app.wear.face.render.sync.DataSyncManager;
import app.wear.face.render.sync.UpdateScheduler;
import app.wear.face.render.widgets.cache.RenderState;
import app.wear.face.render.widgets.layout.ScreenMetrics;
import app.wear.face.render.widgets.values.IndicatorValue;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.mitazo.wristwear.pujiewatchlib.TapAction;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import java.util.TimeZone;
import java.util.concurrent.Semaphore;

import org.json.JSONException;

import watchface.settings.SettingKey;
import watchface.settings.WatchSetting;

/**
 * Static flags here are shared by the service and every engine it creates, so a value set by one
 * engine is seen by the next.
 */
public class MitazoWatchFaceService extends CanvasWatchFaceService {
    /**
     * Set when a permission request is launched during engine creation; the next onTapCommand
     * consumes it and returns early, and until then onDraw shows the "One moment please" screen
     * instead of the face.
     */
    public static boolean skipNextEvent;
    /**
     * Written by updateStandaloneStatus; it decides whether the calendar receiver is registered
     * and whether resetActivityTimer posts its delayed standalone refresh.
     */
    public static boolean isStandalone;
    public static boolean enableFeatures = true;
    public static boolean playServicesReady;
    /**
     * Evaluated once at class initialization, while playServicesReady still holds its default
     * false, so the result comes from the SDK check alone; it gates the permission check in
     * onCreate and can force isStandalone to false.
     */
    public static boolean permissionsSupported = (!playServicesReady && Build.VERSION.SDK_INT > 23);
    public static boolean marshmallowOrLater = (Build.VERSION.SDK_INT > 23);
    /**
     * Overwritten from the window insets each time they are applied.
     */
    public static boolean isRound = true;
    /**
     * The most recent engine from onCreateEngine; service-level callbacks reach the renderer
     * through it and skip their work while it is null.
     */
    public WatchFaceEngine engine;


    /**
     * A nonzero result from the availability check means Play services are not ready; it is only
     * logged and creation continues either way.
     */
    @Override
    public void onCreate() {
        int gmsAvailable = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this);
        if (gmsAvailable != 0) {
            Log.d("PJB", "wrong play services");
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {

        // The engine is released after super.onDestroy, with closeDataConnection true so data and
        // capability listeners are removed along with the receivers.
        super.onDestroy();

        WatchFaceEngine engine = this.engine;

        if (engine != null) {
            engine.releaseReceivers(true);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the ACTION_UPDATE_ACTIVE_COMPLICATIONS action is acted on; a null intent, a null
        // action or any other action falls straight through to super.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            switch (action) {
                case "ACTION_UPDATE_ACTIVE_COMPLICATIONS":

                    WatchFaceEngine engine = this.engine;
                    if (engine != null) {
                        WatchFaceUtils.updateComplications(this, engine.faceRenderer);
                        // Complications are refreshed and pruned before the full settings reload,
                        // so the reload works from the current set of active complication ids; the
                        // all-true applySettings call also arms the loading timeout and loads
                        // settings in the background.
                        engine.initializeComplications2();
                        engine.applySettings(true, true, true, true, true);
                    }

                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        // RenderState.active is reset before the new engine exists, and the engine is kept in a
        // field so onDestroy and onStartCommand can reach it.
        RenderState.active = false;
        engine = new WatchFaceEngine(this);
        return engine;
    }

    /**
     * Engine that owns the renderer, receivers, wake lock and Wearable listeners; it implements
     * OnDataChangedListener so registerCapabilityListener can register it for /pjb-settings data
     * items.
     */
    public class WatchFaceEngine extends CanvasWatchFaceService.Engine implements DataClient.OnDataChangedListener {

        /**
         * Filled in onSurfaceCreated from the locked canvas and mirrored into
         * ScreenMetrics.instance.
         */
        public int screenWidth;
        public int screenHeight = 0;

        public MitazoWatchFaceService service;
        public ComplicationCallbacks faceRenderer;

        public boolean lowBitAmbient;
        public boolean burnInProtection;

        /**
         * Reset to the current time before every normal draw and re-zoned when the face becomes
         * visible.
         */
        public Time watchTime;

        public DataClient dataClient;
        public ScreenOnTime screenOnTime;
        /**
         * Created lazily by acquireWakeLock and set back to null by releaseWakeLock, so a null
         * value means no lock is owned.
         */
        public PowerManager.WakeLock wakeLock;
        /**
         * Replaced by applySettings from preferences; onTimeTick converts it to minutes to decide
         * how often refreshTask runs.
         */
        public StepsUpdateFrequency dailyStepsFrequency = StepsUpdateFrequency.m10;
        /**
         * Millisecond timestamps from System.currentTimeMillis: lastInteractionTime and
         * lastActivityTime are both set by resetActivityTimer, and lastUpdateTime is the reference
         * onTimeTick compares against before running refreshTask.
         */
        public long lastInteractionTime = 0;
        public long lastUpdateTime = 0;
        public long lastActivityTime = 0;
        /**
         * Bound to the looper of the thread that constructs the engine; it carries the delayed
         * loading-timeout and standalone-refresh runnables.
         */
        public Handler handler = new Handler();
        /**
         * While true, onDraw shows the loading screen; cancelLoadingTimeout clears it.
         */
        public boolean loading = false;
        /**
         * Tracks whether the last interruption filter value was 3; it is separate from the
         * framework's isInAmbientMode(), which the rest of the engine uses.
         */
        public boolean inAmbientMode;

        public final BroadcastReceiver timeZoneReceiver = new TimeZoneReceiver(this);
        /**
         * Each receiver has a registered flag so it is registered at most once and only
         * unregistered when it was registered, since unregistering an unknown receiver throws
         * IllegalArgumentException.
         */
        public boolean timeZoneReceiverRegistered = false;

        public int batteryStatus = -1;
        public BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
        public boolean batteryReceiverRegistered = false;

        public final BroadcastReceiver calendarReceiver = new CalendarReceiver(this);
        public boolean calendarReceiverRegistered = false;

        /**
         * Run on AsyncTask's executor from onTimeTick once the steps update interval has passed.
         */
        public Runnable refreshTask = new StepsUpdateRunnable(this);

        /**
         * Loaded on the first loading-screen draw and reused afterwards.
         */
        public Drawable loadingIcon;
        public Paint loadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * One permit: onDraw uses tryAcquire, so a draw that overlaps another is skipped and
         * logged instead of blocking.
         */
        public final Semaphore drawLock = new Semaphore(1);
        /**
         * Reused by every loading-screen draw rather than allocating a new Rect per frame.
         */
        public Rect iconBounds = new Rect();

        public CapabilityClient.OnCapabilityChangedListener capabilityListener = new CapabilityChangedListener(this);

        public EngineListener statusListener = new EngineStatusListener(this);
        public EngineListener settingsListener = new EngineSettingsListener(this);

        /**
         * Notification and status bar options start with these defaults and are overwritten from
         * preferences by applySettings before applyWatchFaceStyle turns them into a
         * WatchFaceStyle.
         */
        public boolean peekCardsOnAmbient = true;
        public boolean hideNotificationDot = false;
        public boolean hideStatusBar = false;
        public boolean protectStatusBar = false;
        public int notificationDotColor = Color.WHITE;
        public boolean peekCardsAlwaysShowBackground = false;
        public boolean showDigitalClockOnNotification = false;
        public boolean peekCardsShort = true;
        public boolean peekCardsTranslucent = true;
        public boolean showUnreadCounter = true;
        public ScreenPosition statusBarPosition = ScreenPosition.Middle;
        public ScreenPosition hotWordPosition = ScreenPosition.Top;

        /**
         * Posted 500 ms ahead by applySettings and immediately by onPropertiesChanged;
         * cancelLoadingTimeout removes it, so it only runs if loading has not finished first.
         */
        public Runnable refreshRunnable = new LoadingTimeoutRunnable(this);

        public WatchFaceEngine(MitazoWatchFaceService watchFaceService) {
            super();
            // The outer service is kept so preference, helper and Wearable calls get a Context.
            service = watchFaceService;
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {

            super.onApplyWindowInsets(insets);

            insets.getSystemWindowInsetBottom();
            // Copies the screen shape into the static isRound after the framework has handled the
            // insets.
            isRound = insets.isRound();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            if (Log.isLoggable("PJB", Log.DEBUG)) {
                Log.d("PJB", "onCreate");
            }

            super.onCreate(holder);

            // RenderInit runs before the renderer is built; the renderer then receives one
            // RendererCallback that serves as both its own callback and its scheduler's callback,
            // so both report through the same object.
            RenderInit.initialize(service, false);

            faceRenderer = new ComplicationCallbacks(service, true, false);

            faceRenderer.complicationListener = new ComplicationUpdateListener(this);

            RendererCallback r = new RendererCallback(this);
            faceRenderer.callback = r;
            faceRenderer.scheduler.callback = r;

            watchTime = new Time();

            try {
                // On first run, when WatchFaceDefaultSet is absent or false, the BrownStone theme
                // is written into face preferences and loaded; a failure there is ignored, yet the
                // flag is still stored so the default is not tried again.
                if (!PreferenceStore.shared.getUiPreferences(service).getBoolean("WatchFaceDefaultSet", false)) {
                    Theme theme = Theme.BrownStone;

                    try {
                        WatchFaceUtils.applyTheme(service, PreferenceStore.shared.getFacePreferences(service, false), theme, true);
                        applySettings(true, true, true, true, true);
                    } catch (Exception ignored) {
                    }

                    WatchFaceUtils.putBoolean(PreferenceStore.shared.getUiPreferences(service), "WatchFaceDefaultSet", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on every creation, so on first run settings are loaded twice, once after the
            // theme and once here.
            applySettings(true, true, true, true, true);

            if (permissionsSupported) {

                // A result of 0 is PERMISSION_GRANTED; only when both coarse location and calendar
                // are granted are the two permission flags stored in UI preferences.
                if (ContextCompat.checkSelfPermission(service, "android.permission.ACCESS_COARSE_LOCATION") == 0
                        && ContextCompat.checkSelfPermission(service, "android.permission.READ_CALENDAR") == 0) {
                    WatchFaceUtils.putBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_HasCalendarPermission.toString(), true);
                    WatchFaceUtils.putBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_HasCourseLocationPermission.toString(), true);
                } else {
                    // Otherwise the next tap is swallowed and the loading screen stays up until
                    // then, while the permission request is launched.
                    skipNextEvent = true;
                    WatchFaceHelper.requestPermissions(service, false);
                }
            }

            // Registers Wearable listeners if no data client exists yet and stamps the activity
            // timestamps.
            registerCapabilityListener();
            resetActivityTimer();

            // Seeds the shared value cache with the framework's current unread and notification
            // counts so indicators have values before the first change callback.
            ValueCache.values.put(IndicatorValue.UnreadCount.key, getUnreadCount());
            ValueCache.values.put(IndicatorValue.NotificationCount.key, getNotificationCount());
        }


        @Override
        public void onDestroy() {
            super.onDestroy();

            // Teardown order: receivers and Wearable listeners first, then the update scheduler
            // (its running flag is cleared before stop), the renderer, the sync manager, and
            // finally the two static stores, whose instances are closed and set to null.
            releaseReceivers(true);
            dataClient = null;

            if (faceRenderer != null) {
                UpdateScheduler scheduler = faceRenderer.scheduler;
                if (scheduler.running) {
                    scheduler.running = false;
                    scheduler.stop();
                }
                faceRenderer.release();
            }

            DataSyncManager.getInstance(service).release();

            SharedStore sharedStore = SharedStore.instance;
            if (sharedStore != null) {
                sharedStore.close();
                SharedStore.instance = null;
            }

            CachedStore cachedStore = CachedStore.instance;

            if (cachedStore != null) {
                StoreHelper helper = cachedStore.helper;
                if (helper != null) {
                    helper.close();
                }

                CachedStore.instance = null;
            }

            releaseWakeLock();

            WatchFaceUtils.trace();
        }


        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {

            // The canvas is locked once only to read the surface size into the fields and the
            // ScreenMetrics singleton; it is posted back before super.onSurfaceCreated runs.
            Canvas canvas = holder.lockCanvas();

            screenWidth = canvas.getWidth();
            screenHeight = canvas.getHeight();

            ScreenMetrics metrics = ScreenMetrics.instance;
            metrics.measured = true;
            metrics.width = screenWidth;
            metrics.height = screenHeight;

            holder.unlockCanvasAndPost(canvas);

            super.onSurfaceCreated(holder);
        }


        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {

            super.onSurfaceDestroyed(holder);

            // Losing the surface drops everything, including the data client, unlike the hidden
            // case in onVisibilityChanged.
            releaseReceivers(true);
            releaseWakeLock();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (Log.isLoggable("PJB", Log.DEBUG)) {
                Log.d("PJB", "onVisibilityChanged: " + visible);
            }

            // Each receiver is attached in its own try block, so a failure in one is logged and
            // does not stop the others from being registered.
            if (visible) {

                try {

                    if (!timeZoneReceiverRegistered) {
                        MitazoWatchFaceService.this.registerReceiver(timeZoneReceiver, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));

                        timeZoneReceiverRegistered = true;
                    }

                } catch (Exception e) {
                    WatchFaceUtils.logException(e, "MitazoWatchFaceService", "Failed to attach TimeZoneReceiver");
                }

                try {

                    // The calendar receiver is only registered when the face is standalone and
                    // READ_CALENDAR is granted.
                    if (!calendarReceiverRegistered && isStandalone
                            && ContextCompat.checkSelfPermission(MitazoWatchFaceService.this.getApplicationContext(), "android.permission.READ_CALENDAR") == 0) {
                        // Matches PROVIDER_CHANGED broadcasts whose data is a content URI with the
                        // wearable calendar authority, with no port restriction.
                        IntentFilter calendarChangedFilter = new IntentFilter("android.intent.action.PROVIDER_CHANGED");

                        calendarChangedFilter.addDataScheme("content");
                        calendarChangedFilter.addDataAuthority("com.google.android.wearable.provider.calendar", null);

                        MitazoWatchFaceService.this.registerReceiver(calendarReceiver, calendarChangedFilter);

                        calendarReceiverRegistered = true;
                    }

                } catch (Exception e) {
                    WatchFaceUtils.logException(e, "MitazoWatchFaceService", "Failed to attach CalendarReceiver");
                }

                try {
                    if (!batteryReceiverRegistered) {
                        MitazoWatchFaceService.this.registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                        batteryReceiverRegistered = true;

                        // registerReceiver with a null receiver returns the sticky battery intent,
                        // which is fed straight into onReceive so the battery state is known
                        // without waiting for the next broadcast.
                        batteryReceiver.onReceive(MitazoWatchFaceService.this, MitazoWatchFaceService.this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
                    }
                } catch (Exception e) {
                    WatchFaceUtils.logException(e, "MitazoWatchFaceService", "Failed to attach BatterReceiver");
                }

                // Does nothing when a data client already exists; it only re-registers after
                // releaseReceivers(true) has cleared it.
                registerCapabilityListener();

                // clear resets the Time fields and applies the current default zone, so a zone
                // change made while hidden is picked up before setToNow.
                watchTime.clear(TimeZone.getDefault().getID());
                watchTime.setToNow();
            } else {

                // While hidden, receivers are released but the data client stays, and the battery
                // receiver may stay registered depending on preferences.
                releaseReceivers(false);
                releaseWakeLock();
            }

            // Runs on both paths so renderer mode and wake lock follow the new visibility.
            refreshAmbientState();
        }

        /**
         * Guarded by dataClient being null, so the frequent calls from onTimeTick and
         * onVisibilityChanged register the data and capability listeners only once per client. The
         * data listener uses FILTER_LITERAL on the /pjb-settings path, so only items at exactly
         * that path reach onDataChanged.
         */
        public final void registerCapabilityListener() {
            if (dataClient == null) {
                dataClient = Wearable.getDataClient(MitazoWatchFaceService.this.getApplicationContext());
                dataClient.addListener(this, new Uri.Builder().scheme("wear").path("/pjb-settings").build(), DataClient.FILTER_LITERAL);

                // Listens to changes of the "remote_control" capability of any node in the Wear network.
                Wearable.getCapabilityClient(service).addListener(capabilityListener, "remote_control");

                // Queries the nodes that currently have the capability.
                Wearable.getCapabilityClient(service).getCapability("remote_control", CapabilityClient.FILTER_REACHABLE)
                        .addOnCompleteListener(new CapabilityResultListener(this));
            }
        }

        /**
         * noError false skips all loading and only rereads style preferences. With noError true,
         * overrideMuzei arms the loading timeout; actualChange true loads settings on AsyncTask's
         * serial executor through SettingsLoadRunnable, while false loads synchronously on the
         * calling thread and then refreshes complications, cancels the timeout, refreshes the
         * renderer and redraws. Any exception cancels the loading timeout and skips the remaining
         * assignments and applyWatchFaceStyle, so fields read before the failure keep their new
         * values and later ones keep their old values.
         */
        public final void applySettings(final boolean noError, final boolean actualChange, final boolean overrideCache, final boolean overrideVideoDecoder, final boolean overrideMuzei) {
            try {
                if (noError) {
                    if (overrideMuzei) {
                        handler.removeCallbacks(refreshRunnable);
                        handler.postDelayed(refreshRunnable, 500);
                    }

                    WatchFaceUtils.trace();

                    if (actualChange) {
                        AsyncTask.execute(new SettingsLoadRunnable(this, overrideCache, overrideVideoDecoder, overrideMuzei));
                    } else {
                        WatchFaceUtils.loadSettings(service, PreferenceStore.shared.getFacePreferences(service, false), PreferenceStore.shared.getAppPreferences(service), PreferenceStore.shared.getUiPreferences(service), faceRenderer, false, null, null, lowBitAmbient, overrideCache, overrideVideoDecoder, overrideMuzei);

                        WatchFaceUtils.updateComplications(service, faceRenderer);
                        initializeComplications2();
                        cancelLoadingTimeout();
                        if (faceRenderer != null) {
                            faceRenderer.refresh(false);
                        }
                        invalidate();
                    }

                } else {
                    WatchFaceUtils.trace();
                }

                notificationDotColor = WatchFaceUtils.getFaceColor(service, PreferenceStore.shared.getFacePreferences(service, false), WatchSetting.NotificationDotColor);
                protectStatusBar = WatchFaceUtils.getFaceBoolean(PreferenceStore.shared.getFacePreferences(service, false), WatchSetting.ProtectStatusBar);
                peekCardsOnAmbient = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIPeekCardsOnAmbient);
                hideNotificationDot = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIHideNotificationDot);
                hideStatusBar = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIHideStatusBar);
                peekCardsAlwaysShowBackground = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIPeekCardsAlwaysShowBackground);
                showDigitalClockOnNotification = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIShowDigitalClockOnNotificationBackground);
                peekCardsShort = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIPeekCardsShort);
                peekCardsTranslucent = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIPeekCardsTranslucent);
                showUnreadCounter = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIStatusBarShowUnreadCounter);

                // Stored positions are 1-based: a stored value of 2 selects items[1]. A value of 0
                // or one beyond the array throws, and the catch below ends the method early.
                int index = WatchFaceUtils.getUiInt(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIStatusBarPosition);
                statusBarPosition = ScreenPositionUtil.items[index - 1];

                index = WatchFaceUtils.getUiInt(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_WatchFaceUIHotWordPosition);
                hotWordPosition = ScreenPositionUtil.items[index - 1];

                index = WatchFaceUtils.getUiInt(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_ScreenOnTime);
                screenOnTime = ScreenOnTimeUtil.items[index - 1];

                index = WatchFaceUtils.getUiInt(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_DailyStepsUpdateFrequency);
                dailyStepsFrequency = StepsFrequencyUtil.items[index - 1];


                // Runs only after all preference-driven fields are set, because the style is built
                // from them.
                applyWatchFaceStyle();

            } catch (Exception ignored) {
                cancelLoadingTimeout();
            }
        }

        public final void cancelLoadingTimeout() {
            // Removing the pending runnable and clearing loading together ends the loading screen
            // on the next draw.
            handler.removeCallbacks(refreshRunnable);
            loading = false;
        }

        /**
         * Tells the framework which complication ids are active, then removes from
         * FaceConfig.complicationData every stored entry whose id is not among them.
         */
        public final void initializeComplications2() {
            if (Log.isLoggable("PJB", Log.DEBUG)) {
                Log.d("PJB", "initializeComplications()");
            }

            int[] complicationIds = WatchFaceHelper.getComplicationIds(service);

            setActiveComplications(complicationIds);

            for (int i = 0; i < FaceConfig.complicationData.size(); i++) {
                int id = FaceConfig.complicationData.keyAt(i);

                boolean found = false;

                for (int complicationId : complicationIds) {
                    if (id == complicationId) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // Remove inaccessible complication id.
                    FaceConfig.complicationData.remove(id);
                    // Removing an entry shifts later entries down one index, so i steps back to
                    // recheck the same index. With keys 3, 5, 7 and only 7 active: 3 is removed, 5
                    // moves to index 0 and is removed, 7 moves to index 0 and is kept.
                    i -= 1;
                }
            }
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            Log.d("PJB", "onComplicationDataUpdate() id: " + complicationId);

            // Adds/updates active complication data in the array.
            if (faceRenderer.config != null) {
                // Each entry records whether the helper reports this complication id as enabled,
                // alongside the new data.
                boolean settingOpened = WatchFaceHelper.isComplicationEnabled(service, complicationId);

                FaceConfig.complicationData.put(complicationId, new ComplicationEntry(complicationData, settingOpened));

                faceRenderer.refresh(true);
            }
            invalidate();
        }


        public final void acquireWakeLock() {
            // ScreenOnTime.Default means no wake lock is held, so any existing lock is released.
            if (screenOnTime != ScreenOnTime.Default) {
                long screenOnTimeMs = ScreenOnTimeUtil.durationMs(screenOnTime);

                // An already-held lock is released and acquired again, which restarts its timeout
                // at the full screen-on duration instead of adding to it.
                if (wakeLock != null && wakeLock.isHeld()) {

                    wakeLock.release();
                    wakeLock.acquire(screenOnTimeMs);

                } else {

                    // A new screen-bright lock is created with the configured timeout, so it ends
                    // on its own even if never released.
                    wakeLock = ((PowerManager) MitazoWatchFaceService.this.getSystemService("power")).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "watchface:WatchFaceWakelock");
                    wakeLock.acquire(screenOnTimeMs);
                }
            } else {
                releaseWakeLock();
            }
        }

        /**
         * The reference is dropped after release, so the next acquireWakeLock creates a new lock.
         */
        public final void releaseWakeLock() {
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLock = null;
            }
        }

        /**
         * Releases the lock when the renderer has no config or when the config has reducedAmbient
         * set.
         */
        public void releaseWakeLockIfIdle() {
            FaceConfig config = faceRenderer.config;
            if (config == null) {
                releaseWakeLock();
            } else if (config.reducedAmbient) {
                releaseWakeLock();
            }
        }


        @Override
        public void onNotificationCountChanged(int count) {
            // The count goes into the shared value cache that indicators read, followed by a
            // redraw.
            ValueCache.values.put(IndicatorValue.NotificationCount.key, count);
            invalidate();
        }

        /**
         * Builds a sync request, adds the battery status and device info, and hands it to
         * DataSyncManager; any exception is swallowed, so a failed send has no effect on the face.
         */
        public final void sendBatteryStatus(int newStatus) {
            try {
                PutDataMapRequest request = DataSyncManager.getInstance(service).createRequest(false);

                DataMap map = request.getDataMap();

                map.putInt(DataSettingKey.DataSettings_IndicatorWatchBatteryStatus.toString(), newStatus);

                putDeviceInfo(request);

                DataSyncManager.getInstance(service).send(request, false, "battery status " + newStatus, false);
            } catch (Exception ignored) {
            }
        }

        /**
         * Adds Build.MODEL under the device name key and the constant string "android_id" under
         * the device id key; synchronized on the engine, so concurrent callers write their maps
         * one at a time.
         */
        public final synchronized void putDeviceInfo(PutDataMapRequest request) {
            try {
                DataMap map = request.getDataMap();

                map.putString(DataSettingKey.DataSettings_IndicatorWearDeviceName.toString(), Build.MODEL);
                map.putString(DataSettingKey.DataSettings_IndicatorWearDeviceId.toString(), "android_id");
            } catch (Exception ignored) {

            }
        }


        public final void applyWatchFaceStyle() {
            // The short peek card choice is copied into the renderer config before the style is
            // built, so the renderer and the system style agree.
            FaceConfig config = faceRenderer.config;
            if (config != null) {
                config.shortPeekCards = peekCardsShort;
            }

            // The translucent flag needs a positive peek card top, both notification options on and
            // the face out of ambient mode.
            boolean isTranslucent = (getPeekCardPosition().top > 0) &&
                    showDigitalClockOnNotification &&
                    peekCardsAlwaysShowBackground &&
                    !isInAmbientMode();

            try {
                ComponentName cn = new ComponentName(MitazoWatchFaceService.this, MitazoWatchFaceService.this.getClass());
                // Each boolean field selects one framework constant: short or variable peek mode,
                // persistent or interruptive background, visible or hidden peek cards in ambient,
                // translucent or opaque cards, and status bar protection or none; the two
                // ScreenPosition values become gravity values.
                WatchFaceStyle style = new WatchFaceStyle(cn,
                        peekCardsShort ? WatchFaceStyle.PEEK_MODE_SHORT : WatchFaceStyle.PEEK_MODE_VARIABLE,
                        0,
                        peekCardsAlwaysShowBackground ?
                                WatchFaceStyle.BACKGROUND_VISIBILITY_PERSISTENT :
                                WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE,
                        isTranslucent,
                        peekCardsOnAmbient ?
                                WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE :
                                WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN,
                        peekCardsTranslucent ?
                                WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT :
                                WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE,
                        protectStatusBar ?
                                WatchFaceStyle.PROTECT_STATUS_BAR : 0,
                        ScreenPositionUtil.toGravity(statusBarPosition),
                        ScreenPositionUtil.toGravity(hotWordPosition),
                        notificationDotColor,
                        showUnreadCounter,
                        hideNotificationDot,
                        true,
                        false,
                        hideStatusBar,
                        null);
                // A failure while building or setting the style is only printed, leaving the
                // previous style in place.
                setWatchFaceStyle(style);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnreadCountChanged(int count) {
            // Same shared cache as the notification count, under the unread key.
            ValueCache.values.put(IndicatorValue.UnreadCount.key, count);
            invalidate();
        }

        /**
         * Flags are cleared before unregistering. Time zone and calendar receivers are always
         * released; the battery receiver stays registered when the "notify watch battery charged"
         * preference is on and closeDataConnection is false. With closeDataConnection true, both
         * Wearable listeners are removed and the client is set to null so
         * registerCapabilityListener builds a new one later.
         */
        public void releaseReceivers(boolean closeDataConnection) {
            if (timeZoneReceiverRegistered) {
                timeZoneReceiverRegistered = false;

                if (timeZoneReceiver != null) {
                    MitazoWatchFaceService.this.unregisterReceiver(timeZoneReceiver);
                }
            }
            if (calendarReceiverRegistered) {
                calendarReceiverRegistered = false;

                if (calendarReceiver != null) {
                    MitazoWatchFaceService.this.unregisterReceiver(calendarReceiver);
                }
            }

            boolean shouldLetChargedRecieverRun = WatchFaceUtils.getUiBoolean(PreferenceStore.shared.getUiPreferences(MitazoWatchFaceService.this.getApplicationContext()), SettingKey.UISettings_NotificationsNotifyWatchBatteryCharged);


            if (batteryReceiverRegistered && (!shouldLetChargedRecieverRun || closeDataConnection)) {
                batteryReceiverRegistered = false;

                if (batteryReceiver != null) {
                    MitazoWatchFaceService.this.unregisterReceiver(batteryReceiver);
                }
            }

            if (closeDataConnection) {
                DataClient client = dataClient;
                if (client != null) {
                    // Removes the data listener and the capability listener.
                    client.removeListener(this);
                    Wearable.getCapabilityClient(service).removeListener(capabilityListener);
                }
                dataClient = null;
            }
        }


        public final void resetActivityTimer() {
            // Both timestamps get the same value, restarting the 5-minute check in
            // refreshAmbientState and the 15-minute check in onTimeTick.
            lastInteractionTime = lastActivityTime = System.currentTimeMillis();

            // Each call while standalone posts another StandaloneRefreshRunnable 2 seconds later;
            // earlier posts are not removed.
            if (isStandalone) {
                handler.postDelayed(new StandaloneRefreshRunnable(this), 2000L);
            }
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {

            // The first tap after a permission request is consumed here and clears the flag, which
            // also ends the "One moment please" screen.
            if (skipNextEvent) {
                skipNextEvent = false;
                return;
            }

            if (faceRenderer.config == null) {
                return;
            }

            // In interactive, visible mode any touch leaves reduced mode, restarts the screen-on
            // timer through acquireWakeLock, and refreshes the renderer before the tap itself is
            // handled.
            if (!isInAmbientMode() && isVisible()) {
                if (faceRenderer.config.reducedAmbient) {
                    faceRenderer.updateMode(false, true);
                }

                acquireWakeLock();

                faceRenderer.refresh(false);
                faceRenderer.notifyInteraction();
            }

            // 0 = touch, 1 = touch cancelled, 2 = tap
            switch (tapType) {
                case 0:
                    if (faceRenderer != null) {
                        // A touch-down passes true as the last argument and a completed tap passes
                        // false; a cancelled touch resets the renderer's touch state instead.
                        faceRenderer.handleTap(MitazoWatchFaceService.this.getApplicationContext(), x, y, true);
                    }

                    break;
                case 1:
                    if (faceRenderer != null) {
                        faceRenderer.resetTouch(true);
                    }

                    break;
                case 2:
                    // Vibration only follows a completed tap that handleTap reports as handled,
                    // and only when vibrateOnTap is set; API 26 and above use VibrationEffect for
                    // the 15 ms pulse, older versions the plain duration call.
                    if (faceRenderer != null && faceRenderer.handleTap(MitazoWatchFaceService.this.getApplicationContext(), x, y, false)) {
                        try {
                            if (faceRenderer.config.vibrateOnTap) {
                                Vibrator vibrator = (Vibrator) MitazoWatchFaceService.this.getSystemService("vibrator");
                                if (Build.VERSION.SDK_INT >= 26) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(15L, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    vibrator.vibrate(15L);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    break;
            }
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            // Both flags default to false when the device does not report them; burnInProtection
            // is copied into the config, while lowBitAmbient is kept for the synchronous load path
            // of applySettings.
            lowBitAmbient = properties.getBoolean("low_bit_ambient", false);
            burnInProtection = properties.getBoolean("burn_in_protection", false);

            if (faceRenderer != null) {
                FaceConfig config = faceRenderer.config;

                // Without a config the properties are only stored in the fields and no reload
                // happens.
                if (config != null) {
                    config.burnInProtection = burnInProtection;
                    if (Log.isLoggable("PJB", Log.DEBUG)) {
                        Log.d("PJB", "onPropertiesChanged: low-bit ambient = " + lowBitAmbient);
                    }
                    // When reloadOnPropertiesChanged is set, the loading runnable is posted with
                    // no delay and the same flag is passed as overrideMuzei; clearing it
                    // afterwards makes this a one-shot reload.
                    if (WatchFaceHelper.reloadOnPropertiesChanged) {
                        handler.removeCallbacks(refreshRunnable);
                        handler.postDelayed(refreshRunnable, 0);
                    }

                    applySettings(true, true, true, true, WatchFaceHelper.reloadOnPropertiesChanged);

                    WatchFaceHelper.reloadOnPropertiesChanged = false;

                    resetActivityTimer();

                    // A new DrawRequestListener for this engine replaces the static FaceConfig
                    // listener each time properties arrive with a config present.
                    FaceConfig.drawListener = new DrawRequestListener(this);
                }
            }
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            // The style depends on ambient state through its translucent flag, so it is rebuilt
            // only when that flag can be true, i.e. when the digital clock on notifications is
            // enabled.
            if (showDigitalClockOnNotification) {
                applyWatchFaceStyle();
            }

            if (Log.isLoggable("PJB", Log.DEBUG)) {
                Log.d("PJB", "onAmbientModeChanged: " + inAmbientMode);
            }

            // The mode is read from isInAmbientMode() inside refreshAmbientState rather than from
            // the parameter.
            refreshAmbientState();

        }

        public final void refreshAmbientState() {

            if (isVisible() && !isInAmbientMode()) {
                // After more than 300000 ms (5 minutes) since the last activity stamp in
                // interactive, visible mode, the timer is restarted.
                if (System.currentTimeMillis() - lastActivityTime > 300000) {
                    resetActivityTimer();
                }
            }


            if (faceRenderer != null) {
                faceRenderer.updateMode(isInAmbientMode(), isVisible());

                // A wake lock is held only while the face is not in ambient mode and the face is visible.
                if (!isInAmbientMode() && isVisible()) {
                    acquireWakeLock();
                } else {
                    releaseWakeLock();
                }
            }
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            // Only a change of the derived value triggers a redraw; repeated callbacks with the
            // same result do nothing.
            boolean newAmbientModeState = (interruptionFilter == 3);

            if (inAmbientMode != newAmbientModeState) {
                inAmbientMode = newAmbientModeState;
                invalidate();
            }
        }

        @Override
        public void onTimeTick() {
            if (Log.isLoggable("PJB", Log.DEBUG)) {
                Log.d("PJB", "onTimeTick: ambient = " + isInAmbientMode());
            }

            // Runs every tick, but only registers anything when the data client has been cleared.
            registerCapabilityListener();

            long timeMs = System.currentTimeMillis();

            // Interval in minutes converted to milliseconds: if minutes returns 10, refreshTask
            // runs once more than 600000 ms have passed since lastUpdateTime.
            float updateRateFriendly = StepsFrequencyUtil.minutes(dailyStepsFrequency);

            if (timeMs - lastUpdateTime > updateRateFriendly * 60 * 1000) {
                // Runs on AsyncTask's serial executor, so it queues behind other AsyncTask.execute
                // work such as settings loads.
                AsyncTask.execute(refreshTask);
            }

            // Fifteen minutes (900000 ms) without interaction while in ambient mode and the face is
            // visible restarts the activity timer.
            if (timeMs - lastInteractionTime > 15 * 60 * 1000 && isInAmbientMode() && isVisible()) {
                resetActivityTimer();
            }

            // In ambient while visible the face redraws on each tick; the renderer mode is
            // refreshed each tick only when reducedAmbient is off.
            if (isInAmbientMode() && isVisible()) {
                ComplicationCallbacks renderer = faceRenderer;
                FaceConfig config = renderer.config;

                if (config != null) {
                    if (!config.reducedAmbient) {
                        renderer.updateMode(isInAmbientMode(), isVisible());
                    }

                    invalidate();
                }

            }
        }

        @Override
        public void onDraw(Canvas c, Rect rect) {
            // Loading screen geometry scales with the rect: text is 5% of the width, and the icon
            // is a square of half-size 20% of the width, centered horizontally and raised by half
            // that size. For a 400 px square, up is 80, upy is 160, the icon spans 120,80 to
            // 280,240, and the text baseline sits at 280.
            if (skipNextEvent || loading) {
                loadingPaint.setTextSize(rect.width() * 0.05F);
                loadingPaint.setColor(Color.WHITE);
                loadingPaint.setTextAlign(Paint.Align.CENTER);

                c.drawColor(MitazoWatchFaceService.this.getColor(R.color.main_red_background));

                int up = (int) (rect.width() * 0.2);
                int upy = (int) (rect.centerY() - up * 0.5);
                iconBounds.set(rect.centerX() - up, upy - up, rect.centerX() + up, upy + up);

                if (loadingIcon == null) {
                    loadingIcon = service.getResources().getDrawable(R.drawable.icon_240, null);
                }

                loadingIcon.setBounds(iconBounds);
                loadingIcon.draw(c);

                // The message shows which flag is active: loading gives "Loading watch face..",
                // otherwise skipNextEvent is the cause.
                if (loading) {
                    c.drawText("Loading watch face..", rect.exactCenterX(), (int) (iconBounds.bottom + up * 0.5), loadingPaint);
                } else {
                    c.drawText("One moment please..", rect.exactCenterX(), (int) (iconBounds.bottom + up * 0.5), loadingPaint);
                }

                return;
            }

            // Time is refreshed per frame so the renderer always draws the current moment.
            watchTime.setToNow();

            if (faceRenderer != null) {
                Rect bounds = getPeekCardPosition();

                // Without a free permit the frame is skipped rather than waiting, so the draw
                // thread never blocks.
                if (drawLock.tryAcquire())
                {
                    // When the peek card top is not positive, 1E06F is passed in its place.
                    faceRenderer.draw(c, rect, watchTime, bounds.top > 0 ? bounds.top : 1E06F, false, true);

                    drawLock.release();
                } else {
                    Log.d("WatchFaceDrawer", "Already drawing");
                }
            }
        }

        /**
         * Standalone means no reachable node reported the capability, or no capability info was
         * given; it is forced to false when permissionsSupported is false and then stored in UI
         * preferences for other components.
         */
        public final void updateStandaloneStatus(CapabilityInfo capabilityInfo) {
            if (capabilityInfo != null) {
                isStandalone = capabilityInfo.getNodes().size() == 0;
            } else {
                isStandalone = true;
            }

            if (!permissionsSupported) {
                isStandalone = false;
            }

            WatchFaceUtils.putBoolean(PreferenceStore.shared.getUiPreferences(service), SettingKey.UISettings_IsAlone.toString(), isStandalone);
            String standaloneStatus = "Standalone status updated, I'm now alone = " + isStandalone;
            WatchFaceUtils.trace();
        }


        @Override
        public void onPeekCardPositionUpdate(Rect rect) {
            // The translucent style flag depends on the peek card top, so the style is rebuilt on
            // each position change when the digital clock on notifications is enabled.
            if (showDigitalClockOnNotification) {
                applyWatchFaceStyle();
            }

            if (faceRenderer.config == null) {
                return;
            }

            // Treated like an interaction: reduced mode is left and the screen-on timer restarted
            // only in interactive, visible mode, while the renderer refresh and interaction notice
            // below run whenever a config exists.
            if (!isInAmbientMode() && isVisible()) {
                if (faceRenderer.config.reducedAmbient) {
                    faceRenderer.updateMode(false, true);
                }

                acquireWakeLock();
            }

            faceRenderer.refresh(false);
            faceRenderer.notifyInteraction();
        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            // Only TYPE_CHANGED events are handled; deleted items are skipped. The data map is
            // read for every changed item, but acted on only when the URI contains "pjb-settings".
            for (DataEvent event : dataEvents) {
                boolean onMainThread = true;

                if (event.getType() != DataEvent.TYPE_CHANGED) {
                    continue;
                }

                DataItem dataItem = event.getDataItem();
                Uri uri = dataItem.getUri();

                // Reads the data map stored in the changed data item.
                DataMap map = DataMapItem.fromDataItem(dataItem).getDataMap();

                if (uri.toString().contains("pjb-settings")) {
                    String dataChanged = "DataChanged -> " + uri;

                    WatchFaceUtils.trace();

                    // A phone request for tap actions prepares the WearApp tap action list and
                    // then runs TapActionsRunnable in the background.
                    if (map.getBoolean(SettingKey.UISettings_PhoneRequestsTapActions.toString(), false)) {
                        TapActionStore.shared.prepareTapActions(service, TapActionType.WearApp, false);
                        AsyncTask.execute(new TapActionsRunnable(this));
                    }

                    String tapActionStr = map.getString(SettingKey.UISettings_PhoneSendsActionToPerform.toString());
                    // A non-empty action string is parsed and started immediately on this thread;
                    // a JSON parse failure is printed, and it is also shown as a toast and logged
                    // only when WatchFaceUtils.debug is set.
                    if (tapActionStr != null && !tapActionStr.contentEquals("")) {
                        try {
                            TapAction newAction = TapAction.FromStoreString(tapActionStr);
                            newAction.StartAction(service, false);
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (WatchFaceUtils.debug) {
                                Toast.makeText(service, "Failed to parse tapAction" + e.getMessage(), Toast.LENGTH_LONG).show();
                                Log.e("PJB", "Failed to parse tapAction" + e.getMessage());
                            }
                        }
                    }

                    // Every key containing "TypeFaceReturn" that holds a non-null asset gets its
                    // own TypefaceAssetRunnable, so several typefaces in one item are processed
                    // separately.
                    for (String key : map.keySet()) {
                        if (key.contains("TypeFaceReturn")) {
                            Asset asset = map.getAsset(key);

                            WatchFaceUtils.trace();

                            if (asset != null) {
                                AsyncTask.execute(new TypefaceAssetRunnable(this, asset));
                            }
                        }
                    }

                    // The thread check only feeds a trace string and does not change which path
                    // runs.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        onMainThread = false;
                    }

                    final String loadingFile = "Executed -> " + onMainThread;
                    WatchFaceUtils.trace();

                    // The full map is applied on AsyncTask's parallel thread pool, unlike the
                    // serial AsyncTask.execute calls above, so it can run alongside queued
                    // settings loads and tap action work.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new DataMapApplyRunnable(this, map));
                }
            }
        }
    }
}
