package com.google.gson.internal.b;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Field;

/** Stand-in for gson's reflection accessor, handing on to gson's ReflectionHelper. */
public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /** Makes the field accessible. */
    public void a(Field field) {
        ReflectionHelper.makeAccessible(field);
    }
}
