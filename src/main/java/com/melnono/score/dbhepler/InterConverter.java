/*
 * Converts a list of integers to and from a JSON array string so it can be stored in one text
 * column, using a single Gson instance.
 */
package com.melnono.score.dbhepler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class InterConverter implements PropertyConverter<List<Integer>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<Integer> convertToEntityProperty(String s) {
        // The TypeToken keeps the element type at run time; without it Gson would read the numbers
        // as Double values.
        Type listType = new TypeToken<ArrayList<Integer>>(){}.getType();
        return gson.fromJson(s, listType);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> list) {
        return toJsonString(list);
    }
    public List<Integer> parseIntList(String json){
        Type listType = new TypeToken<ArrayList<Integer>>(){}.getType();
        return gson.fromJson(json, listType);
    }
    /**
     * convertToDatabaseValue also calls this, so both paths write the same format.
     */
    public String toJsonString(List<Integer> list){
        return gson.toJson(list);
    }
}
