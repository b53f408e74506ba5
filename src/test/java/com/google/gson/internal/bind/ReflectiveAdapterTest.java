package com.google.gson.internal.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.a.c;
import com.google.gson.b.a_2;
import com.google.gson.c_2;
import com.google.gson.internal.a.d;
import com.google.gson.internal.b_2;
import com.google.gson.o;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

public class ReflectiveAdapterTest {
    static class Animal {
        String name;
    }

    static class Owner {
        String city;
    }

    static class Pet extends Animal {
        int age = 7;
        boolean vaccinated;
        Owner owner;
        @c(a = "nick", b = {"alias"})
        String nickName;
        Object self;
    }

    static class Base {
        String id;
    }

    static class Clash extends Base {
        @c(a = "id")
        String code;
    }

    private final i factory = new i(new b_2(), new c_2(), new com.google.gson.internal.c(), new d());
    private final com.google.gson.d gson = new com.google.gson.d(factory);

    private <T> String write(Class<T> type, T value) throws IOException {
        StringWriter out = new StringWriter();
        factory.a(gson, a_2.a(type)).a(new com.google.gson.stream.b(out), value);
        return out.toString();
    }

    private <T> T read(Class<T> type, String json) {
        o<T> adapter = factory.a(gson, a_2.a(type));
        return adapter.b(new com.google.gson.stream.a_2(new StringReader(json)));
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
        assertEquals("Bo", read(Pet.class, "{\"alias\":\"Bo\"}").nickName);
    }

    @Test
    public void unknownNamesAreSkippedANullLeavesAPrimitiveAndAJsonNullReadsAsNull() {
        Pet pet = read(Pet.class, "{\"legs\":[4,{\"x\":1}],\"age\":null,\"name\":\"Tom\"}");
        assertEquals(7, pet.age);
        assertEquals("Tom", pet.name);
        assertNull(read(Pet.class, "null"));
    }

    @Test
    public void twoFieldsUnderOneJsonNameAreRefused() {
        try {
            factory.a(gson, a_2.a(Clash.class));
            fail();
        } catch (IllegalArgumentException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("declares multiple JSON fields named id"));
        }
    }
}
