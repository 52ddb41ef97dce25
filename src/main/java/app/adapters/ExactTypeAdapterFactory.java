/*
 * Gson factory that serves one fixed adapter for a single raw class and returns null for
 * everything else, so Gson falls through to its other factories.
 */
package app.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    public final Class rawType;
    public final TypeAdapter adapter;

    public ExactTypeAdapterFactory(Class rawType, TypeAdapter adapter) {
        this.rawType = rawType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Type arguments are ignored: with rawType set to List, both List<String> and
        // List<Integer> receive this adapter.
        return type.getRawType() == this.rawType ? this.adapter : null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.rawType.getName() + ",adapter=" + this.adapter + "]";
    }
}
