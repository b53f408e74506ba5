/*
 * Asks the factory i for type adapters of small fixture classes and checks the JSON they write and
 * the objects they read. The factory is made with a ConstructorConstructor that has no instance
 * creators or reflection filters, the IDENTITY naming policy, the default Excluder and Gson's
 * JsonAdapter annotation factory. Each helper gets a new adapter and runs it over a bare
 * JsonWriter or JsonReader rather than through Gson.toJson or fromJson.
 */
package com.google.gson.internal.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

public class ReflectiveAdapterTest {
    static class Animal {
        String name;
    }

    static class Owner {
        String city;
    }

    static class Pet extends Animal {
        /**
         * Starts at 7 so a test can see that a JSON null for age leaves this default in place.
         */
        int age = 7;
        boolean vaccinated;
        Owner owner;
        @SerializedName(value = "nick", alternate = {"alias"})
        String nickName;
        /**
         * Set to the Pet itself in the first test; the expected JSON has no self key.
         */
        Object self;
    }

    static class Base {
        String id;
    }

    /**
     * Takes the JSON name id, which Base's id field already has, so the two names collide.
     */
    static class Clash extends Base {
        @SerializedName("id")
        String code;
    }

    private final ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());
    private final i factory = new i(constructors, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT,
            new JsonAdapterAnnotationTypeAdapterFactory(constructors));
    private final Gson gson = new Gson();

    private <T> String write(Class<T> type, T value) throws IOException {
        StringWriter out = new StringWriter();
        // A new JsonWriter writes nulls by default, which is why a null field such as nick appears
        // as null in the output.
        factory.create(gson, TypeToken.get(type)).write(new JsonWriter(out), value);
        return out.toString();
    }

    private <T> T read(Class<T> type, String json) throws IOException {
        TypeAdapter<T> adapter = factory.create(gson, TypeToken.get(type));
        return adapter.read(new JsonReader(new StringReader(json)));
    }

    @Test
    public void fieldsOfTheClassAndItsSuperclassAreWrittenAndReadBack() throws IOException {
        Pet pet = new Pet();
        pet.name = "Rex";
        pet.age = 3;
        pet.vaccinated = true;
        pet.owner = new Owner();
        pet.owner.city = "Paris";
        pet.self = pet;
        String json = write(Pet.class, pet);
        // Pet's own fields come before the inherited name, and nick appears under its annotated
        // name with its null kept.
        assertEquals("{\"age\":3,\"vaccinated\":true,\"owner\":{\"city\":\"Paris\"},\"nick\":null,\"name\":\"Rex\"}", json);

        Pet back = read(Pet.class, json);
        assertEquals("Rex", back.name);
        assertEquals(3, back.age);
        assertTrue(back.vaccinated);
        assertEquals("Paris", back.owner.city);
    }

    @Test
    public void aRenamedFieldIsWrittenUnderItsNameAndReadFromItOrAnAlternate() throws IOException {
        Pet pet = new Pet();
        pet.nickName = "Bobby";
        assertTrue(write(Pet.class, pet).contains("\"nick\":\"Bobby\""));
        assertEquals("Bobby", read(Pet.class, "{\"nick\":\"Bobby\"}").nickName);
        // alias is accepted when reading, while the written form uses nick.
        assertEquals("Bo", read(Pet.class, "{\"alias\":\"Bo\"}").nickName);
    }

    @Test
    public void unknownNamesAreSkippedANullLeavesAPrimitiveAndAJsonNullReadsAsNull() throws IOException {
        // legs is no Pet field and holds a nested array and object, which must be skipped whole
        // for name to be read after it.
        Pet pet = read(Pet.class, "{\"legs\":[4,{\"x\":1}],\"age\":null,\"name\":\"Tom\"}");
        assertEquals(7, pet.age);
        assertEquals("Tom", pet.name);
        assertNull(read(Pet.class, "null"));
    }

    @Test
    public void twoFieldsUnderOneJsonNameAreRefused() {
        try {
            factory.create(gson, TypeToken.get(Clash.class));
            // fail() throws AssertionError, which the catch does not take, so a factory that
            // accepts Clash makes the test fail.
            fail();
        } catch (IllegalArgumentException refused) {
            // The message is also the assertion text, so a mismatch shows what was thrown.
            assertTrue(refused.getMessage(), refused.getMessage().contains("declares multiple JSON fields named id"));
        }
    }
}
