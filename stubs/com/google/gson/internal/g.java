package com.google.gson.internal;

import java.lang.reflect.Type;

/** Stand-in for gson's primitive check, handing on to gson's Primitives. */
public final class g {
    private g() {
    }

    /** Whether the type is a primitive such as int. */
    public static boolean a(Type type) {
        return Primitives.isPrimitive(type);
    }
}
