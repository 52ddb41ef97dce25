/*
 * Keeps script data items' values in one lazily built Rhino scope and counts how often each value
 * has changed. updateItems walks the custom-element items, asks each item's SyncInterval whether
 * it is due, gets a value from a source or formula, a callback or a background task, and passes it
 * to applyValue. applyValue compares the new value with the scope's old one, stores it and bumps
 * the item's change count. Callers keep their own snapshot of counts and call reconcileChanges to
 * learn whether anything moved. The static block gives the automation scripts the same scope,
 * counts and setter.
 */
package app.ads;

import app.async.AsyncLoader;

import app.forecast.ComplicationData;

import app.onboarding.WatchScriptHost;

import app.scripting.DataItem;
import app.scripting.DataItem.ComplicationRequest;

import app.scripting.TagRegistry;

import app.scripting.TaskRunnable;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor;

import java.time.ZonedDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public final class EventBus {
  /**
   * Per-item counter: set to 1 on an item's first apply and raised by one on each real change
   * after that, so an absent item has never been applied.
   */
  public static final HashMap<DataItem, Long> changeCounts = new HashMap<>();
  /**
   * Last string passed to applyValue for items with a source or formula, saved before any integer
   * parsing.
   */
  public static final HashMap<DataItem, String> rawValues = new HashMap<>();
  public static ScriptableObject scope;

  static {
    // The layers' automation scripts read the tags from this bus's scope.
    app.automation.AutomationProperty.host = new app.automation.AutomationProperty.ScriptHost() {
      @Override
      public Scriptable getScope(Context context) {
        return EventBus.getScope(context);
      }

      @Override
      public Long changeCount(DataItem item) {
        return changeCounts.get(item);
      }

      @Override
      public void publish(Context context, DataItem item, Object value) {
        applyValue(context, item, value);
      }
    };
  }

  /**
   * Compares a caller's snapshot with the live counters, treating a missing live counter as 1.
   * With apply set, it copies the live values into the snapshot. Example: snapshot A=3 with live
   * A=5 returns true, and A becomes 5 when applying; snapshot A=1 with no live entry counts as
   * unchanged. Only keys already in the snapshot are checked.
   */
  public static boolean reconcileChanges(HashMap<DataItem, Long> counts, boolean apply) {
    boolean changed = false;
    for (DataItem dataItem : counts.keySet()) {
      Long stored = counts.get(dataItem);
      Long count = changeCounts.get(dataItem);
      long current = count == null ? 1L : count;
      if (!Objects.equals(stored, current)) {
        if (apply) {
          counts.put(dataItem, current);
        }
        changed = true;
      }
    }
    return changed;
  }

  /** Takes the current change counts into a script's bindings after it ran (reconcileChanges applied). */
  public static boolean flush(HashMap<DataItem, Long> counts, boolean apply) {
    return reconcileChanges(counts, apply);
  }

  public static Object evaluate(Context context, DataItem dataItem, Object obj) {
    // Reads the item's value from the shared scope and passes obj through as the fallback.
    return ScriptExecutor.getValue(getScope(context), dataItem, obj);
  }

  /** The value of a script data item, or the default (evaluate under the name the renderers use). */
  public static Object get(Context context, DataItem dataItem, Object defaultValue) {
    return evaluate(context, dataItem, defaultValue);
  }

  /** Sets a script data item's value (applyValue under the name the renderers use). */
  public static boolean publish(Context context, DataItem dataItem, Object value) {
    return applyValue(context, dataItem, value);
  }

  /** Refreshes the data items (scheduleUpdate under the name the drawing surface uses). */
  public static void publish(Context context, ZonedDateTime zonedDateTime, ComplicationData complicationData) {
    scheduleUpdate(context, zonedDateTime, complicationData);
  }

  public static Scriptable getScope(Context context) {
    // The scope is built once and then reused. The enter/exit pair in finally keeps the Rhino
    // context balanced; if initScript throws, scope stays null and the next call tries again.
    if (scope == null) {
      ScriptExecutor.INSTANCE.initialize();
      org.mozilla.javascript.Context rhinoContext = org.mozilla.javascript.Context.enter();
      try {
        scope = (ScriptableObject) new WatchScriptHost(context).initScript(rhinoContext);
      } finally {
        org.mozilla.javascript.Context.exit();
      }
    }
    return scope;
  }

  public static void refresh(ComplicationRequest complicationRequest) {
    // forceRefresh applies to one update only and is then cleared.
    updateItems(complicationRequest, complicationRequest.forceRefresh);
    complicationRequest.forceRefresh = false;
  }

  public static void scheduleUpdate(Context context, ZonedDateTime zonedDateTime, ComplicationData complicationData) {
    // Complication data refreshes its own values; otherwise a fresh request for the given time
    // drives an unforced update.
    if (complicationData != null) {
      complicationData.refreshValues(context);
    } else {
      refresh(new ComplicationRequest(context, zonedDateTime));
    }
  }

  public static boolean applyValue(Context context, DataItem dataItem, Object value) {
    boolean changed;
    // Raw strings are recorded for items with a source or formula. When parseAsInt is set, a
    // non-numeric string throws NumberFormatException before the scope is touched.
    if ((dataItem.valueSource != null || dataItem.valueFormula != null) && (value instanceof String)) {
      String text = (String) value;
      rawValues.put(dataItem, text);
      if (dataItem.parseAsInt) {
        value = Integer.parseInt(text);
      }
    }
    Object previous = evaluate(context, dataItem, null);
    // Object pairs and array pairs are compared by content through ColorParser. If either side is
    // null the value counts as changed, even when both are null. Any other pair is compared with
    // equals.
    if (!(previous instanceof NativeObject) || !(value instanceof NativeObject)) {
      if ((previous instanceof NativeArray) && (value instanceof NativeArray)) {
        changed = !ColorParser.arraysEqual((NativeArray) previous, (NativeArray) value);
      } else if (previous == null || value == null) {
        changed = true;
      } else {
        changed = !previous.equals(value);
      }
    } else {
      changed = !ColorParser.objectsEqual((NativeObject) previous, (NativeObject) value);
    }
    ScriptExecutor.setValue(getScope(context), dataItem, value);
    HashMap<DataItem, Long> map = changeCounts;
    // The counter rises on a real change and is created at 1 on the first apply even without a
    // change. So a new item goes from absent to 1, then to 2 after its next change.
    if (changed || !map.containsKey(dataItem)) {
      Long count = map.get(dataItem);
      map.put(dataItem, Long.valueOf(count != null ? 1 + count : 1L));
    }
    return changed;
  }

  /** Refreshes the data items for a frame's request (updateItems under the name the customizer and preview use). */
  public static void post(ComplicationRequest complicationRequest, boolean force) {
    updateItems(complicationRequest, force);
  }

  public static void updateItems(ComplicationRequest complicationRequest, boolean force) {
    Object value;
    if (complicationRequest == null) {
      return;
    }
    // Due checks use the request's minute but the wall clock's milliseconds.
    int minute = complicationRequest.time.getMinute();
    long currentTimeMillis = System.currentTimeMillis();
    for (DataItem dataItem : TagRegistry.getItems(TagRegistry.TagGroup.CustomElementAll, false)) {
      // A constant item only receives its default, and only while the scope has no value for it.
      if (dataItem.isConstant) {
        if (dataItem.defaultValue != null && evaluate(complicationRequest.context, dataItem, null) == null) {
          applyValue(complicationRequest.context, dataItem, dataItem.defaultValue);
        }
      } else {
        // Forcing sets lastFiredMillis to -1, so the millisecond test in isDueAt passes for any
        // interval shorter than the current epoch time.
        if (force) {
          SyncInterval syncInterval = dataItem.syncInterval;
          if (syncInterval == null || syncInterval.intervalMillis != dataItem.updateIntervalMillis) {
            dataItem.syncInterval = new SyncInterval(dataItem.updateIntervalMillis, true);
          }
          dataItem.syncInterval.lastFiredMillis = -1L;
          dataItem.syncInterval.currentMinute = Calendar.getInstance().get(12);
        }
        SyncInterval syncInterval2 = dataItem.syncInterval;
        // The interval is rebuilt whenever updateIntervalMillis no longer matches, which also
        // resets its last-fired time.
        if (syncInterval2 == null || syncInterval2.intervalMillis != dataItem.updateIntervalMillis) {
          dataItem.syncInterval = new SyncInterval(dataItem.updateIntervalMillis, true);
        }
        if (dataItem.syncInterval.isDueAt(minute, currentTimeMillis)) {
          System.currentTimeMillis();
          // A failure while computing or fetching a value skips only this item for this pass.
          if (dataItem.valueSource != null || dataItem.valueFormula != null) {
            try {
              value = dataItem.computeValue(complicationRequest);
            } catch (Exception e) {
              e.getMessage();
              continue;
            }
          } else {
            DataItem.UpdateCallback callback = dataItem.updateCallback;
            // This throw is outside the try below, so an item with no source, formula or callback
            // aborts the whole update, including for async items.
            if (callback == null) {
              throw new RuntimeException(dataItem.name + " :: Missing update interface!!");
            }
            try {
              if (dataItem.runAsync) {
                // Async items apply their own value once the task has run.
                TaskRunnable task = new TaskRunnable(dataItem, complicationRequest, dataItem);
                Handler handler = AsyncLoader.mainHandler;
                // SERIAL_EXECUTOR runs queued tasks one at a time.
                AsyncTask.SERIAL_EXECUTOR.execute(task);
                continue;
              } else {
                value = callback.fetchValue(complicationRequest);
                if (value == null) {
                  // A null result falls back to the item's default.
                  value = dataItem.defaultValue;
                }
              }
            } catch (Exception e2) {
              e2.getMessage();
              continue;
            }
          }
          try {
            // A bad integer string loses only this item's value.
            applyValue(complicationRequest.context, dataItem, value);
          } catch (NumberFormatException e3) {
            e3.getMessage();
          }
        }
      }
    }
    // After the due items, every mapped item is applied on each call. Its value comes from the
    // variable of the same name in SyncData's variables map, or from its default when that name is
    // absent.
    ArrayList mappedItems = SyncData.getInstance(complicationRequest.context).tasker.mappedItems;
    int i = 0;
    while (true) {
      int size = mappedItems.size();
      if (i >= size) {
        return;
      }
      Context context = complicationRequest.context;
      DataItem mappedItem = (DataItem) mappedItems.get(i);
      SyncData.TaskerVariables taskerVariables = SyncData.getInstance(context).tasker;
      String variableName = ((DataItem) mappedItems.get(i)).variableName;
      Object mappedValue = ((DataItem) mappedItems.get(i)).defaultValue;
      HashMap<String, Object> map = taskerVariables.variables;
      if (map.containsKey(variableName)) {
        mappedValue = map.get(variableName);
      } else if (mappedValue == null) {
        mappedValue = null;
      }
      applyValue(context, mappedItem, mappedValue);
      i++;
    }
  }
}
