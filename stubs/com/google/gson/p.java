package com.google.gson;

/** Stand-in for gson's type adapter factory: the adapter for a type, or null for a type it leaves to others. */
public interface p {
    <T> o<T> a(d gson, com.google.gson.b.a_2<T> type);
}
