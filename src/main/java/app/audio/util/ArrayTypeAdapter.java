/*
 * Serializes and deserializes Java arrays, including generic arrays, through Gson by handing each
 * element to the adapter Gson supplies for the component type. The factory returns null for any
 * non-array type so that Gson keeps looking through its other factories. Otherwise it resolves the
 * component type and wraps that type's adapter. Reading collects the elements into a list first,
 * because a JSON array's length is only known once its end is reached, and then copies them into
 * an array of the raw component class.
 */
package app.audio.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            // Both forms count as arrays here: a GenericArrayType such as T[] or List<String>[],
            // and a plain array class such as int[] or String[].
            if (!(type instanceof GenericArrayType || type instanceof Class && ((Class<?>) type).isArray())) {
                return null;
            }
            Type componentType = TypeUtil.getArrayComponentType(type);
            TypeAdapter<?> componentTypeAdapter = gson.getAdapter(TypeToken.get(componentType));
            // The raw class is passed separately because Array.newInstance accepts a Class, not a
            // parameterized Type.
            return new ArrayTypeAdapter(gson, componentTypeAdapter, TypeUtil.getRawType(componentType));
        }
    };

    public final Class<E> componentType;
    public final TypeAdapter<E> elementAdapter;

    public ArrayTypeAdapter(Gson context, TypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
        this.elementAdapter =
          new ComponentAdapter<>(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        List<E> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            E instance = elementAdapter.read(in);
            list.add(instance);
        }
        in.endArray();
        // With a primitive component class the result is a primitive array: for int[] the JSON
        // [1,2,3] becomes a list of three Integers, then new int[3], and Array.set unboxes each
        // value.
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override public void write(JsonWriter out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        // The length is read once, before the loop, because Array.getLength works through
        // reflection on each call.
        for (int i = 0, length = Array.getLength(array); i < length; i++) {
            @SuppressWarnings("unchecked")
            E element = (E) Array.get(array, i);
            elementAdapter.write(out, element);
        }
        out.endArray();
    }
}
