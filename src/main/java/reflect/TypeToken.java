/*
 * Captures a full generic Type, either passed to the public constructor or read from the type
 * argument of an anonymous subclass. For example, new TypeToken<List<String>>() {} yields
 * resolvedType List<String> and rawType List. Each constructor canonicalizes the type through
 * TypeUtils, derives the raw class from it and caches its hash, so equality, hashing and toString
 * all work on the canonical form.
 */
package reflect;

import internal.TypeUtils;

import java.util.Objects;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final int hash;
    public final Type resolvedType;
    public final Class<? super T> rawType;

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.resolvedType = TypeUtils.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.resolvedType);
        this.hash = this.resolvedType.hashCode();
    }

    public TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
            // Only a class extending TypeToken directly is accepted; a subclass of a subclass
            // falls through to the final throw.
            if (parameterizedType.getRawType() == TypeToken.class) {
                this.resolvedType = TypeUtils.canonicalize(parameterizedType.getActualTypeArguments()[0]);
                this.rawType = (Class<? super T>) TypeUtils.getRawType(this.resolvedType);
                this.hash = this.resolvedType.hashCode();
                return;
            }
        } else if (genericSuperclass == TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && TypeUtils.typesEqual(this.resolvedType, ((TypeToken) obj).resolvedType);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.resolvedType);
    }
}
