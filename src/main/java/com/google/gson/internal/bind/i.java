package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.c_2;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.a.d;
import com.google.gson.internal.a.m;
import com.google.gson.internal.b_2;
import com.google.gson.o;
import com.google.gson.p;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an adapter for any non-primitive type by binding each included field, walking from the
 * class itself up through its superclasses.
 */
public final class i implements p {
   private final b_2 a;
   private final c_2 b_19;
   private final com.google.gson.internal.c c;
   private final d d;
   private final com.google.gson.internal.b.b e = com.google.gson.internal.b.b.a();

   public i(b_2 constructors, c_2 namingStrategy, com.google.gson.internal.c excluder, d annotationAdapterFactory) {
      this.a = constructors;
      this.b_19 = namingStrategy;
      this.c = excluder;
      this.d = annotationAdapterFactory;
   }

   /**
    * Makes the bound field for one JSON name. An adapter from the field's annotation is used when
    * there is one; otherwise the gson adapter for the resolved field type is used.
    */
   private b a(final com.google.gson.d gson, final Field field, String name, final com.google.gson.b.a_2<?> fieldType, boolean serialize, boolean deserialize) {
      final boolean isPrimitive = com.google.gson.internal.g.a((Type)fieldType.a());
      com.google.gson.a.b annotation = field.getAnnotation(com.google.gson.a.b.class);
      o typeAdapter;
      if(annotation != null) {
         typeAdapter = this.d.a(this.a, gson, fieldType, annotation);
      } else {
         typeAdapter = null;
      }

      final boolean jsonAdapterPresent;
      if(typeAdapter != null) {
         jsonAdapterPresent = true;
      } else {
         jsonAdapterPresent = false;
      }

      final o adapter = typeAdapter == null ? gson.a(fieldType) : typeAdapter;

      return new b(name, serialize, deserialize) {
         @Override
         void a(com.google.gson.stream.a_2 reader, Object target) throws IllegalAccessException {
            Object fieldValue = adapter.b(reader);
            // A null read into a primitive field is skipped and the field keeps its current value,
            // because Field.set rejects null for primitives.
            if(fieldValue != null || !isPrimitive) {
               field.set(target, fieldValue);
            }

         }

         @Override
         public boolean a(Object value) throws IllegalAccessException {
            // Fields excluded from serialization are never written.
            if(!this.i) {
               return false;
            } else {
               boolean changed;
               // a field that refers to its own object is skipped to avoid endless recursion
               if(field.get(value) != value) {
                  changed = true;
               } else {
                  changed = false;
               }

               return changed;
            }
         }

         @Override
         void a(com.google.gson.stream.b writer, Object value) throws IOException, IllegalAccessException {
            Object fieldValue = field.get(value);

            o writeAdapter;
            // An annotation adapter is used as is. Any other adapter is wrapped in m together with
            // the declared field type before writing.
            if(jsonAdapterPresent) {
               writeAdapter = adapter;
            } else {
               writeAdapter = new m<>(gson, adapter, fieldType.b());
            }

            writeAdapter.a(writer, fieldValue);
         }
      };
   }

   /**
    * Lists the JSON names for a field, with the primary name first. Without the annotation, the
    * naming strategy supplies the single name. Example: primary "id" with alternates {"ID","key"}
    * gives ["id","ID","key"].
    */
   private List<String> a(Field field) {
      com.google.gson.a.c annotation = field.getAnnotation(com.google.gson.a.c.class);
      if(annotation == null) {
         return Collections.singletonList(this.b_19.a(field));
      } else {
         String serializedName = annotation.a();
         String[] alternates = annotation.b();
         if(alternates.length == 0) {
            return Collections.singletonList(serializedName);
         } else {
            List<String> names = new ArrayList<>(alternates.length + 1);
            names.add(serializedName);
            int count = alternates.length;

            for(int index = 0; index < count; ++index) {
               names.add(alternates[index]);
            }

            return names;
         }
      }
   }

