/*
 * Stores a list of PictureListBean objects as one JSON text column and rebuilds the list when it
 * is read, using Gson. Null passes through as null in both directions, so a missing list stays a
 * NULL column. The two extra public helpers do the same conversion for code outside greenDAO.
 */
package com.melnono.score.dbhepler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.courses.bean.PictureListBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PictureListBeanConver implements PropertyConverter<List<PictureListBean>, String> {

    @Override
    public List<PictureListBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass records List<PictureListBean> at run time; without it
        // Gson would build generic maps instead of PictureListBean objects.
        Type listType = new TypeToken<List<PictureListBean>>() {}.getType();
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<PictureListBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            // An empty list becomes the text [] and reads back as an empty list, which stays
            // distinct from null.
            return new Gson().toJson(entityProperty);
        }
    }
    // 用于从 String 解析的方法
    public List<PictureListBean> parsePictureList(String json) {
        // Follows the same null and format rules as convertToEntityProperty.
        if (json == null) return null;
        Type listType = new TypeToken<List<PictureListBean>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    // 用于将 List<PictureListBean> 转换为 String 的方法
    public String serializePictureList(List<PictureListBean> entities) {
        if (entities == null) return null;
        return new Gson().toJson(entities);
    }
}
