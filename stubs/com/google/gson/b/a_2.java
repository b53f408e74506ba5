package com.google.gson.b;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Stand-in for gson's type token, handing on to gson's TypeToken: a() the raw class, b() the type. */
public class a_2<T> {
    private final TypeToken<T> token;

    private a_2(TypeToken<T> token) {
        this.token = token;
    }

    /** The token of a type. */
    public static a_2<?> a(Type type) {
        return new a_2<>(TypeToken.get(type));
    }

    /** The token of a class. */
    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<>(TypeToken.get(type));
    }

    public Class<? super T> a() {
        return token.getRawType();
    }

    public Type b() {
        return token.getType();
    }
}
