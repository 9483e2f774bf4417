/*
 * Creates a model by reflection from a fully qualified class name, using its no-argument
 * constructor. When lookup or creation fails, it prints the stack trace and returns null.
 */
package com.example.huatu01.doufen.mvp.mode;

public class DataModel {

    public static BaseModel request(String method) {
        BaseModel dataModel = null;
        try {
            Class<?> aClass = Class.forName(method);
            dataModel = (BaseModel) aClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return dataModel;
    }
}
