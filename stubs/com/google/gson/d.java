package com.google.gson;

import com.google.gson.b.a_2;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Gson object under the short name the reflective adapter calls: a(type) finds
 * the adapter for a type. Strings, numbers, booleans and characters get gson's own adapters; any
 * other type gets the first of the given factories that takes it.
 */
public class d {
    private final Gson gson = new Gson();
    private final List<p> factories;
    private final Map<Type, o<?>> adapters = new ConcurrentHashMap<>();

    public d(p... factories) {
        this.factories = Arrays.asList(factories);
    }

    @SuppressWarnings("unchecked")
    public <T> o<T> a(a_2<T> type) {
        o<?> known = adapters.get(type.b());
        if (known != null) {
            return (o<T>) known;
        }
        // Stands in while the adapter is built, for a type with a field of its own type.
        Later<T> later = new Later<>();
        adapters.put(type.b(), later);
        o<T> adapter = find(type);
        later.delegate = adapter;
        adapters.put(type.b(), adapter);
        return adapter;
    }

    private <T> o<T> find(a_2<T> type) {
        Class<? super T> raw = type.a();
        if (raw.isPrimitive() || CharSequence.class.isAssignableFrom(raw) || Number.class.isAssignableFrom(raw)
                || raw == Boolean.class || raw == Character.class) {
            return new Gson2<>(gson.getAdapter(TypeToken.get(type.b())));
        }
        for (p factory : factories) {
            o<T> adapter = factory.a(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("no adapter for " + type.b());
    }

    /** One of gson's own adapters. */
    private static final class Gson2<T> extends o<T> {
        private final TypeAdapter<T> adapter;

        Gson2(TypeAdapter<?> adapter) {
            @SuppressWarnings("unchecked")
            TypeAdapter<T> typed = (TypeAdapter<T>) adapter;
            this.adapter = typed;
        }

        @Override
        public void a(com.google.gson.stream.b writer, T value) throws IOException {
            adapter.write(writer, value);
        }

        @Override
        public T b(com.google.gson.stream.a_2 reader) {
            try {
                return adapter.read(reader);
            } catch (IOException e) {
                throw com.google.gson.stream.a_2.unchecked(e);
            }
        }
    }

    private static final class Later<T> extends o<T> {
        o<T> delegate;

        @Override
        public void a(com.google.gson.stream.b writer, T value) throws IOException {
            delegate.a(writer, value);
        }

        @Override
        public T b(com.google.gson.stream.a_2 reader) {
            return delegate.b(reader);
        }
    }
}
