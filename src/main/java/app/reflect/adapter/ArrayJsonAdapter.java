/*
 * Converts Java arrays, whether plain array classes or generic array types, to and from JSON
 * arrays with Moshi. The factory finds the element type, asks Moshi for that element's adapter,
 * and returns the array adapter wrapped in NullSafeJsonAdapter, passing it twice. Reading gathers
 * elements into a list first, because the JSON array's length is only known at its end. It then
 * copies them into an array created by reflection for the element's raw class. Writing walks the
 * array by reflection and hands each element to the element adapter.
 */
package app.reflect.adapter;

import com.squareup.moshi.Types;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonAdapter.Factory;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public final class ArrayJsonAdapter extends JsonAdapter<Object> {
    public static final Factory FACTORY = new Factory() {
        @Override
        @Nullable
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Type elementType = null;

            if (type instanceof GenericArrayType) {
                GenericArrayType genericArrayType = (GenericArrayType) type;
                elementType = genericArrayType.getGenericComponentType();
            } else if (type instanceof Class) {
                Class<?> arrayClass = (Class<?>) type;
                elementType = arrayClass.getComponentType();
            }

            // A Class that is not an array has a null component type, and so does any other kind
            // of Type, so null is returned and Moshi tries its other factories.
            if (elementType == null) return null;
            // Annotated array types are declined, leaving them to factories that handle those
            // annotations.
            if (!annotations.isEmpty()) return null;

            // Array.newInstance needs a Class and not a parameterized type, so for example
            // List<String>[] gets the element class List.
            Class<?> elementClass = Types.getRawType(elementType);
            JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
            ArrayJsonAdapter arrayAdapter = new ArrayJsonAdapter(elementClass, elementAdapter);
            return new NullSafeJsonAdapter(arrayAdapter, arrayAdapter);
        }
    };

    public final Class<?> elementClass;
    public final JsonAdapter<Object> elementAdapter;

    public ArrayJsonAdapter(Class<?> elementClass, JsonAdapter<Object> elementAdapter) {
        this.elementClass = elementClass;
        this.elementAdapter = elementAdapter;
    }

    @Override public Object fromJson(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();

        // Array.set unboxes values into primitive arrays, so for int[] and JSON [1,2] the two
        // Integers read are stored as ints.
        Object array = Array.newInstance(elementClass, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override public void toJson(JsonWriter writer, Object value) throws IOException {
        writer.beginArray();
        // Array.getLength and Array.get work on primitive arrays too, boxing each value before it
        // reaches the element adapter.
        for (int i = 0, size = Array.getLength(value); i < size; i++) {
            elementAdapter.toJson(writer, Array.get(value, i));
        }
        writer.endArray();
    }

    @Override public String toString() {
        return elementAdapter + ".array()";
    }
}
