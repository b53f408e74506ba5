/*
 * Builds reflection-based JSON adapters for ordinary classes. create collects, through
 * getBoundFields, every included field of the class and its superclasses under each of its JSON
 * names, and Adapter writes and reads objects by going over that map. Each BoundField made by
 * createBoundField pairs a field with the adapter for its resolved generic type. That adapter
 * comes from a @JsonAdapter annotation when one is present and from Gson otherwise. The Excluder
 * decides inclusion separately for writing and reading, and SerializedName alternates add names
 * used only for reading.
 */
package com.google.gson.internal.bind;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class i implements TypeAdapterFactory {
   private final ConstructorConstructor constructorConstructor;
   private final FieldNamingStrategy fieldNamingPolicy;
   private final Excluder excluder;
   private final JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory;

   public i(ConstructorConstructor constructors, FieldNamingStrategy namingStrategy, Excluder excluder, JsonAdapterAnnotationTypeAdapterFactory annotationAdapterFactory) {
      this.constructorConstructor = constructors;
      this.fieldNamingPolicy = namingStrategy;
      this.excluder = excluder;
      this.jsonAdapterFactory = annotationAdapterFactory;
   }

   private BoundField createBoundField(final Gson gson, final Field field, String name, final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
      // Setting null on a primitive field through reflection throws. isPrimitive lets read skip
      // JSON nulls for such fields, which then keep their current value.
      final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
      JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
      TypeAdapter typeAdapter;
      if(annotation != null) {
         typeAdapter = this.jsonAdapterFactory.getTypeAdapter(this.constructorConstructor, gson, fieldType, annotation, false);
      } else {
         typeAdapter = null;
      }

      final boolean jsonAdapterPresent = typeAdapter != null;

      // Without an annotation adapter, Gson's adapter for the resolved field type is used. For
      // example, a field of type List<String> gets Gson's list adapter.
      final TypeAdapter adapter = typeAdapter == null ? gson.getAdapter(fieldType) : typeAdapter;

      return new BoundField(name, serialize, deserialize) {
         @Override
         void read(JsonReader reader, Object target) throws IOException, IllegalAccessException {
            Object fieldValue = adapter.read(reader);
            // A non-null value is always assigned. A null is assigned only to a reference field.
            if(fieldValue != null || !isPrimitive) {
               field.set(target, fieldValue);
            }

         }

         @Override
         public boolean writeField(Object value) throws IllegalAccessException {
            // Fields that are excluded from writing, and the alternate-name bindings, have
            // serialized false, so they never appear in the output.
            if(!this.serialized) {
               return false;
            } else {
               // a field that refers to its own object is skipped to avoid endless recursion
               return field.get(value) != value;
            }
         }

         @Override
         void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
            Object fieldValue = field.get(value);

            TypeAdapter writeAdapter;
            // An annotation adapter is used as is. Any other adapter is wrapped in
            // TypeAdapterRuntimeTypeWrapper together with the declared field type before writing.
            if(jsonAdapterPresent) {
               writeAdapter = adapter;
            } else {
               // The wrapper can switch to an adapter for the value's runtime class, so a field
               // declared as Object still writes its real contents.
               writeAdapter = new TypeAdapterRuntimeTypeWrapper<>(gson, adapter, fieldType.getType());
            }

            writeAdapter.write(writer, fieldValue);
         }
      };
   }

   private List<String> getFieldNames(Field field) {
      SerializedName annotation = field.getAnnotation(SerializedName.class);
      if(annotation == null) {
         return Collections.singletonList(this.fieldNamingPolicy.translateName(field));
      } else {
         String serializedName = annotation.value();
         String[] alternates = annotation.alternate();
         if(alternates.length == 0) {
            return Collections.singletonList(serializedName);
         } else {
            List<String> names = new ArrayList<>(alternates.length + 1);
            names.add(serializedName);
            for(String alternate : alternates) {
               names.add(alternate);
            }

            return names;
         }
      }
   }

   /**
    * An interface gives an empty map. Its adapter then writes {} and skips every property when
    * reading.
    */
   private Map<String, BoundField> getBoundFields(Gson gson, TypeToken<?> type, Class<?> raw) {
      // Insertion order is kept, with subclass fields before superclass fields, and this becomes
      // the order of properties in the output.
      Map<String, BoundField> result = new LinkedHashMap<>();
      if(raw.isInterface()) {
         return result;
      } else {
         Type declaredType = type.getType();

         // walks up the class hierarchy until Object is reached
         while(raw != Object.class) {
            // Walks through each class's own fields, private ones included, and skips any field
            // that is excluded in both directions.
            for(Field field : raw.getDeclaredFields()) {
               boolean serialize = this.includeField(field, true);
               boolean deserialize = this.includeField(field, false);
               if(serialize || deserialize) {
                  ReflectionHelper.makeAccessible(field);
                  // Resolving against the current type replaces type variables with actual
                  // arguments. For example, a field T value inside Box<String> resolves to String.
                  Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                  List<String> names = this.getFieldNames(field);
                  BoundField previous = null;
                  // Only the first name keeps the serialize flag. Alternates are read-only, so
                  // each field is written once.
                  for(int index = 0; index < names.size(); ++index) {
                     String name = names.get(index);
                     if(index != 0) {
                        serialize = false;
                     }

                     // put returns whatever binding the name had before. previous keeps the first
                     // such clash found among this field's names.
                     BoundField replaced = result.put(name, this.createBoundField(gson, field, name, TypeToken.get(fieldType), serialize, deserialize));
                     if(previous == null) {
                        previous = replaced;
                     }
                  }

                  // Any name clash is fatal: with another field of this class, with a subclass
                  // field already visited, or between names of the same field. For example, a
                  // subclass and its superclass that both declare count, with no renaming, throw
                  // here.
                  if(previous != null) {
                     throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
                  }
               }
            }

            // Moves to the superclass and resolves its generic form against the current type, so
            // inherited type variables stay bound. The loop stops at Object, whose fields are
            // never bound.
            type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
         }

         return result;
      }
   }

   /**
    * A field counts for a direction only when neither its declared type nor the field itself is
    * excluded for that direction.
    */
   static boolean includeField(Field field, boolean serialize, Excluder excluder) {
      return !excluder.excludeClass(field.getType(), serialize) && !excluder.excludeField(field, serialize);
   }

   @Override
   public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class<? super T> raw = type.getRawType();
      // A primitive class such as int.class is not assignable to Object, so returning null leaves
      // primitives to other factories.
      if(!Object.class.isAssignableFrom(raw)) {
         return null;
      } else {
         ObjectConstructor constructor = this.constructorConstructor.get(type);
         return new Adapter<>(constructor, this.getBoundFields(gson, type, raw));
      }
   }

   public boolean includeField(Field field, boolean serialize) {
      return includeField(field, serialize, this.excluder);
   }

   /**
    * One JSON property: name is its name, serialized allows writing and deserialized allows
    * reading.
    */
   abstract static class BoundField {
      final boolean deserialized;
      final String name;
      final boolean serialized;

      protected BoundField(String name, boolean serialized, boolean deserialized) {
         this.name = name;
         this.serialized = serialized;
         this.deserialized = deserialized;
      }

      abstract void read(JsonReader reader, Object target) throws IOException, IllegalAccessException;

      /**
       * Decides for each value whether the property appears at all. write is called only when this
       * returns true.
       */
      abstract boolean writeField(Object value) throws IllegalAccessException;

      abstract void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException;
   }

   public static final class Adapter<T> extends TypeAdapter<T> {
      private final Map<String, BoundField> boundFields;
      private final ObjectConstructor<T> constructor;

      Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
         this.constructor = constructor;
         this.boundFields = boundFields;
      }

      @Override
      public void write(JsonWriter writer, T value) throws IOException {
         // A null object is written as JSON null, not as an empty object.
         if(value == null) {
            writer.nullValue();
         } else {
            writer.beginObject();

            try {
               for(BoundField bound : this.boundFields.values()) {
                  // writeField is checked before name() so a skipped property leaves no unpaired
                  // name in the output.
                  if(bound.writeField(value)) {
                     writer.name(bound.name);
                     bound.write(writer, value);
                  }
               }
            } catch (IllegalAccessException exception) {
               // The fields were made accessible in getBoundFields, so an access failure here is
               // treated as an impossible state.
               throw new AssertionError(exception);
            }

            writer.endObject();
         }

      }

      @Override
      public T read(JsonReader reader) throws IOException {
         // A JSON null gives a null result, and no instance is constructed.
         if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
         } else {
            // The instance is built before any property is read, so properties missing from the
            // JSON leave fields as the constructor set them.
            T instance = this.constructor.construct();

            try {
               reader.beginObject();

               while(reader.hasNext()) {
                  String name = reader.nextName();
                  // Unknown names and fields excluded from reading are skipped with skipValue, so
                  // extra JSON properties are ignored. If a name appears twice, the later value
                  // overwrites the earlier one.
                  BoundField bound = this.boundFields.get(name);
                  if(bound != null && bound.deserialized) {
                     bound.read(reader, instance);
                  } else {
                     reader.skipValue();
                  }
               }
            } catch (IllegalStateException exception) {
               // The reader throws IllegalStateException for an unexpected token, such as an array
               // where an object should be, and this turns it into JsonSyntaxException.
               throw new JsonSyntaxException(exception);
            } catch (IllegalAccessException exception) {
               throw new AssertionError(exception);
            }

            // Runs only after hasNext() reports no more properties, which consumes the closing
            // brace.
            reader.endObject();
            return instance;
         }
      }
   }
}
