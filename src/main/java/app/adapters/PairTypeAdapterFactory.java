/*
 * Gson factory that serves one fixed adapter for either of two raw classes and returns null for
 * all others, so the adapter must read and write values of both classes.
 */
package app.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class PairTypeAdapterFactory implements TypeAdapterFactory {
    public final Class firstRawType;
    public final Class secondRawType;
    public final TypeAdapter adapter;

    public PairTypeAdapterFactory(Class firstRawType, Class secondRawType, TypeAdapter adapter) {
        this.firstRawType = firstRawType;
        this.secondRawType = secondRawType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawtype = type.getRawType();
        // Only exact raw-class identity matches; a subclass of either type falls through to Gson's
        // other factories.
        return rawtype != this.firstRawType && rawtype != this.secondRawType ? null : this.adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.secondRawType.getName() + "+" + this.firstRawType.getName() + ",adapter=" + this.adapter + "]";
    }
}