   /**
    * Maps each JSON name to its bound field. The LinkedHashMap keeps subclass fields ahead of
    * superclass fields, in declared order. An interface yields an empty map.
    */
   private Map<String, b> a(com.google.gson.d gson, com.google.gson.b.a_2<?> type, Class<?> raw) {
      Map<String, b> result = new LinkedHashMap<>();
      if(raw.isInterface()) {
         return result;
      } else {
         Type declaredType = type.b();

         // walks up the class hierarchy until Object is reached
         while(raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            int fieldCount = fields.length;

            for(int fieldIndex = 0; fieldIndex < fieldCount; ++fieldIndex) {
               Field field = fields[fieldIndex];
               boolean serialize = this.a(field, true);
               boolean deserialize = this.a(field, false);
               // A field is bound if either direction is not excluded.
               if(serialize || deserialize) {
                  this.e.a(field);
                  // Resolves generic field types such as T against the concrete type being walked.
                  Type fieldType = $Gson$Types.resolve(type.b(), raw, field.getGenericType());
                  List<String> names = this.a(field);
                  b previous = null;
                  int nameCount = names.size();

                  for(int index = 0; index < nameCount; ++index) {
                     String name = names.get(index);
                     // Only the primary name is written. Alternates are accepted on read only.
                     if(index != 0) {
                        serialize = false;
                     }

                     b replaced = result.put(name, this.a(gson, field, name, com.google.gson.b.a_2.a(fieldType), serialize, deserialize));
                     // Keeps the first existing entry this field displaced. Displacing an entry
                     // from this class or from a subclass is an error. Example: a subclass and its
                     // superclass both using "id" throws.
                     if(previous == null) {
                        previous = replaced;
                     }
                  }

                  if(previous != null) {
                     throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.h);
                  }
               }
            }

            // Moves to the superclass, carrying resolved type arguments so generic fields further
            // up resolve correctly.
            type = com.google.gson.b.a_2.a($Gson$Types.resolve(type.b(), raw, raw.getGenericSuperclass()));
            raw = type.a();
         }

         return result;
      }
   }

   /**
    * A field is included only if neither its type nor the field itself is excluded for that
    * direction.
    */
   static boolean a(Field field, boolean serialize, com.google.gson.internal.c excluder) {
      return !excluder.a(field.getType(), serialize) && !excluder.a(field, serialize);
   }

   @Override
   public <T> o<T> a(com.google.gson.d gson, com.google.gson.b.a_2<T> type) {
      Class<? super T> raw = type.a();
      // Primitive classes fail this check, so null is returned and another factory handles them.
      if(!Object.class.isAssignableFrom(raw)) {
         return null;
      } else {
         com.google.gson.internal.e constructor = this.a.a(type);
         return new a_2<>(constructor, this.a(gson, type, raw));
      }
   }

   public boolean a(Field field, boolean serialize) {
      return a(field, serialize, this.c);
   }

   /**
    * One JSON property: h is its name, i allows writing and j allows reading.
    */
   abstract static class b {
      final boolean j;
      final String h;
      final boolean i;

      protected b(String name, boolean serialized, boolean deserialized) {
         this.h = name;
         this.i = serialized;
         this.j = deserialized;
      }

      abstract void a(com.google.gson.stream.a_2 reader, Object target) throws IllegalAccessException;

      abstract boolean a(Object value) throws IllegalAccessException;

      abstract void a(com.google.gson.stream.b writer, Object value) throws IOException, IllegalAccessException;
   }

   public static final class a_2<T> extends o<T> {
      private final Map<String, b> b;
      private final com.google.gson.internal.e<T> a;

      a_2(com.google.gson.internal.e<T> constructor, Map<String, b> boundFields) {
         this.a = constructor;
         this.b = boundFields;
      }

      @Override
      public void a(com.google.gson.stream.b writer, T value) throws IOException {
         if(value == null) {
            writer.f();
         } else {
            writer.d();

            try {
               for(b bound : this.b.values()) {
                  // A field that fails the check has neither its name nor its value written.
                  if(bound.a(value)) {
                     writer.a(bound.h);
                     bound.a(writer, value);
                  }
               }
            } catch (IllegalAccessException exception) {
               // Rethrown unchecked, because this method may only throw IOException.
               throw new AssertionError(exception);
            }

            writer.e();
         }

      }

      @Override
      public T b(com.google.gson.stream.a_2 reader) {
         // A JSON null token is consumed and yields null without constructing an instance.
         if(reader.f() == JsonToken.NULL) {
            reader.j();
            return null;
         } else {
            // The instance is created before any field is read, so properties missing from the
            // JSON leave the constructed values in place.
            T instance = this.a.a();

            try {
               reader.c();

               while(reader.e()) {
                  String name = reader.g();
                  b bound = this.b.get(name);
                  // Unknown names and write-only fields are skipped. A repeated name is set again,
                  // so the last value wins.
                  if(bound != null && bound.j) {
                     bound.a(reader, instance);
                  } else {
                     reader.n();
                  }
               }
            } catch (IllegalStateException exception) {
               // Reader state errors surface as JSON syntax errors.
               throw new JsonSyntaxException(exception);
            } catch (IllegalAccessException exception) {
               throw new AssertionError(exception);
            }

            reader.d();
            return instance;
         }
      }
   }
}
