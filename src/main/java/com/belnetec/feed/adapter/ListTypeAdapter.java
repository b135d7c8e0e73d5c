/*
 * Gson adapter that reads a JSON value into a List of one fixed element class. Each element is
 * parsed with a new Gson that registers ListTypeAdapterFactory again, so lists nested inside
 * elements get the same lenient handling. write produces nothing.
 */
package com.belnetec.feed.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTypeAdapter<T> extends TypeAdapter<List<T>> {
    private Class<T> elementType;

    public ListTypeAdapter(Class<T> elementType) {
        this.elementType = elementType;
    }

    @Override
    public void write(JsonWriter jsonWriter, List<T> ts) {

    }

    @Override
    public List<T> read(JsonReader jsonReader) throws IOException {
        List<T> list = new ArrayList<T>();
        // Built anew on every read, so each call pays the cost of creating a Gson instance.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new ListTypeAdapterFactory());
        Gson gson = builder.create();
        // A single object is accepted as a one-element list.
        if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
            list.add(gson.fromJson(jsonReader, elementType));
        } else if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // Each fromJson call consumes exactly one element, so hasNext moves on to the next
                // one.
                list.add(gson.fromJson(jsonReader, elementType));
            }
            jsonReader.endArray();
        } else {
            // Anything else, such as null, is read past and gives an empty list.
            jsonReader.skipValue();
        }
        return list;


    }
}
