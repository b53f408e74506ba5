package com.google.gson.stream;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for gson's JsonReader under the short names the reflective adapter calls. It is
 * gson's JsonReader; a malformed document surfaces as JsonSyntaxException, another read error as
 * JsonIOException.
 */
public class a_2 extends JsonReader {

    public a_2(Reader in) {
        super(in);
    }

    /** The unchecked form of a read error. */
    public static RuntimeException unchecked(IOException e) {
        return e instanceof MalformedJsonException ? new JsonSyntaxException(e) : new JsonIOException(e);
    }

    private interface Step<T> {
        T run() throws IOException;
    }

    private static <T> T read(Step<T> step) {
        try {
            return step.run();
        } catch (IOException e) {
            throw unchecked(e);
        }
    }

    public JsonToken f() { return read(this::peek); }
    public void j() { read(() -> { nextNull(); return null; }); }
    public void c() { read(() -> { beginObject(); return null; }); }
    public void d() { read(() -> { endObject(); return null; }); }
    public boolean e() { return read(this::hasNext); }
    public String g() { return read(this::nextName); }
    public void n() { read(() -> { skipValue(); return null; }); }
}
