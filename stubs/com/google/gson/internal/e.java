package com.google.gson.internal;

/** Stand-in for gson's object constructor: a() makes a new instance. */
public interface e<T> {
    T a();
}
