// ActionHandler.then (Task continuation for Remote Config fetch and FCM message de-duplication, library-internal), moved here verbatim (kept inside comments) with its import and the implements entry Continuation. Also (cloud2): collectItems, onSizeChanged and onValueChanged's default case.
/*
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            default:
                return ConfigFetchHandler.c((ConfigFetchHandler) target, (Date) arg, task);
            case 10:
                com.google.firebase.messaging.n_2 deduplicator = (com.google.firebase.messaging.n_2) target;
                String key = (String) arg;
                // Removal is done under the deduplicator's lock so concurrent tasks with the same
                // key cannot race; the task is passed through unchanged.
                synchronized (deduplicator) {
                    deduplicator.b.remove(key);
                    return task;
                }
        }
    }

// onValue case 21 and onValueChanged case 20 (no caller constructs ActionHandler with kind 21 or 20; they name the missing StateHelper and PageHost):
            case 21:
                // A null Uri means nothing was chosen, and the callback is then dropped without
                // notifying arg.
                Uri uri = (Uri) value;
                if (uri != null)
                    StateHelper.openUri((ScreenMetrics) target, uri, (PageHost.UriCallback) arg);
            case 20:
                ArcLayer layer = (ArcLayer) target;
                layer.setSweep(value);
                ((PageHost.Callback) arg).onComplete();
// collectItems, onSizeChanged and onValueChanged's default case (ComplicationImage brightness): no caller constructs their kinds; they need ItemUpdate, app.store.StoreRunnable, app.ui.pager.PageHost, ItemStore.pager/current, which exist nowhere. Imports:
import app.store.StoreRunnable;
import app.ui.pager.PageHost;
import com.mitazo.wristwear.pujieblack.ui.main.ItemUpdate;

    @Override
    public ArrayList collectItems() {
        var pair = (ColorPanelHolder) target;

        // The element type is read at call time, so the property list reflects the element
        // currently held by the panel.
        var type = pair.elementModel.getElement().type;
        return ((ElementSettings) arg).createProperties(type, true);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        var mf = (MainFragment) target;

        var tabs = mf.mainHost.getTabs();
        // The tab refresh is queued first so it is pending before the heavier preference rewrites
        // below run.
        tabs.enqueue(new DeferredTask(tabs, 16));

        var store = mf.mainHost.getStore();
        var animationHost = store.holder.animationHost;
        var widgetSettings = animationHost.widgetSettings;

        // Every update below writes into this one preferences object, which is handed on to
        // saveWidgetSettings afterwards.
        var prefs = (SharedPreferences) arg;

        {
            CalendarSettings x = widgetSettings.calendarSettings;
            // The background is rewritten only when applyColorAt reports a change; a JSON failure
            // skips that write but still lets the colour entries update.
            if (x.background != null && ShapeDocument.applyColorAt(width, height, x.background.shapeCollection.shapes)) try {
                PrefsUtil.putString(prefs, WatchSetting.CustomCalendarBackground, x.background.toJson(false, false).toString());
            } catch (JSONException ignored) {
            }
            for (SettingEntry entry : x.colorEntries) {
                entry.updateValue(width, height, prefs);
            }
        }
        {

            FitnessSettings x = widgetSettings.fitnessSettings;
            if (x.background != null && ShapeDocument.applyColorAt(width, height, x.background.shapeCollection.shapes)) try {
                PrefsUtil.putString(prefs, WatchSetting.CustomFitnessBackground, x.background.toJson(false, false).toString());
            } catch (JSONException ignored) {
            }
            for (SettingEntry entry : x.colorEntries) {
                entry.updateValue(width, height, prefs);
            }
        }
        {

            WeatherSettings x = widgetSettings.weatherSettings;
            if (x.background != null && ShapeDocument.applyColorAt(width, height, x.background.shapeCollection.shapes)) try {
                PrefsUtil.putString(prefs, WatchSetting.CustomWeatherBackground, x.background.toJson(false, false).toString());
            } catch (JSONException ignored) {
            }
            for (SettingEntry entry : x.colorEntries) {
                entry.updateValue(width, height, prefs);
            }
        }
        {

            TapViewSettings x = widgetSettings.tapViewSettings;
            if (x.background != null && ShapeDocument.applyColorAt(width, height, x.background.shapeCollection.shapes)) try {
                PrefsUtil.putString(prefs, WatchSetting.CustomTapDrawerBackground, x.background.toJson(false, false).toString());
            } catch (JSONException ignored) {
            }
            for (SettingEntry entry : x.colorEntries) {
                entry.updateValue(width, height, prefs);
            }

        }

        // Only the single entry of singleEntrySettings is updated, unlike the grouped settings
        // above which loop over colorEntries.
        widgetSettings.singleEntrySettings.entry.updateValue(width, height, prefs);

        animationHost.leftTheme.applyOffsets(width, height, prefs);
        animationHost.rightTheme.applyOffsets(width, height, prefs);

        // Saving happens after all entries and themes are updated, so the persisted settings hold
        // the new size.
        mf.saveWidgetSettings(prefs);

        // Sync is requested before the store redraw; the redraw below saves without animation and
        // runs StoreRunnable kind 7 when done.
        WatchSync.requestSync(store.pager.owner.getContext(), false);
        ItemUpdate.Options options = new ItemUpdate.Options();
        options.redraw = true;
        options.save = true;
        options.animate = false;
        options.items = store.current;
        options.callback = new StoreRunnable(store, 7);
        store.apply(options);
    }

    @Override
    public void onValueChanged(float value) {
        switch (this.kind) {
            default:
                ComplicationImage image = (ComplicationImage) target;
                image.brightness = value;
                // Clearing the cache and its ready flag forces the image to be re-rendered with
                // the new brightness.
                image.cache = null;
                image.cacheReady = false;
                image.changed = true;
                PageHost.Callback callback = (PageHost.Callback) arg;
                callback.onComplete();
                break;
*/
