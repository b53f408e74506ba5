package com.google.gson;

import java.io.IOException;

/**
 * Stand-in for gson's type adapter under the short names the reflective adapter calls: a writes
 * a value, b reads one.
 */
public abstract class o<T> {

    /** Writes the value. */
    public abstract void a(com.google.gson.stream.b writer, T value) throws IOException;

    /** Reads a value; a broken or unreadable document surfaces unchecked, as gson's own errors. */
    public abstract T b(com.google.gson.stream.a_2 reader);
}
