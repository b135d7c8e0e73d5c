/*
 * Gson factory that supplies a ListTypeAdapter for types whose raw class is List or ArrayList,
 * taking the element class from the type argument. For any other type it returns null, which tells
 * Gson to try its other factories.
 */
package com.belnetec.feed.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class ListTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        ListTypeAdapter<?> result = null;
        try {
            if (type.getRawType() == ArrayList.class || type.getRawType() == List.class) {
                // A raw List, or a type argument that is not a plain class such as List<List<X>>,
                // makes a cast throw. The exception is printed and null is returned, so Gson uses
                // its default handling.
                ParameterizedType listType = (ParameterizedType) type.getType();
                Class<?> typeArg = (Class<?>) listType.getActualTypeArguments()[0];
                result = new ListTypeAdapter(typeArg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (TypeAdapter<T>) result;
    }
}
