package com.google.gson.internal;

import com.google.gson.b.a_2;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;

/** Stand-in for gson's constructor finder, handing on to gson's ConstructorConstructor. */
public class b_2 {
    private final ConstructorConstructor constructors =
            new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

    /** The constructor of instances of the type. */
    @SuppressWarnings("unchecked")
    public <T> e<T> a(a_2<T> type) {
        ObjectConstructor<T> constructor = constructors.get((TypeToken<T>) TypeToken.get(type.b()));
        return constructor::construct;
    }
}
