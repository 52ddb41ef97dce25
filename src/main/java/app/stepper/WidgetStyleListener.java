package app.stepper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;

import app.forecast.PrefsUtil;
import app.listeners.CollectionViewTask;
import app.settings2.TaggedCallback;
import watchface.settings.WatchSetting;

// Serves two roles: counting finished widget updates, and storing the tap view fill style
public final class WidgetStyleListener implements TagSelectorView.SelectionListener, MitazoBlackWidget.ResultCallback {

    /**
     * Each instance is built for one role, and its Object fields are cast back to that role's
     * types. An instance must therefore receive only the callback its constructor set up, or the
     * casts throw. For widget updates it counts results and runs one refresh task. For the fill
     * style it stores the chosen value's position and passes the value on.
     */
    public final Object context;
    public final Object counter;
    public final Object owner;
    public final Object total;

    /**
     * The arrays are held by reference, so every listener built over the same arrays counts toward
     * one total. owner and counter are used at index 0.
     */
    public WidgetStyleListener( boolean[] owner, int[] counter, int[] total, Context ctx ) {
        this.owner = owner;
        this.counter = counter;
        this.total = total;
        this.context = ctx;
    }

    public WidgetStyleListener( PartRowFactory owner, Enum[] callback, TagSelectorView.SelectionListener builder, TaggedCallback key ) {
        super();
        WatchSetting setting = WatchSetting.SetAnalogSecondsHandType;
        this.owner = owner;
        this.counter = callback;
        this.total = builder;
        this.context = key;
    }

    @Override
    public void onResult(boolean hasChanged) {
        MitazoBlackWidget widget = MitazoBlackWidget.INSTANCE;
        if (hasChanged)
            ((boolean[])this.owner)[0] = true;

        int[] done = ((int[])this.counter);
        done[0]++;
        // Example: total of length 3 and results false, true, false. After the third call counter
        // is 3 and the flag is set, so the task runs once. If no result changed, nothing runs.
        if ( ((int[])this.counter)[0] == ((int[])this.total).length && ((boolean[])this.owner)[0]) {
            AsyncTask.execute( new CollectionViewTask((Context) context, 18) );
        }
    }

    @Override
    public void onSelected(Enum item)
    {
        int index;
        for ( index = 0; index < ((Object[])counter).length; ++index) {
            if (item == ((Object[])this.counter)[index]) {
                break;
            }
        }
        // An item not found among the values falls back to index 0. The stored style is index + 1,
        // so for example the third value stores 3.
        if (index >= ((Object[])counter).length) {
            index = 0;
        }

        SharedPreferences prefs = ((PartRowFactory)owner).prefs;
        WatchSetting setting = WatchSetting.SetAnalogSecondsHandType;
        PrefsUtil.putInt(prefs,
                "TapViewBackFillStyle",
                (index + 1));

        ((TagSelectorView.SelectionListener)total).onSelected(item);
        ((TaggedCallback)context).onPaletteToggled(false);
    }
}
