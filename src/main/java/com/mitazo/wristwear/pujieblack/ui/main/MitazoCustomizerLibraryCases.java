// MitazoCustomizer's library-internal lines: the ActionBarDrawerToggle internals setupDrawer inlined (slide position, descriptions, syncState); it now calls ActionBarDrawerToggle.
/*
                    if (drawerSlideAnimationEnabled) {
                        // The slide offset is clamped to the range 0 to 1, so a value such as 1.2
                        // becomes 1.
                        float progress = Math.min(1, Math.max(0, f));
                        setPosition(progress);
                    } else {
                        setPosition(0);
                    }
                }
                    setPosition(1);
                    if (drawerIndicatorEnabled) {
                        delegate.setActionBarDescription(closeDrawerContentDescRes);
                    }

                    setPosition(0.0f);
                    if (drawerIndicatorEnabled) {
                        delegate.setActionBarDescription(openDrawerContentDescRes);
                    }
                }
            binding.drawerLayout.a(toggle);

            // sync the toggle with the current drawer state
            DrawerLayout drawerLayout = toggle.drawerLayout;
            View startDrawer = drawerLayout.e(8388611);
            if (startDrawer != null ? DrawerLayout.n(startDrawer) : false) {
                toggle.setPosition(1.0f);
            } else {
                toggle.setPosition(0.0f);
            }
            View startDrawer2 = drawerLayout.e(8388611);
            int descriptionRes = (startDrawer2 != null ? DrawerLayout.n(startDrawer2) : false)
                    ? toggle.closeDrawerContentDescRes
                    : toggle.openDrawerContentDescRes;
            boolean warned = toggle.warnedForDisplayHomeAsUp;
            DrawerToggle.Delegate delegate = toggle.delegate;
            if (!warned && !delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.warnedForDisplayHomeAsUp = true;
            }
            delegate.setActionBarUpIndicator(toggle.slider, descriptionRes);
*/
// MitazoCustomizer.onAppReady: no caller in the program (nor in the first commit); moved here with its imports.
/*
import actions.PrepareRunnable;
import cloud.CloudSync;
import loader.Preloader;
import maintenance.SetupWorker;
import maintenance.StorageSetup;
import tasks.BackgroundTask;
import workers.PreloadCallback;

*/
    /**
     * Queues UI preparation first. Storage setup then runs synchronously on the calling thread,
     * and the setup worker runs on the shared AsyncTask pool, so it may finish after this method
     * returns.
     */
/*
    public final void onAppReady() {
        runOnUiThread(new PrepareRunnable(this, 1));
        StorageSetup.prepareStorage(this);
        StorageSetup.prepareCache(this);
        StorageSetup.prepareDefaults(this);
        StorageSetup.prepareAssets(this);
        StorageSetup.prepareFonts(this);
        SetupWorker worker = new SetupWorker(this);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new BackgroundTask(this, worker));
        Context applicationContext = getApplicationContext();
        Preloader.start(applicationContext, new PreloadCallback(applicationContext), true);
        // each setting's ordinal has to follow its position in the list
        int i = 0;
        try {
            while (true) {
                SettingKey[] keys = SettingKey.values();
                if (i >= keys.length) {
                    break;
                }
                // The pre-increment advances i, so this compares ordinal + 1 with the next index.
                if (keys[i].ordinal() + 1 != ++i) {
                    throw new Exception("SettingsEnumError");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initServicesOnce();
        AppContext.init(this);
        StartupTasks.run(this);
        AppInit.init(getApplicationContext());
        CloudSync.INSTANCE.register(this);
    }
*/
