/*
 * Gson factory that hands one shared adapter to both Calendar and GregorianCalendar and declines
 * every other type, so a single registration covers the abstract type and its common concrete
 * class.
 */
package app.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;

    public CalendarAdapterFactory(TypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawtype = type.getRawType();
        // Matching is by exact class, so other Calendar subclasses get null, which makes Gson ask
        // the next registered factory.
        return rawtype != Calendar.class && rawtype != GregorianCalendar.class ? null : (TypeAdapter<T>) this.adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + this.adapter + "]";
    }
}
