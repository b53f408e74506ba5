package com.google.gson.internal.a;

import com.google.gson.b.a_2;
import com.google.gson.internal.b_2;
import com.google.gson.o;
import com.google.gson.p;

/** Stand-in for gson's annotation adapter factory: the adapter the field annotation names. */
public class d {

    public o<?> a(b_2 constructors, com.google.gson.d gson, a_2<?> type, com.google.gson.a.b annotation) {
        Object named = constructors.a(a_2.a(annotation.a())).a();
        if (named instanceof o) {
            return (o<?>) named;
        }
        if (named instanceof p) {
            return ((p) named).a(gson, type);
        }
        throw new IllegalArgumentException(annotation.a().getName() + " is neither an adapter nor a factory");
    }
}
