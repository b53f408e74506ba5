package com.google.gson.internal.a;

import com.google.gson.b.a_2;
import com.google.gson.internal.bind.i;
import com.google.gson.o;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Stand-in for gson's runtime type adapter wrapper: a value is written with the adapter of its
 * runtime type where that differs from the declared one, unless that adapter is the reflective
 * one and the declared type's is not.
 */
public class m<T> extends o<T> {
    private final com.google.gson.d gson;
    private final o<T> delegate;
    private final Type type;

    public m(com.google.gson.d gson, o<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(com.google.gson.stream.b writer, T value) throws IOException {
        o<T> chosen = delegate;
        if (value != null && value.getClass() != type
                && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            o<T> runtime = (o<T>) gson.a(a_2.a(value.getClass()));
            if (!(runtime instanceof i.a_2) || delegate instanceof i.a_2) {
                chosen = runtime;
            }
        }
        chosen.a(writer, value);
    }

    @Override
    public T b(com.google.gson.stream.a_2 reader) {
        return delegate.b(reader);
    }
}
