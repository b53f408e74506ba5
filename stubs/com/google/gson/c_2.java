package com.google.gson;

import java.lang.reflect.Field;

/** Stand-in for gson's field naming strategy, handing on to gson's identity naming. */
public class c_2 {

    /** The JSON name of the field. */
    public String a(Field field) {
        return FieldNamingPolicy.IDENTITY.translateName(field);
    }
}
