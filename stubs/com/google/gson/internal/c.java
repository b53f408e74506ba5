package com.google.gson.internal;

import java.lang.reflect.Field;

/**
 * Stand-in for gson's excluder, handing on to gson's default one: static and transient fields,
 * and anonymous and local classes, are excluded.
 */
public class c {

    /** Whether the class is excluded when writing (or reading). */
    public boolean a(Class<?> type, boolean serialize) {
        return Excluder.DEFAULT.excludeClass(type, serialize);
    }

    /** Whether the field is excluded when writing (or reading). */
    public boolean a(Field field, boolean serialize) {
        return Excluder.DEFAULT.excludeField(field, serialize);
    }
}
