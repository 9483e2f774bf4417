/*
 * Serializes a list of ScheduleBean objects to a JSON string for a single database column and
 * parses it back with Gson, acting as the greenDAO converter for that field. Null maps to null in
 * both directions, and an empty list maps to []. parseScheduleList and serializeScheduleList
 * repeat the same logic for callers outside greenDAO.
 */
package com.melnono.score.dbhepler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.courses.bean.ScheduleBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ScheduleBeanConverter implements PropertyConverter<List<ScheduleBean>, String> {

    @Override
    public List<ScheduleBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken keeps the element type at run time, so Gson builds ScheduleBean objects
        // instead of generic maps.
        Type listType = new TypeToken<List<ScheduleBean>>() {}.getType();
        // Stored text that is not valid JSON makes fromJson throw a JsonSyntaxException.
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<ScheduleBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }

    // 用于从 String 解析的方法
    public List<ScheduleBean> parseScheduleList(String json) {
        if (json == null) return null;
        Type listType = new TypeToken<List<ScheduleBean>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    // 用于将 List<ScheduleBean> 转换为 String 的方法
    public String serializeScheduleList(List<ScheduleBean> entities) {
        // Kept in step with convertToDatabaseValue, so both write the same format.
        if (entities == null) return null;
        return new Gson().toJson(entities);
    }
}
