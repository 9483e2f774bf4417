/*
 * Holds one selectable teacher as an id and a display name in the nested entity; the outer class
 * itself carries no fields.
 */
package com.melnono.score.personal.bean;

import java.io.Serializable;

/**
 * 可选的批改老师
 */
public class ChTeanBean implements Serializable {

    public static class DataEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
