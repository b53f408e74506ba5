package com.google.gson.stream;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for gson's JsonWriter under the short names the reflective adapter calls. */
public class b extends JsonWriter {

    public b(Writer out) {
        super(out);
    }

    public void d() throws IOException { beginObject(); }
    public void e() throws IOException { endObject(); }
    public void f() throws IOException { nullValue(); }
    public void a(String name) throws IOException { name(name); }
}
